package com.dradavia.wallet.ui.dialog.exchange.send

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.helper.getCurrenciesWithWallets
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SendExchangeDialogVm(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val _sourceList = MutableStateFlow<List<SendExchangeItemUi>>(emptyList())
    val sourceList: StateFlow<List<SendExchangeItemUi>> = _sourceList.asStateFlow()

    /**
     * Shimmer keeps its latest state for every new collector and emits only once loading ends.
     * The close channel is a rendezvous channel: each send suspends until the UI collects it, and
     * each value reaches one collector.
     */
    private val _shimmer = MutableStateFlow(true)
    val shimmer: Flow<Boolean> = _shimmer.filter { !it }

    private val _closeWithResult = Channel<SendExchangeItemUi>()
    val closeWithResult: Flow<SendExchangeItemUi> = _closeWithResult.receiveAsFlow()

    private val interactor: IExchangeSelectSendCurrencyInteractor = ExchangeSelectSendCurrencyInteractor()

    private var defaultList = _sourceList.value

    private var walletCountInfo = emptyList<WalletCountEntity>()

    private var pendingSearch: Pair<String, (Boolean) -> Unit>? = null

    init {
        val bundle = savedStateHandle.get<ExchangeSendBundle>("TAG_SEND_RESULT_ARGS")
        viewModelScope.launch {
            // Without arguments the list stays empty and shimmer never receives false.
            bundle ?: return@launch
            // This must load before the filter below, which reads it. An empty result hides every
            // item.
            walletCountInfo = getCurrenciesWithWallets()
            _sourceList.value = interactor.toUi(bundle.source, bundle.selectedItemTitle).filterByExistingWallets()
            _shimmer.value = false
            // Searches filter this snapshot, never the shown list, so clearing the query restores
            // every item. A search typed before loading ends runs again once it is set.
            defaultList = _sourceList.value
            pendingSearch?.let { (query, onSearchEmpty) ->
                pendingSearch = null
                onTextChanged(query, onSearchEmpty)
            }
        }
    }

    /**
     * доступны монеты и токены только для которых есть кошелки
     */
    private fun List<SendExchangeItemUi>.filterByExistingWallets(): List<SendExchangeItemUi> =
        fold(mutableListOf()) { acc, item ->
            val hasItem = when (item.type) {
                SendExchangeItemUi.Type.Coin -> walletCountInfo.any { it.currency == item.code }
                // Tokens match by token contract, and coins by currency code.
                SendExchangeItemUi.Type.Token -> walletCountInfo.any { it.tokenContract == item.tokenContract }
            }
            if (hasItem) acc.add(item)
            acc
        }

    fun onClickItem(sendExchangeItemUi: SendExchangeItemUi) {
        viewModelScope.launch {
            _closeWithResult.send(sendExchangeItemUi)
        }
    }

    fun onTextChanged(query: String, onSearchEmpty: (Boolean) -> Unit) {
        if (_shimmer.value) pendingSearch = query to onSearchEmpty
        interactor.filterByQuery(defaultList, query).let { filteredList ->
            onSearchEmpty(filteredList.isEmpty())
            _sourceList.value = filteredList
        }
    }
}
