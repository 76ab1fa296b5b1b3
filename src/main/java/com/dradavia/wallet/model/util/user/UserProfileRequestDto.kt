/*
 * Request body with only the two names and email, written by Gson under snake_case keys.
 */
package com.dradavia.wallet.model.util.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserProfileRequestDto(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
)
