/*
 * Reads the provider list once from saved state under the dialog's PROVIDERS_LIST key and exposes
 * it as a read-only StateFlow. The value stays null when no list was stored.
 */
package com.dradavia.wallet.liteui.dialog.providers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dradavia.wallet.model.util.payment.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProvidersBottomSheetVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _initFlow = MutableStateFlow<List<Provider>?>(null)
    val initFlow: StateFlow<List<Provider>?> = _initFlow.asStateFlow()

    init {
        _initFlow.value =
            savedStateHandle.get<ArrayList<Provider>>(ProvidersBottomSheetDialog.PROVIDERS_LIST)
    }

}
