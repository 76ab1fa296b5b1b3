/*
 * View model for a sell-crypto list: at creation it asks the interactor for currencies, passing
 * the code of the currency read from saved state along with a search query. It publishes the
 * outcome through state flows: either an empty-stub flag or a list bundle, and it sets progress to
 * false in both cases. Search text re-runs the same lookup. A tapped row becomes a selection
 * result sent through a buffered channel, so each event reaches one collector once.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.providers.crypto.SelectCryptoCurrencyDialog
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.CurrencyListItemBundle
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.ISellSendInteractor
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.SellSendInteractorImpl
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SellCryptoVm(
        savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Stays null until the first Regular result; an Empty result later leaves the previous list in
     * place.
     */
    private val _listForSellFlow = MutableStateFlow<CurrencyListItemBundle?>(null)
    val listForSellFlow: StateFlow<CurrencyListItemBundle?> = _listForSellFlow.asStateFlow()

    /**
     * Null means no lookup has finished yet; after that it is true for Empty and false for
     * Regular.
     */
    private val _emptyListStubFlow = MutableStateFlow<Boolean?>(null)
    val emptyListStubFlow: StateFlow<Boolean?> = _emptyListStubFlow.asStateFlow()

    private val _progressFlow = MutableStateFlow<Boolean?>(null)
    val progressFlow: StateFlow<Boolean?> = _progressFlow.asStateFlow()

    /**
     * With a buffered channel, send does not suspend while no one collects, up to the buffer size,
     * so taps made before the UI collects are still delivered.
     */
    private val _selectItemEvent = Channel<SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult>(
            Channel.BUFFERED
    )
    val selectItemEvent: Flow<SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult> =
            _selectItemEvent.receiveAsFlow()

    private val sellSendInteractor: ISellSendInteractor = SellSendInteractorImpl
    /**
     * Read once when the view model is created; if the key is absent it stays null.
     */
    private var selectedCurrency: CryptoCurrency? =
            savedStateHandle["TAG_SELECTED_CRYPTO"]

    init {
        viewModelScope.launch {
            updateList()
        }
    }

    private suspend fun updateList(query: String = "") {
        // Without a selected currency an empty code is passed.
        val state = sellSendInteractor.getListCurrencies(selectedCurrency?.code ?: "", query)
        when (state) {
            is ISellSendInteractor.Empty -> {
                _emptyListStubFlow.apply {
                    value = true
                }
                _progressFlow.apply {
                    emit(false)
                }
            }

            is ISellSendInteractor.Regular -> {
                _emptyListStubFlow.apply {
                    value = false
                }
                _progressFlow.apply {
                    emit(false)
                }
                _listForSellFlow.apply {
                    value = CurrencyListItemBundle(state.data)
                }
            }
        }
    }

    fun onClickSelectCurrency(currencyUi: SellCryptoItemUi) {
        val code = currencyUi.code
        val coinGeckoId = currencyUi.coinGeckoId
        val tokenContract = currencyUi.tokenContract
        val tokenPlatform = currencyUi.tokenPlatform
        viewModelScope.launch {
            _selectItemEvent.send(
                    SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult(
                            code,
                            coinGeckoId,
                            tokenContract,
                            tokenPlatform
                    )
            )
        }
    }

    /**
     * Each call launches its own lookup, and that lookup rewrites the flows when it completes.
     */
    fun onSearchQueryChanged(query: String = "") {
        viewModelScope.launch {
            updateList(query)
        }
    }

}
