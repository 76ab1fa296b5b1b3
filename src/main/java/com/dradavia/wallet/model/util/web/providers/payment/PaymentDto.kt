/*
 * Common base for payment records parsed by Gson: ids, timestamps, provider, status, type, amount
 * and tracking data. It is open so the exchange and sell variants can extend it, with their fields
 * in the same JSON object.
 */
package com.dradavia.wallet.model.util.web.providers.payment

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.providers.PaymentDtoType
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payment object
 */
@Keep
open class PaymentDto() : Serializable {
    @SerializedName("payment_id")
    var paymentId: String = ""

    @SerializedName("order_id")
    var orderId: String = ""

    /**
     * Timestamps and payTill stay as raw strings, and nothing here parses them.
     */
    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    /**
     * The three enum-typed fields are nullable, and a missing key leaves them null.
     */
    @SerializedName("provider")
    var provider: ProviderQuoteResponseCode? = null

    @SerializedName("status")
    var status: ProviderQuoteResponseStatus? = null

    @SerializedName("type")
    var type: PaymentDtoType? = null

    @SerializedName("digital_amount")
    var digitalAmount: Double = 0.0

    @SerializedName("track_url")
    var trackUrl: String = ""

    @SerializedName("pay_till")
    var payTill: String = ""
}
