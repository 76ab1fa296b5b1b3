/*
 * Turns payment-token details into sell-list items, each with a styled balance line. The balance
 * is looked up in order: the in-memory balanceCache, then the local database by code and platform,
 * then a wallet-info network call whose token lists are added to the cache. Once the cache holds
 * any entry, later remote lookups read only from it. The default fiat currency is fetched once and
 * kept in defaultFiat for all later conversions.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TokenConverterImpl : TokenConverter {
    private val spanFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    /**
     * Null until getSystemFiatCurrency first gets a currency from the manager, then reused on
     * every later call.
     */
    private var defaultFiat: FiatCurrency?=null

    /**
     * Filled only by the network path and never cleared here; if a response brings no tokens it
     * stays empty, so the next lookup asks the network again.
     */
    internal val balanceCache: ArrayList<TokenBalanceDto> = arrayListOf<TokenBalanceDto>()

    /**
     * A minAmount or maxAmount that is null or not numeric, such as "abc", becomes zero; the title
     * and the code both come from the token code.
     */
    override suspend fun convert(source: PaymentTokenDetailsDto): SellCryptoItemUi =
        SellCryptoItemUi(
            source.getCoinGeckoId(),
            source.getTitle(),
            source.getCode(),
            null,
            source.getTokenIconUrl(),
            source.getTokenContract(),
            source.getTokenPlatform(),
            source.getBalance(),
            true,
            false,
            true,
            source.minAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
            source.maxAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
        )

    /**
     * Yields "" when no source gives a balance, otherwise a bold crypto part, a space and a normal
     * fiat part shaped like "<amount> <code> (<symbol><fiat amount>)".
     */
    private suspend fun PaymentTokenDetailsDto.getBalance(): CharSequence {
        val fiatCurrency: FiatCurrency = getSystemFiatCurrency()
        val balance = getBalanceFromLocalDb() ?: getBalanceFromRemote(fiat = fiatCurrency.title) ?: return ""

        val cryptoAmountText = "${balance.cryptoBalance.toCryptoAmountString()} ${balance.code}"
        val fiatAmountText = "(${fiatCurrency.symbol}${balance.fiatBalance.toFiatAmountString()})"

        return SpannableStringBuilder().apply {
            this.append(cryptoAmountText, StyleSpan(BOLD), spanFlag)
            this.append(" ", StyleSpan(NORMAL), spanFlag)
            this.append(fiatAmountText, StyleSpan(NORMAL), spanFlag)
        }
    }

    internal fun PaymentTokenDetailsDto.completeBalance(): Balance {
        val code = getCode()

        // Matches on code and platform, so a code shared by several platforms resolves to the
        // entry for this token's platform.
        val tokenBalance = balanceCache
            .firstOrNull {
                it.code == code && it.platform?.name == getTokenPlatform().name
            }

        // With no matching cache entry the result is "0" crypto, "0" fiat and the ERC20 platform
        // name, even for a token on another platform.
        return Balance().apply {
            this.code = code
            this.fiatBalance = tokenBalance?.fiatBalance ?: "0"
            this.cryptoBalance = tokenBalance?.balance ?: "0"
            this.tokenPlatform = tokenBalance?.platform?.name ?: TokenPlatform.ERC20.name
        }
    }

    private suspend fun PaymentTokenDetailsDto.getBalanceFromLocalDb(): Balance? {
        // Once the cache holds this token, the result comes from it and is never null, so the
        // database and the network are skipped.
        if (balanceCache.any { it.code == getCode() && it.platform?.name == getTokenPlatform().name })
            return completeBalance()

        val balanceDao = App.localDbInstance.balanceDao()
        // Reached only when the cache has no entry for this token; a null here hands the lookup to
        // the network path.
        return balanceDao.getBalance(this.getCode(), this.platformDto.toTokenPlatform().name)
    }

    private suspend fun PaymentTokenDetailsDto.getBalanceFromRemote(fiat: String): Balance? =
        suspendCoroutine { continuation ->
            if (balanceCache.isNotEmpty()) {
                continuation.resume(completeBalance())
                return@suspendCoroutine
            }

            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = fiat).enqueue {
                // A failed call resumes with null, leaving the cache untouched so a later lookup
                // retries the request.
                if (it !is NetworkResult.Success) {
                    continuation.resume(null)
                    return@enqueue
                }

                // Tokens from every tokenInfo entry are appended, and completeBalance then picks
                // the one matching this token's code and platform.
                it.data.tokenInfo.entries.forEach { entry ->
                    balanceCache.addAll(entry.value.tokens)
                }
                continuation.resume(completeBalance())
            }
        }

    private fun PaymentTokenDetailsDto.getCode(): String = this.code.orEmpty()

    private fun PaymentTokenDetailsDto.getCoinGeckoId(): String = this.coinGeckoId.orEmpty()

    /**
     * Throws IllegalStateException when the manager has no default currency, which makes
     * getBalance and convert fail too.
     */
    private suspend fun getSystemFiatCurrency(): FiatCurrency = defaultFiat
        ?: FiatCurrencyManager.getDefaultFiatCurrency()
            ?.also { defaultFiat = it } ?: throw IllegalStateException("Default fiat is null")

    private fun PaymentTokenDetailsDto.getTitle(): String = this.code.orEmpty()

    private fun PaymentTokenDetailsDto.getTokenContract(): String = this.contract.orEmpty()

    private fun PaymentTokenDetailsDto.getTokenIconUrl(): String = this.imageLarge.orEmpty()

    private fun PaymentTokenDetailsDto.getTokenPlatform(): TokenPlatform = this.platformDto.toTokenPlatform()
}
