/*
 * Optional extras that select the launch intent: a non-empty reference takes precedence over
 * wallet ID and transaction number.
 */
package com.dradavia.wallet.model.notification

import com.google.gson.annotations.SerializedName

data class NotificationData(

    @SerializedName("transaction_number")
    var transactionNumber: String? = "",

    @SerializedName("wallet_id")
    var walletId: String? = "",

    @SerializedName("reference")
    var reference: String? = "",

    @SerializedName("priority")
    var priority: String? = ""

) {
    /**
     * Omits reference and priority from the output.
     */
    override fun toString(): String =
        "NotificationData(transactionNumber='$transactionNumber', walletId='$walletId')"
}
