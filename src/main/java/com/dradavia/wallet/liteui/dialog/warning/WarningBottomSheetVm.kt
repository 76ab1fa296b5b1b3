/*
 * Holds the warning data for WarningBottomSheetDialog as a read-only StateFlow. It is set once at
 * construction from the saved-state entry under BUNDLE_DATA and stays null when that entry is
 * missing.
 */
package com.dradavia.wallet.liteui.dialog.warning

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WarningBottomSheetVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _initFlow: MutableStateFlow<WarningBottomSheetDialog.BundleData?> =
        MutableStateFlow(null)

    val initFlow = _initFlow.asStateFlow()

    init {
        _initFlow.value =
            savedStateHandle.get<WarningBottomSheetDialog.BundleData>(WarningBottomSheetDialog.BUNDLE_DATA)
    }

}
