/*
 * Gson payload that registers a notification token together with its platform, both defaulting to
 * empty strings.
 */
package com.dradavia.wallet.model.util.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationTokenRegisterDto(
    @SerializedName("notification_token")
    var notificationToken: String = "",
    @SerializedName("notification_platform")
    var notificationPlatform: String = "",
)
