/*
 * Request body that completes registration by combining a token with device id and info and an
 * optional NotificationTokenRegisterDto.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.notification.NotificationTokenRegisterDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class CompleteRegistrationRequestDto : Serializable {
    /**
     * Starts null, unlike the string fields. With Gson's default settings a null field is left out
     * of the JSON, so this key is absent until it is set.
     */
    @SerializedName("notification")
    var notification: NotificationTokenRegisterDto? = null
    @SerializedName("token")
    var token: String? = ""
    @SerializedName("device_id")
    var deviceId: String? = ""
    @SerializedName("device_info")
    var deviceInfo: String? = ""
}
