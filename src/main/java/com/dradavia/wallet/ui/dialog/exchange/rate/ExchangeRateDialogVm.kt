/*
 * Builds the exchange-rate list for a dialog once, when the ViewModel is created, from a selected
 * id read out of saved state, and publishes it as a read-only StateFlow for the UI to collect.
 */
package com.dradavia.wallet.ui.dialog.exchange.rate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateItemListUi
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateInteractor
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.IExchangeRateInteractor
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.defaultExchangeRate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExchangeRateDialogVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _listRates = MutableStateFlow<List<ExchangeRateItemListUi>>(arrayListOf())
    val listRates: StateFlow<List<ExchangeRateItemListUi>> = _listRates.asStateFlow()

    private val interactor: IExchangeRateInteractor = ExchangeRateInteractor()

    /**
     * This runs once per ViewModel instance. A missing key makes get return null, and the elvis
     * then falls back to defaultExchangeRate.id, so the interactor always receives some id.
     */
    init {
        val result = savedStateHandle.get<Int>("TAG_EXCHANGE_RATE_SELECT")
        _listRates.value = interactor.getListExchangeRates(result ?: defaultExchangeRate.id)
    }
}
