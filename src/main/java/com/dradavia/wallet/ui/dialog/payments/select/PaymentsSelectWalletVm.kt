/*
 * Backs a wallet-picker dialog: it loads the currencies that have wallets, keeps one coin or one
 * token platform selected, and streams that selection's wallets to the UI while refreshing them
 * from the network. initLifecycleDependencyLogic fills currenciesList first. After that, coin
 * clicks, token clicks and searches change selectedCurrency, tokensSelected or searchText. Each
 * click runs updateCurrenciesList on a worker thread, then updateWalletsList on the main thread.
 * Wallet lists come from walletsPreLoadedDataCache and pass through onWalletsListUiChanged, which
 * stores them and applies the search filter before they reach walletsLiveData.
 */
package com.dradavia.wallet.ui.dialog.payments.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.getCurrenciesListWhichHaveWallets
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import java.util.Locale
import kotlinx.coroutines.flow.emptyFlow

class PaymentsSelectWalletVm : ViewModel() {

    /**
     * Cache key for a wallet flow; as a data class, two keys with the same string and flag compare
     * equal.
     */
    data class WalletsPreLoadedKey(
        var selectedCurrency: String,
        var showTokensWallets: Boolean
    )

    /**
     * Set when a remote refresh starts and cleared in its completion callback; while set, an empty
     * list shows progress instead of an empty result.
     */
    private var isWalletsUpdatingFromRemote = false

    val listCurrencyLiveData: MutableLiveData<Pair<CurrenciesUi, Boolean>> = MutableLiveData()
    val walletsLiveData: DispatcherLiveData<WalletsListUi?> = DispatcherLiveData()
    val showProgressLiveData = SingleLiveEvent<Boolean>()
    val emptySearchLiveData = SingleLiveEvent<Boolean>()

    /**
     * Latest unfiltered list from the flow; the filtered copy below is null whenever there is no
     * search text, so getRelevantWalletsListUi falls back to this one.
     */
    private var initialWalletsListUi: WalletsListUi? = null
    private var filteredWalletsListUi: WalletsListUi? = null

    private var selectedCurrency: String? = null
    private var currenciesList: List<Currency>? = null
    private var tokensSelected: TokensEntity? = null
    private var searchText: String? = null

    /**
     * The token branch reads the platform from tokensSelected when the flow is built, not from the
     * key; with no platform it yields an empty flow. The coin branch uses the key's currency.
     */
    private val walletsPreLoadedDataCache = PreLoadedFlowCache<WalletsPreLoadedKey, WalletsListUi?>(viewModelScope) { walletsPreloadKey : WalletsPreLoadedKey ->
        if (walletsPreloadKey.showTokensWallets) {
            tokensSelected?.platform?.let { LocalWalletManager.getTokenWalletsListFlow(this, it) } ?: emptyFlow<WalletsListUi?>() // not nullable for inner func logic so its ok
        } else {
            LocalWalletManager.getCoinWalletsListFlow(this, walletsPreloadKey.selectedCurrency, true) ?: emptyFlow()
        }
    }

    /**
     * Clears every selection flag and marks only the first currency; an empty list leaves nothing
     * selected.
     */
    private fun getCurrencyListFromDb(onCurrencyListUpdated : (currenciesList : List<Currency>) -> Unit) = getCurrenciesListWhichHaveWallets { listCurrencies ->
        listCurrencies.forEach { it.isSelect = false }
        listCurrencies.firstOrNull()?.isSelect = true
        onCurrencyListUpdated.invoke(listCurrencies)
    }

    private fun getRelevantWalletsListUi() : WalletsListUi? {
        return filteredWalletsListUi ?: initialWalletsListUi
    }

    private fun onWalletsListUiChanged(walletsListUi: WalletsListUi?): WalletsListUi? {
        // A null list counts as empty, so with a refresh running and zero or null wallets the
        // progress flag is true.
        val walletsListEmpty = walletsListUi?.wallets?.isEmpty() ?: true
        val showProgress = isWalletsUpdatingFromRemote && walletsListEmpty
        showProgressLiveData.postValue(showProgress)

        initialWalletsListUi = walletsListUi
        tryFilterWallets()

        val relevantWalletsListUi = getRelevantWalletsListUi()

        // Reports an empty search only when not loading, the query is non-blank, and the shown
        // list exists but has no wallets.
        emptySearchLiveData.postValue(
            !showProgress && !searchText.isNullOrBlank() && relevantWalletsListUi?.wallets?.isEmpty() == true
        )

        return relevantWalletsListUi
    }

