/*
 * Keeps the local database's wallet, token and coin records in step with the wallet server and
 * exposes them as flows for the UI. Server lists come in as WalletDto lists, are mapped to
 * entities and written through walletsDao, either merged while keeping the stored order or
 * replacing one coin's wallets. The read flows re-query the DAO and wrap each emission in a
 * WalletsListUi with the current fiat settings. The decrement methods lower stored counters after
 * a wallet or token is removed and clear the selection flag once nothing is left.
 */
package com.dradavia.wallet.model.network.wallet

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NetworkResult.Failure
import com.dradavia.wallet.model.network.error.NetworkResult.Success
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LocalWalletManager : ILocalWalletManager {

    /**
     * Merges with saveExistingOrder = true, so the list order from the server does not override
     * the order already stored.
     */
    suspend fun injectWalletsToDb(data: List<WalletDto>) {
        App.localDbInstance.walletsDao()
            .updateWalletWithAddressesList(
                data.map { walletDto -> walletDto.toWalletEntity() },
                saveExistingOrder = true,
            )
    }

    /**
     * Fire-and-forget: returns at once, and the caller gets no signal when the write finishes or
     * fails.
     */
    fun updateWalletInDb(data: List<WalletDto>) {
        App.applicationScope.launch {
            withContext(Dispatchers.IO) { injectWalletsToDb(data) }
        }
    }

    /**
     * If no record exists for the platform, nothing is saved and onChanged is never called.
     */
    override suspend fun decrementCountOfTokensInLocalDb(platform: TokenPlatform, onChanged: () -> Unit) {
        App.localDbInstance.tokensDao().getTokens(platform)?.let { dbTokens ->
            dbTokens.activeTokensCount -= 1

            // Clamps at zero, so a record already at 0 stays 0 rather than going to -1, and it is
            // deselected.
            if (dbTokens.activeTokensCount <= 0) {
                dbTokens.activeTokensCount = 0
                dbTokens.isSelect = false
            }

            // onChanged runs only after the save, on the same worker, so listeners see the updated
            // row.
            inWorkerThread {
                App.localDbInstance.tokensDao().saveTokens(dbTokens)
                onChanged()
            }
        }
    }

    /**
     * Unlike the token variant, onChanged is still called when no coin with this title is stored.
     */
    override suspend fun decrementCountOfWalletsForCoinInLocalDb(cryptoCurrency: String, onChanged: () -> Unit) {
        val dbCoin = App.localDbInstance.currenciesDao().getCurrencyByTitle(cryptoCurrency)
        if (dbCoin == null) {
            onChanged()
            return
        }
        dbCoin.numWallet -= 1
        // Deselects only when the count lands exactly on zero, as when 1 becomes 0; the count is
        // not clamped.
        if (dbCoin.numWallet == 0) dbCoin.isSelect = false
        App.localDbInstance.currenciesDao().updateCurrency(dbCoin)
        onChanged()
    }


    override fun getCoinWalletsListFlow(
        coroutineScope: CoroutineScope,
        currency: String,
        includeGasTank: Boolean,
    ): Flow<WalletsListUi?>? {

        // An empty code yields no flow at all rather than an empty list.
        if (currency.isEmpty()) {
            return null
        }

        // The flag only picks which DAO query feeds the flow; the mapping below is the same for
        // both.
        val flow =
            if (includeGasTank) {
                App.localDbInstance.walletsDao().getCoinWalletsWithAddressesIncludeGasTankByCodeFlow(currency)
            } else {
                App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCodeFlow(currency)
            }
        return flow
            .map { listWalletWithAddresses ->

                WalletsListUi().apply {
                    // Fiat currency and the primary-balance flag are read again on every emission,
                    // so each new database change picks up the current settings.
                    fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
                    this.wallets = listWalletWithAddresses
                    this.isFiatBalancePrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
                    cryptoCurrencyTitle = currency
                }
            }
    }

    override fun getTokenWalletsListFlow(
        coroutineScope: CoroutineScope,
        tokenPlatform: TokenPlatform,
    ): Flow<WalletsListUi?> {
        // Fetches all token wallets and filters by platform in memory; wallets with no token never
        // match.
        return App.localDbInstance.walletsDao().getTokenWalletsWithAddressesFlow()
            .map { listWallets ->
                val listWalletWithAddresses = listWallets.filter { it.token?.platform == tokenPlatform }
                WalletsListUi().apply {
                    fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
                    this.wallets = listWalletWithAddresses
                    this.isFiatBalancePrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
                }
            }
    }


    /**
     * Turns the callback request into a suspend call that returns true only after the wallets are
     * written to the database, and false on a request failure.
     */
    override suspend fun syncAllWalletsWithComplete(): Boolean {
        return suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getAllWallets(
                currency = null,
                includeGasTank = true,
            ).enqueue { result ->
                when (result) {
                    is Success -> {
                        // The database write is suspending, so it is launched from the callback
                        // and the continuation resumes only after it completes.
                        App.applicationScope.launch {
                            injectWalletsToDb(result.data)
                            continuation.resume(true)
                        }
                    }
                    is Failure -> {
                        Log.d(
                            "LOG_TAG",
                            "error of receive all user wallet. e = ${result.data.message}",
                        )
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Returns as soon as the request is queued; the database update happens later and its outcome
     * is not reported.
     */
    override suspend fun syncAllWalletsWithRemote() {
        ClientInstance.walletRetrofitInstance.getAllWallets(
            currency = null,
            includeGasTank = true,
        ).enqueue { result ->
            when (result) {
                is Success -> {
                    updateWalletInDb(result.data)
                }
                is Failure -> {
                    Log.d(
                        "LOG_TAG",
                        "error of receive all user wallet. e = ${result.data.message}",
                    )
                }
            }
        }
    }

    override fun updateCoinWalletsInDatabase(
        currency: String,
        onResult: ((networkResult: NetworkResult<*>) -> Unit)?,
    ) {
        // On success, this coin's stored wallets are replaced, and each entity gets the wallet's
        // index in the server list.
        RemoteWalletEntryPoint.getAllWallets(currency) { result ->
            if (result is Success) {
                inWorkerThread {
                    App.localDbInstance.walletsDao()
                        .replaceCoinWalletsWithAddresses(
                            newWalletsWithAddressesList = result.data.mapIndexed { index, walletDto ->
                                walletDto.toWalletEntity(index)
                            },
                            currency = currency,
                        )
                    // Success carries no data; callers must read the wallets back from the
                    // database.
                    onResult?.invoke(Success(null))
                }
            }
            if (result is Failure) {
                logNetworkResultIfError(result)
                // The error data is passed on unchanged, after logging.
                onResult?.invoke(Failure(result.data))
            }
        }
    }
}
