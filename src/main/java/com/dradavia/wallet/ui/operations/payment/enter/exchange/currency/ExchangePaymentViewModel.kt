/*
 * Prepares the exchange payment screen from its saved navigation arguments and relays the screen's
 * actions back to it. On creation it reads the exit screen, currency, token contract and wallet id
 * on a background dispatcher, emits the default exchange rate id, and posts the preselected
 * currency and wallet. When a currency or wallet is missing it posts an empty pair instead. On
 * next, the screen's chosen data is stamped with the stored target screen and rate type and sent
 * back through nextClickEvent.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.currency

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.toCryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.defaultExchangeRate
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeScreenState
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ExchangePaymentViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val selectedWalletIdEvent = SingleLiveEvent<Pair<CryptoCurrency?, String>>()

    /**
     * Stays FromDashboard until initData reads the saved value, so a next click before that
     * finishes carries the default.
     */
    private var targetScreen = TargetStateScreen.FromDashboard

    /**
     * A rendezvous channel: send suspends until a collector receives, so initData waits here
     * before resolving the currency.
     */
    private val _exchangeRate = Channel<Int>()
    val exchangeRate = _exchangeRate.receiveAsFlow()

    /**
     * Each click is delivered to one collector; send runs in a launched coroutine so onClickNext
     * returns at once.
     */
    private val _nextClickEvent = Channel<ExchangeViewSwitcherContract.DefinedData>()
    val nextClickEvent = _nextClickEvent.receiveAsFlow()

    /**
     * Starts in Progress until the screen calls setReceiveViewState.
     */
    private val _receiveViewStateFlow =
        MutableStateFlow<ExchangeScreenState>(ExchangeScreenState.Progress)
    val receiveViewStateFlow = _receiveViewStateFlow.asStateFlow()


    init {
        viewModelScope.launch { initData() }
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_EXCHANGE_SCREEN.value)
    }

    private suspend fun initData() {
        withContext(Dispatchers.Default) {
            targetScreen =
                savedStateHandle.get<TargetStateScreen>("TAG_EXIT_SCREEN")
                    ?: TargetStateScreen.FromDashboard
            val currency = savedStateHandle.get<CryptoCurrency>("tag_currency")
            val contract = savedStateHandle.get<String>("tag_token_contract")
            val wallet = savedStateHandle.get<String>("tag_wallet")

            _exchangeRate.send(defaultExchangeRate.id)
            // A token contract, when given, takes precedence over the passed currency
            val resolvedCurrency = if (!contract.isNullOrBlank()) {
                // A contract with no stored token resolves to null, which posts the empty pair
                // even when a currency was also passed.
                App.localDbInstance.tokensDao().getTokenByContract(contract)
                    ?.toCryptoCurrency()
            } else currency
            if (resolvedCurrency != null && !wallet.isNullOrBlank()) {
                selectedWalletIdEvent.postValue(resolvedCurrency to wallet)
            } else {
                selectedWalletIdEvent.postValue(null to "")
            }
        }
    }

    fun onClickNext(selectedData: ExchangeViewSwitcherContract.DefinedData, selectedRateType: ExchangeRateObjType) {
        viewModelScope.launch {
            // Mutates the caller's object in place before sending it.
            selectedData.targetScreen = targetScreen
            selectedData.exchangeRateObjType = selectedRateType
            _nextClickEvent.send(selectedData)
        }

    }

    fun setReceiveViewState(state: ExchangeScreenState) {
        _receiveViewStateFlow.value = state
    }


}
