/*
 * Gson model of a fixed exchange quote: source and target CurrencyDto values, amounts, fee,
 * network fee and rate, plus a quote id and validity time. The source amount is a string, while
 * the target amounts, fees and rate are Doubles.
 */
package com.dradavia.wallet.model.util.payment

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName

@Keep
data class ExchangeFixQuoteResponseDto(
    @SerializedName("from_currency")
    val fromCurrency: CurrencyDto,
    @SerializedName("from_amount")
    val fromAmount: String,
    @SerializedName("to_currency")
    val toCurrency: CurrencyDto,
    @SerializedName("to_amount")
    val toAmount: Double,
    @SerializedName("to_total_amount")
    val toTotalAmount: Double,
    @SerializedName("fee")
    val fee: Double,
    @SerializedName("network_fee")
    val networkFee: Double,
    @SerializedName("rate")
    val rate: Double,
    @SerializedName("quote_id")
    val quoteId: String,
    @SerializedName("valid_until")
    val validUntil: String,
)
