/*
 * Exposes the dialog's arguments as a read-only state flow, set once when the view model is built
 * from the saved state.
 */
package com.dradavia.wallet.liteui.dialog.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConfirmationBottomSheetVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _initFlow: MutableStateFlow<ConfirmationBottomSheetDialog.BundleData?> = MutableStateFlow(null)
    val initFlow: StateFlow<ConfirmationBottomSheetDialog.BundleData?> = _initFlow.asStateFlow()

    init {
        // If the key is absent, get returns null and the flow keeps its initial null value.
        _initFlow.value = savedStateHandle.get(ConfirmationBottomSheetDialog.BUNDLE_DATA)
    }

}
