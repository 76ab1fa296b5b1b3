/*
 * Gson payload with a single notification token, sent under the same key the register payload
 * uses.
 */
package com.dradavia.wallet.model.util.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationTokenUpdateDto(
    @SerializedName("notification_token")
    var notificationToken: String = "",
)
