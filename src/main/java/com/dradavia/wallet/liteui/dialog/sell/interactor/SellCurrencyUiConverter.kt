/*
 * Turns a payment currency DTO into a SellItemUi row for the sell dialog, filling in the icon,
 * full name, approximate fiat rate subtitle, and crypto and fiat balance labels. Balances come
 * from cryptoInfoList, which is filled from the wallets-info request only while it is empty, so
 * the first lookup loads it and later lookups reuse it. The rate comes from the local currencies
 * table, falling back to the CoinGecko exchange-rate request when no row is stored. A null code
 * yields empty text or the stub icon instead of a failure.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.helper.first
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.payment.toCryptoCurrency

import java.math.BigDecimal

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SellCurrencyUiConverter : IConverter<PaymentCurrencyDetailsDto>() {

    /**
     * Constructor arguments are evaluated top to bottom, so getSubTitle, getFiatBalance and
     * getCryptoBalance suspend one after another, and the fiat lookup is the one that loads an
     * empty cryptoInfoList before the crypto lookup reads it.
     */
    override suspend fun convert(
        source: PaymentCurrencyDetailsDto,
        index: Int
    ): SellItemUi {
        return SellItemUi(
            cryptoItem = source.toCryptoCurrency(),
            currencyCode = source.code ?: "",
            iconResId = getIconByCode(source.code),
            title = getTitle(source.code),
            subTitle = getSubTitle(source.code),
            arrowResId = getArrowDirection(source.code),
            uiType = SellItemUi.UiType.Currency,
            balanceFiat = getFiatBalance(source.code),
            balanceCrypto = getCryptoBalance(source.code)
        )
    }

    /**
     * A null or blank code gives the stub icon; the listed codes map to their own drawables.
     */
    private fun getIconByCode(code: String?): Int {
        code ?: return R.drawable.stub_transaction_icon
        if (code.isBlank()) return R.drawable.stub_transaction_icon
        return when (code) {
            "BTC" -> R.drawable.btc_icon
            "ETH" -> R.drawable.eth_icon
            "ETC" -> R.drawable.etc_icon
            "BCH" -> R.drawable.bch_icon
            "LTC" -> R.drawable.ltc_icon
            "XRP" -> R.drawable.xrp_icon
            "DASH" -> R.drawable.dash_icon
            "BNB" -> R.drawable.bnb_icon
            else -> R.drawable.btc_icon
        }
    }

    /**
     * Bridges the callback-based wallets request into a suspend call. It resumes true after
     * replacing cryptoInfoList with the response currencies. It resumes false on any other result,
     * or at once without a request when fiat or its title is null.
     */
    private suspend fun receiveInfoWallets(
        fiat: FiatCurrency?
    ): Boolean = suspendCoroutine {
        fiat?.title?.let { title ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(
                systemFiatCurrency = title
            ).enqueue { response ->
                when (response) {
                    is NetworkResult.Success -> {
                        // Clearing before adding makes the list mirror the latest response instead
                        // of accumulating entries from earlier loads.
                        cryptoInfoList.clear()
                        cryptoInfoList.addAll(response.data.currencies)
                        it.resume(true)
                    }

                    else -> {
                        it.resume(false)
                    }
                }
            }
        } ?: it.resume(false)
    }

    private suspend fun getCryptoBalance(code: String?): String {
        code ?: return ""
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
        // Only an empty list triggers a request, and a failed request gives an empty label. A code
        // absent from the list gives a null balance and therefore also an empty label.
        if (cryptoInfoList.isEmpty() && !receiveInfoWallets(fiat)) return ""
        val coinInfo = cryptoInfoList.firstOrNull { it.code == code }
        val cryptoBalance = coinInfo?.balance
        return amountBalanceToLabel(cryptoBalance, code)

    }

    /**
     * A null code selects fiat formatting, prefixing the default fiat symbol (or nothing if none).
     * Otherwise the formatted crypto amount is followed by a space and the code, so BTC yields the
     * amount then " BTC".
     */
    private suspend fun amountBalanceToLabel(
        coinAmountBalance: String?,
        code: String?
    ): String {
        coinAmountBalance ?: return ""
        if (code == null) {
            val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
            return fiatSymbol + coinAmountBalance.toFiatAmountString()
        } else {
            return coinAmountBalance.toCryptoAmountString() + " " + code

        }
    }


    private suspend fun getFiatBalance(code: String?): String {
        code ?: return ""
        if (code.isBlank()) return ""
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
        if (cryptoInfoList.isEmpty() && !receiveInfoWallets(fiat)) return ""
        val coinInfo = cryptoInfoList.firstOrNull { it.code == code }
        val fiatBalance = coinInfo?.fiatBalance
        // Passing null as the code makes amountBalanceToLabel format this value as fiat with the
        // currency symbol.
        return amountBalanceToLabel(fiatBalance, null)

    }

    private fun getTitle(code: String?): String {
        code ?: return ""
        if (code.isBlank()) return ""
        return getCurrencyFullNameByShortTitle(code)
    }

    private suspend fun getSubTitle(code: String?): String {
        code ?: return ""
        if (code.isBlank()) return ""

        // Without a default fiat currency there is no target to look up a rate for, so the
        // subtitle stays empty.
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency() ?: return ""
        val exchangeRate = getExchangeRateForCoin(code, fiat.title) ?: return ""
        // The subtitle is ≈, then the fiat symbol, then the formatted rate.
        return "≈ ${fiat.symbol}${exchangeRate.toFiatAmountString()}"

    }

    /**
     * Reads the local currencies table on the IO dispatcher and queries the exchange-rate API only
     * when no row is stored. It resumes null when the API fails, returns an empty list or lacks
     * the code. The stored rate string goes through toBigDecimalOrNull, so an unparsable value
     * also yields null.
     */
    private suspend fun getExchangeRateForCoin(code: String, fiatCurrency: String): BigDecimal? {
        return suspendCoroutine { continuation ->
            object : CoroutineScope {
                override val coroutineContext: CoroutineDispatcher = Dispatchers.IO
            }.launch {
                val exchangeRate =
                    App.localDbInstance.currenciesDao().getExchangeRateForCode(code, fiatCurrency)
                if (exchangeRate != null) {
                    continuation.resume(exchangeRate.rate.toBigDecimalOrNull())
                } else {
                    ClientInstance.coinGeckoRetrofitInstance.getExchangeRate(
                        currencyNames = code,
                        targets = fiatCurrency
                    )
                        .enqueue { response ->
                        when (response) {
                            is NetworkResult.Success -> {
                                if (response.data.isEmpty())
                                    continuation.resume(null)
                                else {
                                    // Takes the first entry's map and looks up the coin code; the
                                    // value is converted to BigDecimal through its string form.
                                    response.data.first().value[code]?.let { value ->
                                        BigDecimal(
                                            value.toString()
                                        )
                                    }
                                        .let {
                                            continuation.resume(it)
                                        }
                                }
                            }
                            else -> {
                                continuation.resume(null)
                            }
                        }

                    }
                }

            }
        }
    }
}
