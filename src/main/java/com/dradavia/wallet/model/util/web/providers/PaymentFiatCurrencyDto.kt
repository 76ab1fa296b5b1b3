/*
 * Per-currency limits: min and max amounts as doubles, plus a scale. All are nullable, so callers
 * must handle missing bounds.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class PaymentFiatCurrencyDto : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("max_amount")
    var maxAmount: Double? = null

    @SerializedName("min_amount")
    var minAmount: Double? = null

    @SerializedName("scale")
    var scale: Int? = null
}
