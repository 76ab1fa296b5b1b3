/*
 * Holds an exchange quote that Gson reads from snake_case JSON: the source and target currencies,
 * the amounts, the fees and the rate. Every number is kept as a String, so any arithmetic on them
 * needs parsing first.
 */
package com.dradavia.wallet.model.util.payment

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName

data class ExchangeQuoteResponseDto(
    @SerializedName("from_currency")
    val fromCurrency: CurrencyDto,
    @SerializedName("from_amount")
    val fromAmount: String,
    @SerializedName("to_currency")
    val toCurrency: CurrencyDto,
    @SerializedName("to_amount")
    val toAmount: String,
    @SerializedName("to_total_amount")
    val to_total_amount: String,
    @SerializedName("fee")
    val fee: String,
    @SerializedName("network_fee")
    val networkFee: String,
    @SerializedName("rate")
    val rate: String,
)
