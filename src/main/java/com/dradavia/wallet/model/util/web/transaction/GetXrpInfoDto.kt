/*
 * Gson-mapped pair of an integer sequence and a string fee; absent keys leave 0 and an empty
 * string.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class GetXrpInfoDto : Serializable {
    @SerializedName("sequence")
    var sequence: Int = 0

    @SerializedName("fee")
    var fee: String = ""
}
