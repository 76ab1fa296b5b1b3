/*
 * Push message model, filled from JSON through the serialized names or field by field in
 * FcmService; timestamp is Any? so it takes whatever JSON type arrives.
 */
package com.dradavia.wallet.model.notification

import com.google.gson.annotations.SerializedName

data class Notification(

    @SerializedName("type")
    var type: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("body")
    var body: String = "",

    @SerializedName("timestamp")
    var timestamp: Any? = null,

    @SerializedName("data")
    var data: NotificationData? = null

) {
    override fun toString(): String =
        "Notification(type='$type', title='$title', body='$body', timestamp=$timestamp, data=$data)"
}
