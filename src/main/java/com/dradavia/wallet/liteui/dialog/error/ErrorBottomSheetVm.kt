/*
 * Exposes the error sheet's launch data, read once from the saved-state handle under the
 * "BUNDLE_DATA" key, as a read-only state flow for collectors.
 */
package com.dradavia.wallet.liteui.dialog.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ErrorBottomSheetVm constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _initFlow = MutableStateFlow<ErrorBottomSheetDialog.BundleData?>(null)
    val initFlow: StateFlow<ErrorBottomSheetDialog.BundleData?> = _initFlow.asStateFlow()

    init {

        // If the key is missing, the flow keeps its initial null value.
        _initFlow.value = savedStateHandle["BUNDLE_DATA"]

    }



}
