/*
 * Helpers for the wallet's currency data. They read and update the local currency table through
 * App.localDbInstance, passing database work to inWorkerThread and results back through
 * inMainThread or runIn callbacks. They also pick a default selected wallet and decode fiat flag
 * images from raw resources into a shared cache. Payment-provider fiat DTOs are turned into
 * FiatCurrency models here as well. Resources come from App's application context, so App.instance
 * must be set before these helpers are used.
 */
package com.dradavia.wallet.model.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getFiatCurrencyLogoByName
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import wallet.core.jni.CoinType

private const val DEFAULT_LANGUAGE = "RU"
private const val DEFAULT_COUNTRY = "ru"

/**
 * If App.instance is null, the expression is null and the cast to non-null Context throws.
 */
fun context(): Context = App.instance?.applicationContext as Context

fun getCurrenciesListWhichHaveWallets(onResult: (List<Currency>) -> Unit){
    inWorkerThread {
        // Only currencies with at least one wallet reach onResult.
        val currenciesEnabled = App.localDbInstance.currenciesDao().getAllCurrencies().filter { it.numWallet > 0 }
        inMainThread { onResult(currenciesEnabled) }
    }
}

/**
 * LruCache has no sizeOf override here, so it counts each entry as 1 and the limit is 4,194,304
 * bitmaps.
 */
private const val CACHE_SIZE = 4 * 1024 * 1024
private const val FLAG_FOLDER = "raw"
private val bitmapFiatCurrencyFlagsCache: LruCache<String, Bitmap> = LruCache(CACHE_SIZE)
// "try" is a reserved word and can't be a resource name, so that flag is stored as "tyr"
private const val INCORRECT_NAME_FLAG = "try"
private const val CORRECT_NAME_FLAG = "tyr"

fun getFlagFiatFromRawResources(currencyTitle: String): Bitmap?{
    // For example, "TRY" lowercases to "try" and is mapped to "tyr", while "EUR" becomes "eur".
    val resName = if (currencyTitle.lowercase(Locale.getDefault()) == INCORRECT_NAME_FLAG) {
        CORRECT_NAME_FLAG
    } else currencyTitle.lowercase(Locale.getDefault())
    // Because the cache is keyed by the lowercased resource name, "TRY" and "try" share one entry.
    val imageLogo = bitmapFiatCurrencyFlagsCache.get(resName)
    if (imageLogo != null) {
        return imageLogo
    }
    val resId = context().resources.getIdentifier(resName, FLAG_FOLDER, context().packageName)
    // getIdentifier returns 0 when no raw resource has that name. Nothing is cached in that case,
    // so every later call looks it up again.
    if (resId == 0) {
        return null
    }
    val openRawResource = context().resources.openRawResource(resId)
    val bitmap = BitmapFactory.decodeStream(openRawResource)
    openRawResource.close()
    bitmapFiatCurrencyFlagsCache.put(resName, bitmap)
    return bitmap
}

/**
 * Four gray placeholder drawables, always in this fixed order.
 */
fun getListStubsCurrencies(): List<Int>{
    val listStubs = mutableListOf<Int>()
    listStubs.add(R.drawable.ic_btc_gray)
    listStubs.add(R.drawable.ic_xrp_gray)
    listStubs.add(R.drawable.ic_eth_gray)
    listStubs.add(R.drawable.ic_ltc_gray)
    return listStubs
}

suspend fun getSelectedWalletCurrency(): CoinType? {
    // Takes the first currency marked isSelect and lowercases its title with Locale.ROOT before
    // the lookup. Returns null if no currency is selected or the lookup gives null.
    return App.localDbInstance.currenciesDao().getAllCurrencies().firstOrNull { it.isSelect }?.let { currency ->
        return@let getCoinTypeByCurrencyTitle(currency.title.lowercase(Locale.ROOT))
    }
}

