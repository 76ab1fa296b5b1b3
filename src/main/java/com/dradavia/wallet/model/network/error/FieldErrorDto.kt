/*
 * Gson-mapped description of one invalid request field. Every property is nullable and is null
 * when its key is absent.
 */
package com.dradavia.wallet.model.network.error

import com.google.gson.annotations.SerializedName

data class FieldErrorDto(

        @SerializedName("field")
        var field: String? = null,

        @SerializedName("code")
        var code: String? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("key")
        var key: String? = null

)
