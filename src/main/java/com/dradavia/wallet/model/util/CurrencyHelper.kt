/*
 * Maps wallet-core coin types to coin families and seeds the local currency table on first run.
 * Seeding runs on the IO dispatcher in the caller's scope. It stops if any currency row already
 * exists. Otherwise it inserts a fixed list of coins, then refreshes the fiat currency cache, then
 * initializes tokens, in that order. A top-level wrapper exposes the family lookup to Java
 * callers.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.token.TokenHelper
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wallet.core.jni.CoinType

/**
 * A null receiver and any type not listed fall to TOKENS_FAMILY; for example, CoinType.XRP gives
 * XRP_FAMILY and null gives TOKENS_FAMILY.
 */
fun CoinType?.getCoinFamily(): CoinFamily {
    return when (this) {
        CoinType.BITCOIN,
        CoinType.DOGECOIN,
        CoinType.BITCOINCASH,
        CoinType.DASH,
        CoinType.LITECOIN -> CoinFamily.BITCOIN_FAMILY
        CoinType.ETHEREUM,
        CoinType.ETHEREUMCLASSIC,
        CoinType.SMARTCHAIN,
        CoinType.POLYGON -> CoinFamily.ETH_FAMILY
        CoinType.XRP -> CoinFamily.XRP_FAMILY
        else -> CoinFamily.TOKENS_FAMILY
    }
}

fun initDefaultCurrencies(
    scope: CoroutineScope
) {
    scope.launch(Dispatchers.IO) {
        val currencies = App.localDbInstance.currenciesDao().getAllCurrencies()
        // A single existing row skips all seeding, including the fiat cache update and token
        // initialization below.
        if(currencies.isNotEmpty()) {
            return@launch
        }
        // Only the BTC entry is created with the third argument true; the rest pass false.
        val currenciesToInit = mutableListOf(
            Currency(
                "BTC", "bitcoin", true,
                0, 0
            ),
            Currency(
                "LTC", "litecoin", false,
                0, 1
            ),
            Currency(
                "DASH", "dash", false,
                0, 2
            ),
            Currency(
                "BCH", "bitcoin-cash", false,
                0, 3
            ),
            Currency(
                "ETH", "ethereum", false,
                0, 4
            ),
            Currency(
                "ETC", "ethereum-classic", false,
                0, 5
            ),
            Currency(
                "XRP", "ripple", false,
                0, 6
            ),
            Currency(
                "DOGE", "dogecoin", false,
                0, 7
            ),
            Currency(
                "BNB", "binancecoin", false,
                0, 9
            ),
            Currency(
                "MATIC", "matic-network", false,
                0, 10
            ),
        )
        for(currency in currenciesToInit) {
            App.localDbInstance.currenciesDao().addCurrency(currency)
        }

        // Runs only on a seeding pass, after every currency insert has been issued.
        FiatCurrencyManager.updateInitialFiatCurrenciesInCache()

        TokenHelper.initializeTokensInDb()
    }
}

/**
 * Both this function and the extension compile to a static method taking a CoinType, so the
 * distinct JVM name avoids a signature clash.
 */
@JvmName("getCoinFamilyOf")
fun getCoinFamily(coinType: CoinType?) = coinType.getCoinFamily()
