/*
 * Request body that carries the token under the "token" key; the token may be null.
 */
package com.dradavia.wallet.model.util.web.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResendConfirmationCodeRequestDto(
    @SerializedName("token")
    val token: String?,
)
