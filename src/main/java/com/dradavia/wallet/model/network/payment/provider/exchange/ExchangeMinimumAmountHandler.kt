/*
 * Finds the minimum exchange amount for a quote request's source currency and target, using
 * entries cached in WebInteractorCache.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import java.math.BigDecimal

object ExchangeMinimumAmountHandler {

    // Returns the minimum amount when the entered amount is below it, otherwise null
    fun isEnterAmountLessThanMinimum(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        rateObjType: ExchangeRateObjType
    ): BigDecimal? {
        val currencies = WebInteractorCache.getCurrencyFor(exchangeQuoteRequestDto.fromCurrency)
        val tokens = WebInteractorCache.getTokenFor(exchangeQuoteRequestDto.fromCurrency)
        // Currency entries and token entries are both matched to the target by coingeckoId.
        val currency = currencies.firstOrNull {
            it.coingeckoId == exchangeQuoteRequestDto.toCurrency
        }
        val token = tokens.firstOrNull {
            it.coingeckoId == exchangeQuoteRequestDto.toCurrency
        }
        // A matching currency takes precedence, so if its minAmount is missing the token entry is
        // not consulted. If neither matches, the minimum is zero.
        val minAmount = when {
            currency != null -> when (rateObjType) {
                // A missing or unparsable minAmount gives null, which the comparison below treats
                // as zero.
                ExchangeRateObjType.Floating -> currency.floating?.minAmount?.toBigDecimalOrNull()
                ExchangeRateObjType.Fixed -> currency.fixed?.minAmount?.toBigDecimalOrNull()
            }
            token != null -> when (rateObjType) {
                ExchangeRateObjType.Floating -> token.floating?.minAmount?.toBigDecimalOrNull()
                ExchangeRateObjType.Fixed -> token.fixed?.minAmount?.toBigDecimalOrNull()
            }
            else -> BigDecimal.ZERO
        }

        // For example, an amount of 0.5 with minAmount "1.2" returns 1.2, while an amount of 2
        // returns null.
        return if (exchangeQuoteRequestDto.amount() < (minAmount ?: BigDecimal.ZERO))
            minAmount
        else null
    }
}
