/*
 * Builds the list of coins and tokens the user can sell. Remote coin and token lists are narrowed
 * to currencies the user has a wallet for, then to those with a balance, then by a search query. A
 * single Mutex serialises getListCurrencies and fillData, which share the cache lists. Each of
 * these calls rebuilds the cache from the network before reading it. walletCountInfo is loaded at
 * first access and reloaded during a rebuild if it is still empty. Callers get either Empty or
 * Regular, where Regular holds a new list of the filtered items.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor

import com.dradavia.wallet.model.helper.getCurrenciesWithWallets
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.balance.SellBalanceManager
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.balance.SellBalanceManagerImpl
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.coin.SellCoinRemoteInteractor
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.coin.SellCoinRemoteInteractorImpl
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.token.SellTokenRemoteInteractor
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.token.SellTokenRemoteInteractorImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object SellSendInteractorImpl :
    ISellSendInteractor {

    private val coinInteractor: SellCoinRemoteInteractor =
        SellCoinRemoteInteractorImpl()


    private val tokenInteractor: SellTokenRemoteInteractor =
        SellTokenRemoteInteractorImpl()

    private val balancesManager: SellBalanceManager =
        SellBalanceManagerImpl()

    /**
     * Items that passed the wallet and balance checks; cleared and refilled on every rebuild.
     */
    private val cache: MutableList<SellCryptoItemUi> = mutableListOf()

    /**
     * Query-matched subset of cache, rebuilt by filter on each getListCurrencies call; decorate
     * mutates these same item objects.
     */
    private val filteredCache: MutableList<SellCryptoItemUi> = mutableListOf()

    /**
     * Currencies reported with a balance; filterByBalance matches cache items against these by
     * coinGeckoId.
     */
    private val currenciesWithBalances: MutableList<CryptoCurrency> = mutableListOf()

    /**
     * Wallet entries used by filterByExistingWallets; empty until loadWalletInfo completes.
     */
    private var walletCountInfo: List<WalletCountEntity> = listOf()

    /**
     * Guards the shared lists so a rebuild and a filter from concurrent calls never interleave.
     */
    private val mutex = Mutex()

    /**
     * Runs once, on first access to the object. While walletCountInfo is still empty,
     * rebuildCache loads it itself before filtering.
     */
    init {
        inWorkerThread {
            loadWalletInfo()
        }
    }


    override suspend fun getListCurrencies(
        selectedCurrency: String,
        query: String
    ): ISellSendInteractor.SellSendState = mutex.withLock {

        // The cache is rebuilt before filter reads it.
        rebuildCache()
        filter(query)

        // An empty result, including an empty cache, returns Empty(true) and skips decorate, whose
        // call to last() would throw on an empty list.
        if(filteredCache.isEmpty()) {
            ISellSendInteractor.Empty(true)
        }
        else {
            decorate(
                selectedCurrency
            )

            // A new list is returned so that a later rebuild that clears filteredCache does not
            // change what the caller holds; the item objects themselves are still shared.
            ISellSendInteractor.Regular(
                ArrayList<SellCryptoItemUi>(
                    filteredCache.count()
                ).apply {
                    addAll(filteredCache)
                }
            )
        }
    }


    override suspend fun fillData() {
        mutex.withLock { rebuildCache() }
    }

    private suspend fun rebuildCache() {
        // Order matters: the fill steps filter against walletCountInfo, and filterByBalance needs
        // both the filled cache and the loaded balances.
        if (walletCountInfo.isEmpty()) loadWalletInfo()
        cache.clear()
        fillCoinsFromRemote()
        fillTokensFromRemote()
        fillBalances()
        filterByBalance()
    }


    private fun decorate(
        selectedCurrency: String
    ) {

        // Example: for items A, B and C, all three get a divider and lose selection, then C's
        // divider is cleared, so dividers appear only between rows.
        filteredCache.forEach { data ->
            data.apply {
                isDividerShow = true
                isChoose = false
            }
        }

        filteredCache.last().apply {
            isDividerShow = false
        }

        // Only the first item whose code equals selectedCurrency exactly (case-sensitive) is
        // marked; with no match, nothing is chosen.
        filteredCache.find {
            it.code == selectedCurrency
        }?.apply {
            isChoose = true
        }

        ClientInstance.tokenRetrofitInstance.getBoundTokensList()
    }


    private suspend fun fillBalances() {
        currenciesWithBalances.addAll(
            balancesManager.getCurrenciesWithBalances()
        )
    }

    private suspend fun fillCoinsFromRemote() {
        cache.addAll(
            filterByExistingWallets(
                coinInteractor
                    .getCoinsForSellRemote()
            )
        )
    }

    private suspend fun fillTokensFromRemote() {
        cache.addAll(
            filterByExistingWallets(
                tokenInteractor
                    .getTokensForSellRemote()
            )
        )
    }

    private fun filter(
        query: String
    ) {
        filteredCache.clear()
        // Example: the query "eth" keeps an item with code "ETH" or with a coinGeckoId containing
        // "eth"; the else-if adds each item at most once.
        if (query.isNotEmpty()) {
            val filteredBySearch = mutableListOf<SellCryptoItemUi>()
            cache.forEach { data ->
                if (data.code.contains(
                        query,
                        ignoreCase = true
                    )
                ) {
                    filteredBySearch.add(data)
                }
                else if (data.coinGeckoId.contains(
                        query,
                        ignoreCase = true
                    )
                ) {
                    filteredBySearch.add(data)
                }
            }
            filteredCache.addAll(filteredBySearch)
        }
        else {
            filteredCache.addAll(cache)
        }
    }

    /**
     * Replaces cache with only those items whose coinGeckoId matches some currency with a balance,
     * keeping cache order.
     */
    private fun filterByBalance() {

        val filteredBySearch = mutableListOf<SellCryptoItemUi>()

        cache.forEach { data ->

            if(
                currenciesWithBalances.any {
                    it.coingeckoId == data.coinGeckoId
                }
            ) {
                filteredBySearch.add(data)
            }
        }

        cache.clear()
        cache.addAll(filteredBySearch)

    }


    // Keeps only items for which the user has a wallet (by token contract or currency code)
    private fun filterByExistingWallets(
        fetchedData: List<SellCryptoItemUi>
    ): List<SellCryptoItemUi> {
        val filteredByExistingWallets = mutableListOf<SellCryptoItemUi>()
        // A token matches a wallet entry by tokenContract, and a coin matches when its code equals
        // the entry's currency; an empty walletCountInfo drops every item.
        fetchedData.forEach { data ->
            if(data.isToken) {
                if(
                    walletCountInfo.any {
                        it.tokenContract == data.tokenContract
                    }
                ) {
                    filteredByExistingWallets.add(data)
                }
            } else {
                if(
                    walletCountInfo.any {
                        it.currency == data.code
                    }
                ) {
                    filteredByExistingWallets.add(data)
                }
            }
        }
        return filteredByExistingWallets
    }

    private suspend fun loadWalletInfo() {
        // Runs on the IO dispatcher; when started from init, the assignment happens outside the
        // mutex.
        withContext(Dispatchers.IO) {
            walletCountInfo = getCurrenciesWithWallets()
        }
    }
}
