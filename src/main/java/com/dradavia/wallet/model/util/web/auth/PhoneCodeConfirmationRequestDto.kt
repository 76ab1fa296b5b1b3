/*
 * Request body pairing a confirmation code with a token, serialized by Gson under the keys code
 * and token.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class PhoneCodeConfirmationRequestDto : Serializable {
    @SerializedName("code")
    var code: String? = ""
    @SerializedName("token")
    var token: String? = ""
}
