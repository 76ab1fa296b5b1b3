/*
 * Backs a screen that lists the currencies the user can send in an exchange and lets the user
 * search that list. On creation it syncs local wallets on the IO dispatcher. It then fetches the
 * supported send currencies, drops hidden ones and those with no matching wallet, converts the
 * rest to UI items and publishes them through sourceList, signalling progress before and after.
 * The complete result is kept in defaultList, so each search filters that list instead of the last
 * search result. A query entered before loading finishes is stored and replayed once the list is
 * ready.
 */
package com.dradavia.wallet.liteui.dialog.exchange.send

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IWebExchangeInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.WebExchangeInteractor
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeItemUi
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SendExchangeCurrencyVm: ViewModel() {

    private val _sourceList = MutableStateFlow(listOf<SendExchangeItemUi>())
    val sourceList = _sourceList.asStateFlow()

    /**
     * A Channel created with no capacity argument is rendezvous, so each send in updateUi suspends
     * until a collector receives the value.
     */
    private val _progress = Channel<Boolean>()
    val progress = _progress.receiveAsFlow()

    /**
     * Replaced with the full published list in updateUi; onTextChanged narrows sourceList but
     * never changes this field.
     */
    private var defaultList: List<SendExchangeItemUi> = _sourceList.value // full list kept for search

    private var walletCountInfo: List<WalletCountEntity> = listOf()

    private var loaded = false

    /**
     * Holds only the latest query made before loading completes, because a later call overwrites
     * an earlier one.
     */
    private var pendingSearch: Pair<String, (Boolean) -> Unit>? = null

    private val walletInteractor: IWalletInteractor by lazy {
        WalletInteractor()
    }

    private val webInteractor: IWebExchangeInteractor by lazy {
        WebExchangeInteractor()
    }

    private val exchangeInteractor: IExchangeSelectSendCurrencyInteractor by lazy {
        ExchangeSelectSendCurrencyInteractor()
    }

    init {
        viewModelScope.launch {
            loadWalletInfo()
            updateUi()
            // Set only after updateUi, so a replayed search runs against the loaded defaultList.
            loaded = true
            pendingSearch?.let { (query, onSearchEmpty) ->
                pendingSearch = null
                onTextChanged(query, onSearchEmpty)
            }
        }
    }

    /**
     * remove that not in wallet
     */
    private fun filterByExistingWallets(list: List<ExchangeCurrencyBundle>): List<ExchangeCurrencyBundle> {
        // Keeps a coin when some wallet's currency equals its code, and a token when some wallet's
        // token contract equals its contract; any other type is dropped.
        return list.filter {
            when(it.type) {
                ExchangeCurrencyBundle.Type.Coin -> {
                    walletCountInfo.any { wallet ->
                        wallet.currency == it.coin?.code
                    }
                }
                ExchangeCurrencyBundle.Type.Token -> {
                    walletCountInfo.any { wallet ->
                        wallet.tokenContract == it.token?.contract
                    }
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * remove that in hide list
     */
    private fun filterByHide(list: List<ExchangeCurrencyBundle>): List<ExchangeCurrencyBundle> {

        // Hidden tokens and hidden currencies are checked together in one combined list.
        val blackList = (SpModuleLite.getHideTokenList() + SpModuleLite.getHideCurrencyList())
        return list.filter {

            val item = when (it.type) {
                ExchangeCurrencyBundle.Type.Coin -> {
                    SpModuleLite.SpCoin(
                        code = it.coin?.code ?: ""
                    )
                }
                ExchangeCurrencyBundle.Type.Token -> {
                    SpModuleLite.SpCoin(
                        code = it.token?.code ?: "",
                        platform = it.token?.platformDto?.toTokenPlatform()
                    )
                }
                else -> {
                    SpModuleLite.SpCoin(code = "")
                }
            }

            // An item is removed only when both its code and its platform match a hidden entry, so
            // a token hidden on one platform stays visible on another platform with the same code.
            !blackList.any { hide ->
                hide.code == item.code && hide.platform == item.platform
            }
        }
    }

    private suspend fun loadWalletInfo() = withContext(Dispatchers.IO) {
        // The sync finishes before the currency counts are read, so walletCountInfo reflects the
        // synced wallets.
        LocalWalletManager.syncAllWalletsWithComplete()
        walletCountInfo = walletInteractor.getCurrenciesWithWallets()
    }

    private suspend fun updateUi() = withContext(Dispatchers.Default) {

        _progress.send(true)

        // get from online web + filter by hide + filter by wallet + convert to Ui
        val list = webInteractor.getListSupportedSendObj().let { listObj ->
            filterByHide(listObj).let {
                // The hide filter runs first, then the wallet filter, and a null result from
                // toLiteUi becomes an empty list.
                filterByExistingWallets(it)
            }
        }.let { listFiltered ->
            exchangeInteractor.toLiteUi(listFiltered).orEmpty()
        }

        _sourceList.value = list
        defaultList = _sourceList.value

        _progress.send(false)

    }

    /**
     * on search text changed
     *
     * @param query to search
     * @param onSearchEmpty to notify ui empty or not
     */
    fun onTextChanged(query: String, onSearchEmpty: (Boolean) -> Unit) {
        // Before loading finishes, the query is stored for replay, yet the filter below still runs
        // against the current defaultList.
        if (!loaded) pendingSearch = query to onSearchEmpty
        // Filters defaultList rather than sourceList, so deleting characters from the query widens
        // the results again.
        val list = exchangeInteractor.filterByQuery(defaultList,query)
        onSearchEmpty(list.isEmpty())
        _sourceList.value = list
    }
}
