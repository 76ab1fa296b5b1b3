/*
 * Lists the states a transaction can be in; Gson maps each constant from a JSON string spelled
 * exactly like its name.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class StatusTransaction {
    @SerializedName("PENDING")
    PENDING,
    @SerializedName("WAITING")
    WAITING,
    @SerializedName("UNCONFIRMED")
    UNCONFIRMED,
    @SerializedName("SUCCEED")
    SUCCEED,
    @SerializedName("DECLINED")
    DECLINED,
}