    private fun tryFilterWallets() {
        // Case-insensitive substring match on wallet name using Locale.ROOT, so "sav" matches "My
        // Savings"; wallets with a null name are dropped, and an empty query clears the filter.
        val filteredWalletsUi = searchText?.takeIf { it.isNotEmpty() }?.let { query ->
            initialWalletsListUi?.run {
                copy(wallets = wallets?.filter { it.wallet.name?.lowercase(Locale.ROOT)?.contains(query.lowercase(Locale.ROOT)) ?: false })
            }
        }

        filteredWalletsListUi = filteredWalletsUi
    }

    private suspend fun updateCurrenciesList() {
        currenciesList?.let { currenciesList ->
            currenciesList.forEach { currency ->
                currency.isSelect = (currency.title == selectedCurrency)
            }
            val currenciesUi = CurrenciesUi(currenciesList)

            // Checks only the first three TokenPlatform entries, querying the database for each,
            // which is why this runs on a worker thread; platforms with no entry or zero active
            // tokens are left out.
            TokenPlatform.values().slice(0..2).forEach { platform ->
                val tokenEntity = App.Companion.getLocalDbInstance().tokensDao().getTokens(platform)

                if (tokenEntity != null && tokenEntity.activeTokensCount != 0) {
                    tokenEntity.isSelect = (tokenEntity.platform == tokensSelected?.platform)
                    currenciesUi.tokensEntity.add(tokenEntity)
                }
            }

            listCurrencyLiveData.postValue(Pair(currenciesUi, true))
        }
    }

    private fun updateWalletsFromRemote() {
        isWalletsUpdatingFromRemote = true

        val tokensSelected = tokensSelected
        // The token refresh runs only while the stored token entity is flagged selected; otherwise
        // the coin refresh runs for selectedCurrency, or for an empty string when none is set.
        if (tokensSelected?.isSelect == true) {
            TokenManager.updateGasTankFromRemote(tokensSelected?.platform ?: TokenPlatform.ERC20) {
                TokenManager.updateAllBoundTokensFromRemote {
                    isWalletsUpdatingFromRemote = false
                    showProgressLiveData.postValue(false)
                }
            }
        } else {
            LocalWalletManager.updateCoinWalletsInDatabase(selectedCurrency ?: "") {
                isWalletsUpdatingFromRemote = false
                showProgressLiveData.postValue(false)
            }
        }
    }

    private fun updateWalletsList() {
        updateWalletsFromRemote()
        // The key's string is the coin title if one is chosen, else the token platform name, else
        // empty. For example, after a token click on ERC20, the key is ("ERC20", true).
        walletsLiveData.dispatch(walletsPreLoadedDataCache.observeInLiveData(WalletsPreLoadedKey(selectedCurrency ?: tokensSelected?.platform?.name ?: "", tokensSelected?.isSelect ?: false))) { onWalletsListUiChanged(it) }
    }

    fun initLifecycleDependencyLogic() {
        getCurrencyListFromDb { listCurrencies ->
            currenciesList = listCurrencies.toMutableList()

            // Keeps an earlier choice when re-initialised and defaults to the first currency only
            // when no coin or token is set.
            if (selectedCurrency == null && tokensSelected == null) {
                selectedCurrency = listCurrencies?.firstOrNull()?.title
            }

            inWorkerThread {
                updateCurrenciesList()
                inMainThread { updateWalletsList() }
            }
        }
    }

    fun onCoinItemClicked(item: Currency) {
        selectedCurrency = item.title
        tokensSelected = null
        inWorkerThread {
            updateCurrenciesList()
            inMainThread {  updateWalletsList() }
        }
    }

    /**
     * Sets LiveData values directly instead of posting them, so it must be called on the main
     * thread.
     */
    fun onSearchTextChanged(searchText: String) {
        this.searchText = searchText.trim()
        tryFilterWallets()
        val relevantWalletsUi = getRelevantWalletsListUi()
        walletsLiveData.value = relevantWalletsUi
        emptySearchLiveData.value = searchText.isNotBlank() && relevantWalletsUi?.wallets?.isEmpty() == true
    }

    fun onTokenItemClicked(tokenEntity: TokensEntity) {
        tokensSelected = tokenEntity
        // Marking the entity selected makes updateWalletsFromRemote and the cache key take the
        // token branch; updateCurrenciesList later recomputes the flag by matching platforms.
        tokenEntity.isSelect = true
        // Choosing a token clears the coin, so the cache key uses the token's platform with token
        // wallets enabled.
        selectedCurrency = null
        inWorkerThread {
            updateCurrenciesList()
            inMainThread { updateWalletsList() }
        }
    }
}
