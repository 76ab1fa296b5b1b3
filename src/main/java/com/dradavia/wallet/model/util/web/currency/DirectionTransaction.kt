/*
 * Transaction direction parsed by Gson from DEPOSIT or WITHDRAWAL; any other string becomes null.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class DirectionTransaction {
    @SerializedName("DEPOSIT")
    DEPOSIT,
    @SerializedName("WITHDRAWAL")
    WITHDRAWAL
}
