/*
 * Payment kinds that Gson reads from matching upper-case strings. Any string not listed here
 * deserializes to null rather than failing.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Payment type
 */
@Keep
enum class PaymentTypeDto {
    @SerializedName("SELL_FIAT")
    SELL_FIAT,

    @SerializedName("SELL_CRYPTO")
    SELL_CRYPTO,

    @SerializedName("EXCHANGE_CRYPTO")
    EXCHANGE_CRYPTO
}
