/*
 * Builds one SellItemUi row for the sell dialog from a PaymentTokenDetailsDto, using the default
 * fiat currency and values from the local database. convert calls getTokenPrice, then
 * getTokenBalanceFiat, then getTokenBalanceCrypto. Each helper looks up a stored token by code and
 * platform, or a stored rate by code and fiat title. getTokenBalanceCrypto also refills the shared
 * tokensInfoMap through receiveInfoWallets whenever that map is empty.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.db.local.CurrencyDbDao
import com.dradavia.wallet.model.db.local.TokenDbDao
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toCryptoCurrency
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SellTokenUiConverter: IConverter<PaymentTokenDetailsDto>() {

    private suspend fun getTokenBalanceCrypto(code: String?, platform: TokenPlatform?): String {
        // A blank code or a missing platform gives "0" here, while the fiat and price helpers
        // return an empty string for the same input.
        if (code.isNullOrBlank() || platform == null) return "0"
        val defaultCurrency = FiatCurrencyManager.getDefaultFiatCurrency() ?: return ""
        val fiatSymbol = defaultCurrency.symbol
        // The refresh is awaited before the database is read. Its Boolean result is ignored, so a
        // failed request still falls through to the stored balance.
        if (tokensInfoMap.isEmpty()) {
            receiveInfoWallets(defaultCurrency)
        }
        val tokenDbDao: TokenDbDao = App.getLocalDbInstance().tokensDao()
        val token = tokenDbDao.getTokenByTitle(code, platform)
        val cryptoBalance = token?.balance ?: "0"
        // A missing token row counts as balance "0", so that token shows a zero amount followed by
        // its code.
        return "${cryptoBalance.toCryptoAmountString()} $code"
    }

    private suspend fun getTokenBalanceFiat(code: String?, platform: TokenPlatform?): String {
        if (code.isNullOrBlank() || platform == null) return ""
        val defaultCurrency = FiatCurrencyManager.getDefaultFiatCurrency() ?: return ""
        val fiatSymbol: String = defaultCurrency.symbol
        val tokenDbDao: TokenDbDao = App.getLocalDbInstance().tokensDao()
        val token: Token? = tokenDbDao.getTokenByTitle(code, platform)
        val fiatBalance = token?.fiatBalance ?: "0"
        // The symbol comes first with no space, unlike the crypto string, which puts the code
        // after the amount.
        return "$fiatSymbol${fiatBalance.toFiatAmountString()}"
    }

    private suspend fun getTokenPrice(code: String?): String {
        if (code.isNullOrBlank()) return ""
        val defaultCurrency = FiatCurrencyManager.getDefaultFiatCurrency() ?: return ""
        val fiatTitle: String = defaultCurrency.title
        val fiatSymbol: String = defaultCurrency.symbol
        val currenciesDao: CurrencyDbDao = App.getLocalDbInstance().currenciesDao()
        // The rate is keyed by the token code and the default fiat title. With no stored rate, the
        // price shows as "0".
        val exchangeRate = currenciesDao.getExchangeRateForCode(code, fiatTitle)
        val price = exchangeRate?.rate ?: "0"
        return "≈ $fiatSymbol${price.toFiatAmountString()}"
    }


    // Refills tokensInfoMap from the wallet service; resumes with whether the request succeeded.
    private suspend fun receiveInfoWallets(fiat: FiatCurrency?): Boolean = suspendCoroutine { continuation ->
        fiat?.title?.let { fiatTitle ->
            ClientInstance.getWalletRetrofitInstance().getWalletsInfo(systemFiatCurrency = fiatTitle).enqueue {
                when (it) {
                    is NetworkResult.Success -> {
                        // The map is cleared before it is filled, so tokens missing from the new
                        // response do not linger.
                        tokensInfoMap.clear()
                        tokensInfoMap.putAll(it.data.tokenInfo)
                        continuation.resume(true)
                    }
                    else -> {
                        continuation.resume(false)
                    }
                }
            }
        }
    }


    override suspend fun convert(source: PaymentTokenDetailsDto, index: Int): SellItemUi =
        with(source) {
            // The platform from this conversion is what both balance lookups use to pick the token
            // row.
            val cryptoCurrency = toCryptoCurrency()
            SellItemUi(
                cryptoItem = cryptoCurrency,
                currencyCode = code.orEmpty(),
                iconResId = R.drawable.erc20_icon,
                tokenIconUrl = imageLarge,
                title = name.orEmpty(),
                subTitle = getTokenPrice(code),
                arrowResId = getArrowDirection(code),
                uiType = SellItemUi.UiType.Currency,
                balanceFiat = getTokenBalanceFiat(source.code, cryptoCurrency.platform),
                balanceCrypto = getTokenBalanceCrypto(source.code, cryptoCurrency.platform)
            )
        }


}
