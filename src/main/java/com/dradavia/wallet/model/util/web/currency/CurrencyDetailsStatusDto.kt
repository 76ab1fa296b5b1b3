/*
 * Status values Gson reads from the exact strings ACTIVE and BLOCKED; other strings deserialize to
 * null.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class CurrencyDetailsStatusDto {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("BLOCKED")
    BLOCKED
}
