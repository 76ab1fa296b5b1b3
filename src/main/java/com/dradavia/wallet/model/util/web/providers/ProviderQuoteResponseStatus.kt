/*
 * Lifecycle states that a provider quote reports. Gson reads each from its identical string and
 * yields null for any unlisted name, so an unknown server state arrives as null.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class ProviderQuoteResponseStatus {

    @SerializedName("NEW")
    NEW,

    @SerializedName("WAITING_DEPOSIT")
    WAITING_DEPOSIT,

    @SerializedName("CONFIRMING")
    CONFIRMING,

    @SerializedName("EXCHANGING")
    EXCHANGING,

    @SerializedName("SENDING")
    SENDING,

    @SerializedName("DEPOSITED")
    DEPOSITED,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("REJECTED")
    REJECTED,

    @SerializedName("HOLD")
    HOLD,

    @SerializedName("REFUNDED")
    REFUNDED
}
