/*
 * Builds the display model for a token platform from the total balance, the per-platform token
 * balances and the analytics result. The token row is a TOKEN balance coded by the platform's gas
 * tank currency. Its crypto and fiat amounts come from the first token entry for that platform.
 * Symbol, total and percentage changes are derived the same way as in the single-coin mapper.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.BalanceType
import com.dradavia.wallet.model.util.BalanceUi
import com.dradavia.wallet.model.util.TokenBalances
import com.dradavia.wallet.model.util.TotalBalance
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString

class TokensBalanceFlowMapper(private val platform: TokenPlatform?) :
    suspend (TotalBalance?, List<TokenBalances>?, AnalyticsBalanceDto?) -> BalanceUi {
    override suspend fun invoke(
        totalBalance: TotalBalance?,
        tokens: List<TokenBalances>?,
        analytics: AnalyticsBalanceDto?
    ): BalanceUi {
        // The platform's gas tank currency stands for the token balance
        val currencyCode = platform?.toGasTankCurrencyString() ?: ""
        // With a null platform the code is empty, and the CoinGecko id is looked up for that empty
        // code.
        val coinGeckoId = getCurrencyCoinGeckoID(currencyCode)
        val balance = Balance().also { b ->
            val tokenBalance = tokens?.firstOrNull { it.platform == platform }
            b.code = currencyCode
            b.coingeckoId = coinGeckoId
            // With no list or no matching entry, both amounts stay at "0".
            b.cryptoBalance = tokenBalance?.cryptoBalance ?: "0"
            b.fiatBalance = tokenBalance?.fiatBalance ?: "0"
            b.type = BalanceType.TOKEN
        }
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val currencySymbol = fiatCurrency?.symbol ?: ""
        // A missing total becomes "0" without formatting.
        val totalFiatBalance = totalBalance?.totalFiatBalance?.toFiatAmountString() ?: "0"
        val fiatPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        // An unparsable value becomes null: "-2.4" gives -2.4, and an empty string gives null.
        val fiatPercentChange = analytics?.fiatPercentChange?.toBigDecimalOrNull()
        val percentChange = analytics?.percentChange?.toBigDecimalOrNull()
        return BalanceUi(
            balance,
            currencySymbol,
            totalFiatBalance,
            fiatPrimary,
            balanceChangePercentCrypto = percentChange,
            balanceChangePercentFiat = fiatPercentChange
        )
    }
}