fun setFirstWalletSelectedIfNeed(coroutineScope: CoroutineScope, onSelectDefault: ((Currency) -> Unit)? = null) {
    getCurrenciesListWhichHaveWallets { currencies ->
        coroutineScope.launch {
            // Returns without changes if any currency with wallets is already selected.
            if (currencies.any { it.isSelect }) {
                return@launch
            }
            // If a token is selected and getTokens for its platform returns null or a selected
            // token, no currency is selected.
            val platform = App.localDbInstance.tokensDao().getSelectedToken()?.platform
            if (platform != null) {
                val token = App.localDbInstance.tokensDao().getTokens(platform) ?: return@launch
                if (token.isSelect) {
                    return@launch
                }
            }
            if (currencies.isEmpty()){
                return@launch
            }
            // The last currency in DAO order is marked selected, saved, and then passed to
            // onSelectDefault.
            currencies.last().apply {
                isSelect = true
            }.also {
                App.localDbInstance.currenciesDao().updateCurrency(it)
                onSelectDefault?.invoke(it)
            }
        }
    }
}

fun String.symbolByCurrencyTitle(): String {
    val currency: java.util.Currency? = try {
        java.util.Currency.getInstance(this)
    } catch (e: IllegalArgumentException) {
        null
    }
    // Locale normalizes case, so this is language "ru", country "RU".
    val locale = Locale(DEFAULT_LANGUAGE, DEFAULT_COUNTRY)
    return if (currency != null) {
        // Codes that java.util.Currency rejects, such as "BTC", make getInstance throw; the title
        // itself is then returned.
        currency.getSymbol(locale)
    } else this
}

fun synchronizeCurrencies(cryptoInfoList: List<CurrencyBalanceDto>) {
    inWorkerThread {
        val currencies = ArrayList<Currency>()
        // Collects only local currencies whose numWallet differs from the server entry with the
        // same code, then saves them in one batch. Local currencies with no match stay unchanged.
        App.localDbInstance.currenciesDao().getAllCurrencies().forEach { currency ->
            cryptoInfoList.forEach { currencyInServer ->
                if (currency.title == currencyInServer.code &&
                    currency.numWallet != currencyInServer.wallets){
                    currency.numWallet = currencyInServer.wallets
                    currencies.add(currency)
                }
            }
        }
        App.localDbInstance.currenciesDao().updateCurrencies(currencies)
    }
}

fun List<PaymentFiatCurrencyDto>.toFiatCurrencyList(result: (List<FiatCurrency>) -> Unit){
    runIn(Dispatchers.IO) {
        // toFiatCurrencyObject starts its own runIn(Dispatchers.IO) block as well.
        toFiatCurrencyObject(result)
    }
}

fun List<PaymentFiatCurrencyDto>.toFiatCurrencyObject(list: (List<FiatCurrency>) -> Unit){
    runIn(Dispatchers.IO){
        val listFiatCurrencies = ArrayList<FiatCurrency>()
        // The default fiat title is read once, before the loop.
        val defaultFiatTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title
        this@toFiatCurrencyObject.forEach { fiatCurrencyDto ->
            try {
                // getInstance throws for codes that are not ISO currencies. Such DTOs are logged
                // and skipped, so the result can be shorter than the input.
                val fiatCurr = java.util.Currency.getInstance(fiatCurrencyDto.code)
                val title = fiatCurr.currencyCode
                // True only for the user's default fiat currency.
                val isSelected = fiatCurr.currencyCode == defaultFiatTitle
                // The symbol uses the device's default locale, unlike symbolByCurrencyTitle, which
                // uses a fixed locale.
                val symbol = fiatCurr.symbol
                val logo = getFiatCurrencyLogoByName(fiatCurr.currencyCode)
                listFiatCurrencies.add(FiatCurrency(
                    title = title,
                    isDefault = isSelected,
                    symbol = symbol,
                    icon = logo,
                    minAmount = fiatCurrencyDto.minAmount ?: 0.0,
                    maxAmount = fiatCurrencyDto.maxAmount ?: 0.0
                ))
            }catch (e: Exception){
                Log.d("LOG_TAG", "e = ${e.message}")
            }
        }
        // The callback runs once, with every converted item.
        runIn(Dispatchers.Main){ list(listFiatCurrencies) }
    }
}

/**
 * The extension function and this function would both compile to a static toFiatCurrencyList(List,
 * Function1), so this one gets a distinct JVM name.
 */
@JvmName("toFiatCurrencyListOf")
fun toFiatCurrencyList(currencies: List<PaymentFiatCurrencyDto>, result: (List<FiatCurrency>) -> Unit) =
    currencies.toFiatCurrencyList(result)
