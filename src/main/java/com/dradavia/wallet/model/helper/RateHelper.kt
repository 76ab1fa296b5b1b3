/*
 * Copies a percentage change from market data onto exchange-rate entities, matching each entity's
 * currencyFullName to a CurrencyMarketDto's currency. getDiffByCurrencyName picks the first
 * non-null period from hour to year. mergeWithDiffs writes that value as a plain decimal string
 * into each entity, which changes the given list in place.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto

import java.math.BigDecimal

private fun getCurrencyMarketDtoByCurrencyTitle(
    currencyName: String,
    sourceDiffs: List<CurrencyMarketDto>
): CurrencyMarketDto? {
    // Scans from the end, so when names repeat, the last matching entry wins.
    for (index in sourceDiffs.indices.reversed()) {
        if (sourceDiffs[index].currency == currencyName) {
            return sourceDiffs[index]
        }
    }

    return null
}

private fun getDiffByCurrencyName(currencyName: String, sourceDiffs: List<CurrencyMarketDto>): BigDecimal? {
    // A currency with no matching entry gets zero.
    val currencyDto = getCurrencyMarketDtoByCurrencyTitle(currencyName, sourceDiffs) ?: return BigDecimal.ZERO

    return with(currencyDto) {
        // Only the first non-null period is parsed. If percentageHour is "abc", the result is null
        // even when percentageDay holds "1.5".
        when {
            percentageHour != null -> percentageHour?.toBigDecimalOrNull()
            percentageDay != null -> percentageDay?.toBigDecimalOrNull()
            percentageWeek != null -> percentageWeek?.toBigDecimalOrNull()
            percentageMonth != null -> percentageMonth?.toBigDecimalOrNull()
            percentageYear != null -> percentageYear?.toBigDecimalOrNull()
            else -> BigDecimal.ZERO
        }
    }
}

fun List<ExchangeRateEntity>.mergeWithDiffs(
    sourceDiffs: List<CurrencyMarketDto>
): List<ExchangeRateEntity> {
    // A null diff becomes "0"; toPlainString avoids exponent notation, so 1E+2 is written as 100.
    // The same list object is returned.
    this.forEach { currency ->
        currency.diff = getDiffByCurrencyName(
            currencyName = currency.currencyFullName,
            sourceDiffs = sourceDiffs
        )?.toPlainString() ?: "0"
    }

    return this
}
