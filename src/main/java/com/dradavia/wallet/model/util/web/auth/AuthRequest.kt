/*
 * Request body with refresh_token, grant_type and client_id fields for an OAuth2 token request.
 * Every field is nullable and starts as an empty string.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AuthRequest : Serializable {
    @SerializedName("refresh_token")
    var refreshToken: String? = ""
    @SerializedName("grant_type")
    var grantType: String? = ""
    @SerializedName("client_id")
    var clientId: String? = ""
}
