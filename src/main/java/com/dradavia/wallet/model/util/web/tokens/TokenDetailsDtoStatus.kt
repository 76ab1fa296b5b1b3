/*
 * Token status as the server sends it, matched to the strings ACTIVE and BLOCKED.
 */
package com.dradavia.wallet.model.util.web.tokens

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class TokenDetailsDtoStatus {
    @SerializedName("ACTIVE")
    ACTIVE,

    @SerializedName("BLOCKED")
    BLOCKED,
}
