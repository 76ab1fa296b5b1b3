/*
 * Transaction directions for Gson. A JSON string must equal a constant name exactly, or Gson reads
 * null.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Payment Transaction Type
 */
@Keep
enum class PaymentTransactionTypeDto {
    @SerializedName("PAYIN")
    PAYIN,

    @SerializedName("PAYOUT")
    PAYOUT,

    @SerializedName("REFUND")
    REFUND
}
