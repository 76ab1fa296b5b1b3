package com.dradavia.wallet.model.util.web.tokens

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Minimum amount, maximum amount and rate of one payment option, held as nullable strings in an
 * immutable, Serializable data class.
 */
@Keep
data class PaymentOptionDetailsDto(
    @SerializedName("min_amount")
    val minAmount: String? = null,
    @SerializedName("max_amount")
    val maxAmount: String? = null,
    @SerializedName("rate")
    val rate: String? = null,
) : Serializable
