/*
 * Builds the dialog's list from the providers stored in SavedStateHandle. The work runs on
 * Dispatchers.Default when the view model is created. It requires exactly one Selected provider,
 * and the result is published through a StateFlow that stays null until then.
 */
package com.dradavia.wallet.ui.dialog.providers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.providers.adapter.ProviderItemUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class SelectProviderVm(
    private val savedStateHandle: SavedStateHandle
): BaseViewModel() {
    /**
     * Null means the list has not been built yet.
     */
    private val _providers = MutableStateFlow<List<ProviderItemUi>?>(null)
    val providers: StateFlow<List<ProviderItemUi>?> = _providers.asStateFlow()

    init {
        viewModelScope.launch {
            updateUi()
        }
    }

    /**
     * The flag is true for every item except the last. For example, three providers give true,
     * true, false.
     */
    private fun toUiObjects(providers: List<Provider>): List<ProviderItemUi> =
        providers.mapIndexed { index, provider ->
            ProviderItemUi(
                provider,
                index != providers.lastIndex
            )
        }

    private suspend fun updateUi() = withContext(Dispatchers.Default) {
        val providerList = savedStateHandle
            .get<List<Provider>>(SelectProviderDialog.PROVIDERS_LIST_BUNDLE_KEY) ?: emptyList()
        // A missing list becomes empty, so it counts 0 and throws. Two Selected providers count 2
        // and throw as well. In both cases _providers stays null.
        val selectedProvidersCount = providerList.filter { it.status == StatusProvider.Selected }.size
        if (selectedProvidersCount != 1)
            throw java.lang.IllegalStateException("Incorrect count of selected providers. Count selected = $selectedProvidersCount")
        _providers.value = toUiObjects(providerList)
    }
}
