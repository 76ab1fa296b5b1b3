package com.dradavia.wallet.model.util.web.providers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents the payment response after a buy with Simplex
 */
@Keep
class SymplexBuyPaymentResponseDto(): Serializable {
    /**
     * All fields are nullable, so check each one before use. A key missing from the JSON keeps its
     * initializer.
     */
    @SerializedName("payment_id")
    var paymentId: String? = ""

    @SerializedName("partner_name")
    var partnerName: String? = ""

    @SerializedName("order_id")
    var orderId: String? = ""
}
