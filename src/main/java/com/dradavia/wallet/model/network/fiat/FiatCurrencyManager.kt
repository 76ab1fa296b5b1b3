/*
 * Keeps the wallet's fiat currency list in the local database and tracks which entry is the
 * default. Six built-in currencies are seeded only when the table is empty, with USD as the
 * default. A default chosen locally or reported by the remote wallet service is applied by
 * rewriting the isDefault flag on every stored row. Remote callbacks move to inWorkerThread before
 * the suspend database writes run.
 */
package com.dradavia.wallet.model.network.fiat

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.FiatCurrency
import kotlinx.coroutines.flow.Flow

object FiatCurrencyManager {
    /**
     * Held only in memory, so it resets each process start. It is set only after a successful
     * fetch with a non-null default, so failed fetches are retried on the next call.
     */
    private var defaultFiatCurrencyUpdatedFromRemote = false

    /**
     * Seed rows for an empty table. Icon lookup also reads this list, never the database.
     */
    private val initialFiatCurrencies = listOf(
        FiatCurrency(
            "USD",
            true,
            "$",
            R.drawable.ic_united_states,
            0.0,
            0.0,
        ),
        FiatCurrency(
            "EUR",
            false,
            "€",
            R.drawable.ic_european_union,
            0.0,
            0.0,
        ),
        FiatCurrency(
            "GBP",
            false,
            "£",
            R.drawable.ic_united_kingdom,
            0.0,
            0.0
        ),
        FiatCurrency(
            "AUD",
            false,
            "AU$",
            R.drawable.ic_united_aud,
            0.0,
            0.0
        ),
        FiatCurrency(
            "CAD",
            false,
            "CA$",
            R.drawable.ic_united_cad,
            0.0,
            0.0
        ),
        FiatCurrency(
            "RUB",
            false,
            "₽",
            R.drawable.ic_rub,
            0.0,
            0.0
        ),
    )

    /**
     * only updates value in db. Doesn't send changes to remote.
     * */
    private suspend fun updateDefaultFiatCurrencyInDb(fiatCurrencyTitle: String) {
        // Marks only exact title matches as default. A title matching no row leaves every row
        // non-default, and an empty table saves an empty list.
        val fiatCurrenciesWithDefaultCurrencySelected = getFiatCurrencies().onEach {
            it.isDefault = it.title == fiatCurrencyTitle
        }
        App.localDbInstance.currenciesDao()
            .saveFiatCurrenciesList(fiatCurrenciesWithDefaultCurrencySelected)
    }

    fun saveDefaultFiatCurrencyOnRemote(fiatCurrencyTitle: String) {
        RemoteWalletEntryPoint.setDefaultFiatCurrency(
            fiatCurrencyTitle,
        ) { remoteResult ->
            if (remoteResult is NetworkResult.Success) {
                inWorkerThread {
                    // Stores the title the server returns, not the argument, and writes nothing on
                    // failure or when the server returns a null title.
                    remoteResult.data.defaultFiatCurrency?.let {
                        updateDefaultFiatCurrencyInDb(it)
                    }
                }
            }
            logNetworkResultIfError(remoteResult)
        }
    }

    suspend fun getDefaultFiatCurrency() = App.localDbInstance.currenciesDao().getDefaultFiatCurrency()
    fun getDefaultFiatCurrencyFlow() = App.localDbInstance.currenciesDao().getDefaultFiatCurrencyLiveData()
    /**
     * The JvmName avoids a JVM clash between this getter and getDefaultFiatCurrencyFlow().
     */
    val defaultFiatCurrencyFlow @JvmName("defaultFiatCurrencyFlowValue") get() = getDefaultFiatCurrencyFlow()

    suspend fun getFiatCurrencies() = App.localDbInstance.currenciesDao().getAllFiatCurrencies()

    suspend fun getFiatCurrencyByTitle(currencyTitle: String) = App.localDbInstance.currenciesDao().getFiatCurrencyByTitle(currencyTitle)

    /**
     * Fetches the default fiat currency from remote once and stores it in db.
     * */
    fun updateFiatCurrenciesFromRemoteIfNeed() {
        // After one successful sync, later calls return without a network request.
        if (defaultFiatCurrencyUpdatedFromRemote) {
            return
        }

        RemoteWalletEntryPoint.getFiatCurrenciesInfo { remoteResult ->
            if (remoteResult is NetworkResult.Success) {
                inWorkerThread {
                    remoteResult.data.defaultFiatCurrency?.let {
                        updateDefaultFiatCurrencyInDb(it)
                        // Set after the database write completes, so the flag never claims a sync
                        // whose write did not finish.
                        defaultFiatCurrencyUpdatedFromRemote = true
                    }
                }
            }
            logNetworkResultIfError(remoteResult)
        }
    }

    fun getFiatCurrencyIconByCode(code: String): Int? {
        // Returns null for any code outside the six built-in currencies, even if the database
        // holds it.
        return initialFiatCurrencies.firstOrNull { it.title == code }?.icon
    }

    suspend fun getFiatSymbolsMap(): Map<String, String> {
        // Keyed by title, so if two rows share a title, the later row's symbol wins.
        return getFiatCurrencies().associate { it.title to it.symbol }
    }

    fun getInitialFiatCurrencies(): List<FiatCurrency> {
        return initialFiatCurrencies
    }

    suspend fun updateInitialFiatCurrenciesInCache() {
        val fiatCurrenciesCache = App.localDbInstance.currenciesDao().getAllFiatCurrencies()
        // Any existing row skips seeding, which keeps the user's stored default intact.
        if (fiatCurrenciesCache.isNotEmpty()) {
            // already inserted
            return
        }

        App.localDbInstance.currenciesDao().saveFiatCurrenciesList(
            getInitialFiatCurrencies()
        )
    }
}
