/*
 * Builds one sell list item per payment currency, with a styled balance line whose amounts come
 * from a layered lookup. A balance comes from the in-memory cache when it holds the currency's
 * code, otherwise from the local database, otherwise from the wallet info request, whose first
 * success fills the cache. The default fiat currency is fetched once and then reused. Both caches
 * live on the instance, so items converted by the same converter share them.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.db.local.BalanceDbDao
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

import java.math.BigDecimal.ZERO

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoinConverterImpl : CoinConverter {

    /**
     * Spans cover exactly the appended text and do not spread onto characters later inserted at
     * either edge.
     */
    private val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    /**
     * Stays null until the fiat manager returns a value; a null result is not remembered, so the
     * next call asks again and then throws IllegalStateException out of convert.
     */
    private var defaultFiat: FiatCurrency? = null
    /**
     * Filled once from the wallet info response; codes present in it are used instead of the local
     * database.
     */
    private val balanceCache = arrayListOf<CurrencyBalanceDto>()

    /**
     * Uses "0" for both amounts when the cache has no entry for the code, so once the cache is
     * filled a missing coin shows zero rather than nothing.
     */
    private fun completeBalance(source: PaymentCurrencyDetailsDto): Balance {
        val code = getCode(source)
        val balanceBackend = balanceCache.firstOrNull {
            it.code == code
        }
        return Balance().apply {
            this.code = code
            this.fiatBalance = balanceBackend?.fiatBalance ?: "0"
            this.cryptoBalance = balanceBackend?.balance ?: "0"
        }
    }

    private suspend fun getBalance(source: PaymentCurrencyDetailsDto): CharSequence {
        val fiat = getSystemFiatCurrency()
        // A null from every lookup yields an empty balance text instead of an error.
        val balance = getBalanceFromLocalDb(source) ?: getBalanceFromRemote(
            source, fiat.title
        ) ?: return ""

        val textCoin = "${balance.cryptoBalance.toCryptoAmountString()} ${balance.code}"
        val textFiat = "(${fiat.symbol}${balance.fiatBalance.toFiatAmountString()})"

        val result = SpannableStringBuilder()
        // Example: crypto "0.5", code BTC, symbol $ and fiat "30000" give roughly "0.5 BTC
        // ($30000)", with the numbers as the amount helpers shape them and only the coin part
        // bold.
        result.append(textCoin, StyleSpan(BOLD), spanFlag)
        result.append(" ", StyleSpan(NORMAL), spanFlag)
        result.append(textFiat, StyleSpan(NORMAL), spanFlag)
        return result
    }

    /**
     * The cache beats the database only for codes it already holds; otherwise the database row is
     * used, and it may be null.
     */
    private suspend fun getBalanceFromLocalDb(source: PaymentCurrencyDetailsDto) = if (balanceCache.any { it.code == getCode(source) }) {
        completeBalance(source)
    } else {
        App.getLocalDbInstance().balanceDao().getBalance(getCode(source))
    }

    // Fills the balance cache from the wallet info request once, then resolves the balance from it
    private suspend fun getBalanceFromRemote(
        source: PaymentCurrencyDetailsDto, systemFiatCurrency: String?
    ): Balance? = suspendCoroutine { continuation ->
        if (balanceCache.isNotEmpty()) {
            // With a filled cache no request is made, even if the code is absent; the balance then
            // comes back as zero.
            continuation.resume(completeBalance(source))
        } else {
            ClientInstance.getWalletRetrofitInstance()
                .getWalletsInfo(systemFiatCurrency = systemFiatCurrency)
                .enqueue { result: NetworkResult<ClientInfoDto> ->
                    if (result is NetworkResult.Success) {
                        // Keeps every currency from the response so that later items resolve from
                        // memory; an empty list leaves the cache empty, so the next lookup
                        // requests again.
                        balanceCache.addAll(result.data.currencies)
                        continuation.resume(completeBalance(source))
                    } else {
                        continuation.resume(null)
                    }
                }
        }
    }

    private fun getCode(source: PaymentCurrencyDetailsDto) = source.code.orEmpty()

    private fun getCoinGeckoId(source: PaymentCurrencyDetailsDto) = source.coinGeckoId.orEmpty()

    private fun getIconResId(source: PaymentCurrencyDetailsDto) =
        source.code?.run(String::getIconByTitleCurrency) ?: -1

    private suspend fun getSystemFiatCurrency(): FiatCurrency {
        if (defaultFiat != null) return defaultFiat!!
        val result = FiatCurrencyManager.getDefaultFiatCurrency()
        defaultFiat = result
        return result ?: error("Default fiat is null")
    }

    private fun getTitle(source: PaymentCurrencyDetailsDto) = source.code.orEmpty()

    /**
     * Title and code both come from the source code, empty when it is null; amounts that do not
     * parse as decimals become zero.
     */
    override suspend fun convert(source: PaymentCurrencyDetailsDto) = SellCryptoItemUi(
        getCoinGeckoId(source),
        getTitle(source),
        getCode(source),
        getIconResId(source),
        null,
        null,
        balance = getBalance(source),
        minAmount = source.min_amount.toBigDecimalOrNull() ?: ZERO,
        maxAmount = source.max_amount.toBigDecimalOrNull() ?: ZERO
    )
}
