/*
 * Provider identifiers from quote responses. Gson maps each to the same-named string, and unknown
 * names give null.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class ProviderQuoteResponseCode {
    @SerializedName("SIMPLEX")
    SIMPLEX,

    @SerializedName("MOONPAY")
    MOONPAY,

    @SerializedName("CHANGELLY")
    CHANGELLY

}
