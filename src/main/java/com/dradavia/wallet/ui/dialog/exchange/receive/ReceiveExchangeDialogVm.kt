/*
 * Drives the receive-currency picker of an exchange dialog: at creation it reads the send
 * currency, receive currency and rate type from the saved state, loads the currencies that can be
 * received for that send currency and streams them to the UI. Every list refresh goes through
 * updateUi, which serializes work with a mutex and sends the list and then the visible state over
 * rendezvous channels, so each send waits for a collector. Searching filters into a lazily made
 * sourceCopy, and later refreshes prefer that copy so the filter stays applied. Creating a wallet
 * marks the row as in progress, refreshes, then on the interactor's callback clears the flag,
 * reports any error or emits a selection event.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangePaymentInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IExchangePaymentInteractor
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.ExchangeReceiveBundle
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.ExchangeReceiveInteractor
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.IExchangeReceiveInteractor
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.ReceiveCurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ReceiveExchangeDialogVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Full unfiltered bundle; null until the init coroutine finishes loading, so search and wallet
     * actions before then find nothing to change.
     */
    private var source: ExchangeReceiveBundle? = null
    private val _listSource = Channel<List<BaseCurrencyUi>>(Channel.RENDEZVOUS)
    val listSource: Flow<List<BaseCurrencyUi>> = _listSource.receiveAsFlow()
    private val _error = Channel<String>(Channel.RENDEZVOUS)
    val error: Flow<String> = _error.receiveAsFlow()
    /**
     * Filtered bundle for search; its list holds the same item objects as source, so isProgress
     * changes made on source items also show when this copy is rendered.
     */
    private var sourceCopy: ExchangeReceiveBundle? = null
    /**
     * Buffered so selection events can be queued without waiting for a collector, unlike the
     * rendezvous channels.
     */
    private val _selectCurrencyEvent = Channel<BaseCurrencyUi>(Channel.BUFFERED)
    val selectCurrencyEvent = _selectCurrencyEvent.receiveAsFlow()
    private val _enableSearchFlow = MutableStateFlow(false)
    val enableSearchFlow = _enableSearchFlow.asStateFlow()
    private var exchangeRateType : ExchangeRateObjType = ExchangeRateObjType.Floating

    private val interactor: IExchangeReceiveInteractor = ExchangeReceiveInteractor()
    private val exchangeInteractor: IExchangePaymentInteractor by lazy { ExchangePaymentInteractor() }

    private val _visibleState = Channel<StateVisibleViews>(Channel.RENDEZVOUS)
    val visibleState = _visibleState.receiveAsFlow()
    private val uiMutex = Mutex()

    private var selectedCurrency : CurrencyBundleObj? = null

    init {
        selectedCurrency = savedStateHandle.get<CurrencyBundleObj>("ARGS_RECEIVE_EXCHANGE_SEND_CURRENCY")
        exchangeRateType = savedStateHandle.get<ExchangeRateObjType>("ARGS_EXCHANGE_RATE_TYPE")?: ExchangeRateObjType.Floating
        val receiveCurrency = savedStateHandle.get<CurrencyBundleObj>("ARGS_RECEIVE_EXCHANGE_RECEIVE_CURRENCY")
        viewModelScope.launch {
            source = getInitialSource(receiveCurrency)
            updateUi(source)
            // Search is enabled only after the first list is delivered, since the search method
            // filters source.
            _enableSearchFlow.value = true
        }
    }

    private suspend fun <T : BaseCurrencyUi> createWallet(currency: T) {
        interactor.createWallet(
            currency,
            { titleCreatedWalletCurrency, success, errorMsg ->
                viewModelScope.launch {
                    // The row is found by the title the callback reports plus the platform of the
                    // requested currency, so tokens with the same title on different platforms
                    // stay apart.
                    source?.source?.firstOrNull {
                        it.title == titleCreatedWalletCurrency && it.tokenPlatform == currency.tokenPlatform
                    }?.isProgress = false
                    if (!success) _error.send(errorMsg)
                    // Renders the filtered copy when a search is active so the current filter
                    // survives the refresh.
                    updateUi(sourceCopy ?: source)
                    if (success) onCurrencySelected(currency)
                }
            }
        )
    }

    private suspend fun getInitialSource(selectedReceiveCurrency: CurrencyBundleObj?): ExchangeReceiveBundle {
        // Throws when no send currency was passed in the arguments; the exception is raised inside
        // the init coroutine.
        val selectedSendCurrencyList = exchangeInteractor
            .getCurrencyFor(selectedCurrency
                ?:throw Exception("Source list of currencies is null"))
        val receiveList = toReceiveObj(selectedSendCurrencyList, selectedReceiveCurrency)
        return ExchangeReceiveBundle(
            CurrencyBundleObj(
                selectedCurrency?.title?:"",
                selectedCurrency?.coinGeckoId?:"",
                selectedCurrency?.tokenIconUrl?:"",
                selectedCurrency?.tokenPlatform
            ),
            receiveList
        )
    }

    private fun getSourceCopyObj() : ExchangeReceiveBundle? {
        if (sourceCopy == null) sourceCopy = source?.copy()
        return sourceCopy
    }

    private fun toReceiveObj(
        currencies: List<CurrencyBundleObj>,
        selectedReceiveCurrency: CurrencyBundleObj?
    ): List<ReceiveCurrencyBundleObj> {
        val list = ArrayList<ReceiveCurrencyBundleObj>(currencies.size)
        for (item in currencies) {
            // isSelected needs both id and platform to match, e.g. a receive currency with id
            // tether on platform A selects only the tether row on platform A. With no receive
            // currency the first comparison is false and short-circuits, so the !! is never
            // evaluated.
            val receiveCurrencyBundleObj = ReceiveCurrencyBundleObj(
                title = item.title,
                coinGeckoId = item.coinGeckoId,
                isSelected = item.coinGeckoId ==
                        selectedReceiveCurrency?.coinGeckoId
                        && item.tokenPlatform == selectedReceiveCurrency!!.tokenPlatform,
                isProgress = false,
                tokenIconUrl = item.tokenIconUrl,
                tokenPlatform = item.tokenPlatform
            )
            list.add(receiveCurrencyBundleObj)
        }
        return list
    }

    private suspend fun updateUi(source: ExchangeReceiveBundle?) {
        // The mutex keeps concurrent refreshes from interleaving their list and state sends;
        // because the channels are rendezvous, the lock is held until a collector takes both
        // values.
        uiMutex.withLock { withContext(Dispatchers.Default) {
            if (source == null) throw Exception("Source list of currencies is null")
            interactor.dropWalletInfo()
            val listCurrencies = interactor
                .getListReceiveCurrencies<BaseCurrencyUi>(source, rateType = exchangeRateType)
            _listSource.send(listCurrencies)
            // An empty result, such as a search with no matches, shows the empty-list stub instead
            // of the list.
            val state =
                if (listCurrencies.isEmpty()) StateVisibleViews.ShowEmptyListStub
                else StateVisibleViews.ShowList
            _visibleState.send(state)
        } }
    }

    fun <T : BaseCurrencyUi> onClickCreateWallet(currency: T) {
        viewModelScope.launch {
            source?.source?.firstOrNull {
                it.title == currency.title && it.tokenPlatform == currency.tokenPlatform
            }?.isProgress = true
            // Refreshes before the request so the progress indicator is visible while the wallet
            // is being created.
            updateUi(sourceCopy ?: source)
            createWallet(currency)
        }
    }

    fun <T : BaseCurrencyUi> onCurrencySelected(currency: T) {
        viewModelScope.launch {_selectCurrencyEvent.send(currency)}
    }

    fun onSearchTextChanged(query: String?, onSearchEmpty : (Boolean) -> Unit) {
        // A null query leaves the current list unchanged; an empty string matches every item and
        // so restores the full list.
        query?: return
        val copy = getSourceCopyObj()
        val list = source?.source?.filter {
            it.title.contains(query, ignoreCase = true) ||
                    it.coinGeckoId.contains(query, ignoreCase = true)
        }?: emptyList()
        copy?.source = list
        // Before data has loaded the list is empty, so the callback receives true.
        onSearchEmpty.invoke(list.isEmpty())
        // No copy exists until source is loaded, so nothing is rendered in that case.
        copy ?: return
        viewModelScope.launch { updateUi(copy) }
    }
}
