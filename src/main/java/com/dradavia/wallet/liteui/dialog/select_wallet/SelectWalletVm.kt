/*
 * Backs a wallet-picker dialog. On creation it reads the currency, a filter flag and an
 * exchange-flow flag from the saved arguments, then loads the matching wallets off the main
 * thread. It publishes the title, the list and the loading state as StateFlows. A selection goes
 * out once through a channel, paired with the exchange-flow flag.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectWalletVm(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _title: MutableStateFlow<String> = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    /**
     * Null means the list has not been loaded yet, which is distinct from an empty result list.
     */
    private val _walletsFlow: MutableStateFlow<List<SelectWalletUi>?> = MutableStateFlow(null)
    val walletsFlow: StateFlow<List<SelectWalletUi>?> = _walletsFlow.asStateFlow()

    private val _walletsLoadingState: MutableStateFlow<WalletsLoadingState> =
        MutableStateFlow(WalletsLoadingState.LOADING)
    val walletsLoadingState: StateFlow<WalletsLoadingState> = _walletsLoadingState.asStateFlow()

    private val walletInteractor: IWalletInteractor by lazy { WalletInteractor() }
    /**
     * Stays false until updateWallets reads IS_EXCHANGE_FLOW, so a selection made before loading
     * finishes reports false.
     */
    private var isExchangeFlowRunning = false

    /**
     * This is a rendezvous channel: each send suspends until the dialog collects it, so a close
     * event is delivered once and is not replayed to later collectors.
     */
    private val _selectCloseEvent: Channel<Pair<String, Boolean>> = Channel()
    val selectCloseEvent: Flow<Pair<String, Boolean>> = _selectCloseEvent.receiveAsFlow()

    init {
        viewModelScope.launch {
            _walletsLoadingState.value = WalletsLoadingState.LOADING
            updateWallets()
        }
    }

    private suspend fun updateWallets() = withContext(Dispatchers.Default) {
        // error() throws IllegalStateException, so a missing currency fails the load instead of
        // producing an empty list.
        val currencyItem = savedStateHandle.get<CryptoCurrency>("ARGS_CURRENCY")
            ?: error("Currency item shouldn't be null")
        // Passed to the interactor as isFilteredByZeroBalance; when the argument is absent it
        // defaults to false.
        val isFilteredByCurrencyCode: Boolean = savedStateHandle["ARGS_IS_FILTER"] ?: false
        isExchangeFlowRunning = savedStateHandle["IS_EXCHANGE_FLOW"] ?: false
        _title.value = currencyItem.code + " " + getString(R.string.lbl_wallets)
        val result = walletInteractor.getWalletList(
            currency = currencyItem,
            isFilteredByZeroBalance = isFilteredByCurrencyCode
        )

        _walletsLoadingState.value = WalletsLoadingState.LOADED
        _walletsFlow.value = result
    }

    fun onSelectWallet(walletId: String) {
        viewModelScope.launch {
            _selectCloseEvent.send(walletId to isExchangeFlowRunning)
        }
    }

}
