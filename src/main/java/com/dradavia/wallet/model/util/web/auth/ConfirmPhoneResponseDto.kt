/*
 * Reply to a phone confirmation step, parsed by Gson. The nested Status enum is matched to the
 * JSON status value by constant name.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class ConfirmPhoneResponseDto : Serializable {
    @SerializedName("code_expiry_at")
    var codeExpiryAt: String? = null
    @SerializedName("status")
    var status: Status? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("tries_left")
    var triesLeft: Int? = null
    @SerializedName("token_expiry_at")
    var tokenExpiryAt: String? = ""
    @SerializedName("phone")
    var phone: String? = ""

    companion object {
        /**
         * Keeping the constant names matters because Gson maps the JSON string to a constant by
         * name. An unknown value yields a null status.
         */
        @Keep
        enum class Status {
            PHONE_CONFIRMATION, PHONE_CONFIRMATION_ERROR, DUPLICATED, CONFIRMED
        }
    }
}
