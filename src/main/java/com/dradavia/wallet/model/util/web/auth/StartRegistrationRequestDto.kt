/*
 * Request body that starts registration with a phone number and an optional reference code.
 * referenceCode starts null while phone starts empty.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class StartRegistrationRequestDto : Serializable {
    @SerializedName("reference_code")
    var referenceCode: String? = null
    @SerializedName("phone")
    var phone: String? = ""
}
