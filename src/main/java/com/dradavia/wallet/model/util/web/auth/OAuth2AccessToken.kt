/*
 * Holds an OAuth2 access-token payload as read by Gson: access and refresh tokens, type and scope,
 * plus expiry as seconds and as a string.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class OAuth2AccessToken : Serializable {
    /**
     * Typed as Any, so Gson parses whatever JSON sits here into its generic maps, lists, strings,
     * numbers or booleans.
     */
    @SerializedName("additional_information")
    var additionalInformation: Any? = null
    @SerializedName("expired")
    var expired: Boolean? = null
    @SerializedName("expiration")
    var expiration: String? = ""
    @SerializedName("expires_in")
    var expiresIn: Int? = 0
    @SerializedName("refresh_token")
    var refreshToken: String? = ""
    @SerializedName("access_token")
    var accessToken: String? = ""
    @SerializedName("scope")
    var scope: String? = ""
    @SerializedName("token_type")
    var tokenType: String? = ""
    /**
     * A val, so Kotlin code cannot reassign it; Gson still sets it by reflection.
     */
    @SerializedName("value")
    val value: String = ""
}
