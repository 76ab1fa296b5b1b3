/*
 * Gson model of a notification token's status, holding token, platform and creation time as plain
 * strings that default to empty.
 */
package com.dradavia.wallet.model.util.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationTokenStatusDto(
    @SerializedName("token")
    var token: String = "",
    @SerializedName("platform")
    var platform: String = "",
    @SerializedName("created_at")
    var createdAt: String = "",
)
