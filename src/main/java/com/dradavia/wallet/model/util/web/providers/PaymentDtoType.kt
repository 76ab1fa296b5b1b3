/*
 * Payment kinds read from JSON. Each constant's wire name matches its own name exactly.
 */
package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PaymentDtoType {
    @SerializedName("SELL_FIAT")
    SELL_FIAT,

    @SerializedName("SELL_CRYPTO")
    SELL_CRYPTO,

    @SerializedName("EXCHANGE_CRYPTO")
    EXCHANGE_CRYPTO
}
