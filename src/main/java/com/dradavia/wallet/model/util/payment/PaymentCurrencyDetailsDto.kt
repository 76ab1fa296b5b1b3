package com.dradavia.wallet.model.util.payment

import com.google.gson.annotations.SerializedName

/**
 * decimal_places arrives as a string but scale as an Int. A missing scale key leaves it 0.
 */
data class PaymentCurrencyDetailsDto(
    @SerializedName("coingecko_id")
    var coinGeckoId: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("status")
    var status: PaymentCurrencyDetailsStatus?,
    @SerializedName("color")
    var color: String?,
    @SerializedName("decimal_places")
    var decimalPlaces: String?,
    @SerializedName("scale")
    var scale: Int,
    @SerializedName("min_amount")
    var min_amount: String,
    @SerializedName("max_amount")
    var max_amount: String,
)
