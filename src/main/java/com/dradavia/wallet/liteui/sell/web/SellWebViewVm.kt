/*
 * Drives a sell web view screen. Construction reads the sell URL, crypto, wallet, order and
 * provider values from saved state, queues the URL for the view to load and logs an analytics
 * event. Closing the screen or finishing the web flow can each queue a bundle that opens the
 * waiting screen.
 */
package com.dradavia.wallet.liteui.sell.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.sell.waiting.WaitingSellFragment
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SellWebViewVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * With a buffered channel, the sends here complete without waiting for the view to collect.
     * receiveAsFlow hands each value to a single collector only once, so the URL is not replayed
     * if the view collects again.
     */
    private val _urlFlow = Channel<String>(Channel.BUFFERED)
    val urlFlow: Flow<String> = _urlFlow.receiveAsFlow()

    private val _openWaitingScreenFlow = Channel<Bundle>(Channel.BUFFERED)
    val openWaitingScreenFlow: Flow<Bundle> = _openWaitingScreenFlow.receiveAsFlow()

    private var walletId = ""
    private var orderId = ""
    private var providerCode = ""
    private var crypto: CryptoCurrency? = null

    init {
        val bankUrl = savedStateHandle.get<String>("TAG_SELL_URL") ?: ""
        crypto = savedStateHandle.get<CryptoCurrency>("TAG_CRYPTO")
        walletId = savedStateHandle.get<String>("TAG_SELL_WALLET_ID") ?: ""
        orderId = savedStateHandle.get<String>("TAG_SELL_ORDER_ID") ?: ""
        providerCode = savedStateHandle.get<String>("TAG_SELL_PROVIDER_CODE") ?: ""

        viewModelScope.launch {
            _urlFlow.send(bankUrl)
        }

        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.OPEN_WEB_VIEW_SCREEN.value)
    }

    fun onClickClose(): Job = viewModelScope.launch {
        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.RETURN_TO_PREVIEW_SCREEN.value)
        // A missing wallet or order id becomes "" in init, so close then only logs analytics and
        // opens nothing.
        if (walletId.isBlank() || orderId.isBlank()) return@launch
        _openWaitingScreenFlow.send(WaitingSellFragment.bundle(crypto, walletId, orderId, providerCode))
    }

    /**
     * This applies the same guard as onClickClose but logs no analytics event.
     */
    fun onFlowFinished(): Job = viewModelScope.launch {
        if (walletId.isBlank() || orderId.isBlank()) return@launch
        _openWaitingScreenFlow.send(WaitingSellFragment.bundle(crypto, walletId, orderId, providerCode))
    }
}
