/*
 * Builds the display model for one coin from the total balance, the analytics result and that
 * coin's stored balance. Each input may be null, and each null case falls back to an empty, zero
 * or null value rather than failing.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.BalanceType
import com.dradavia.wallet.model.util.BalanceUi
import com.dradavia.wallet.model.util.TotalBalance
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto

class CurrencyBalanceFlowMapper(private val currencyCode: String) :
    suspend (TotalBalance?, AnalyticsBalanceDto?, Balance?) -> BalanceUi {
    override suspend fun invoke(
        totalBalance: TotalBalance?,
        analytics: AnalyticsBalanceDto?,
        coinBalance: Balance?
    ): BalanceUi {
        // No stored balance for this coin yet: show an empty one
        val balance = (coinBalance ?: Balance().also {
            it.code = currencyCode
            it.type = BalanceType.COIN
        })
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        // With no default fiat currency, the symbol is an empty string.
        val currencySymbol = fiatCurrency?.symbol ?: ""
        // A missing total becomes the plain string "0" and does not pass through
        // toFiatAmountString.
        val totalFiatBalance = totalBalance?.totalFiatBalance?.toFiatAmountString() ?: "0"
        // A new CurrencyManager is made on each call to read the fiat-primary setting.
        val fiatPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        // Percentages arrive as strings, and a missing or unparsable one becomes null rather than
        // zero: "1.5" gives 1.5, and "abc" gives null.
        val fiatPercentChange = analytics?.fiatPercentChange?.toBigDecimalOrNull()
        val percentChange = analytics?.percentChange?.toBigDecimalOrNull()
        return BalanceUi(
            balance,
            currencySymbol,
            totalFiatBalance,
            fiatPrimary,
            balanceChangePercentFiat = fiatPercentChange,
            balanceChangePercentCrypto = percentChange)
    }
}
