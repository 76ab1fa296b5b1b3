/*
 * Quote request naming the source currency, the target currency and an amount held as text, with
 * equality and hashing defined over all three fields.
 */
package com.dradavia.wallet.model.util.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class ExchangeQuoteRequestDto(
    @SerializedName("from_currency")
    var fromCurrency: String,
    @SerializedName("to_currency")
    var toCurrency: String,
    @SerializedName("amount")
    var amount: String
) : Serializable {
    /**
     * Parses the text amount and falls back to zero when it is not a number. For example, "1.5"
     * gives 1.5 and "abc" gives 0.
     */
    fun amount(): BigDecimal {
        return amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    /**
     * Compares the amount as text, so "1.0" and "1.00" are unequal requests even though they have
     * the same numeric value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExchangeQuoteRequestDto

        if (fromCurrency != other.fromCurrency) return false
        if (toCurrency != other.toCurrency) return false
        if (amount != other.amount) return false

        return true
    }

    /**
     * Folds the three fields together with multiplier 31, using the same fields as equals so that
     * equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = fromCurrency.hashCode()
        result = 31 * result + toCurrency.hashCode()
        result = 31 * result + amount.hashCode()
        return result
    }
}
