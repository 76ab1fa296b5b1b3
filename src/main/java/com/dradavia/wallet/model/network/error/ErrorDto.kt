/*
 * Gson-mapped error body. The no-argument constructor runs, so keys missing from the JSON keep
 * their empty-string defaults.
 */
package com.dradavia.wallet.model.network.error

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ErrorDto : Serializable {

    @SerializedName("error")
    var error: String? = ""

    @SerializedName("error_description")
    var errorDescription: String? = ""

    @SerializedName("args")
    var args: Any? = null
}
