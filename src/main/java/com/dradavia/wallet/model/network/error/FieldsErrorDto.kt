/*
 * Gson-mapped validation error that pairs the general error code and description with a list of
 * per-field errors.
 */
package com.dradavia.wallet.model.network.error

import com.google.gson.annotations.SerializedName

data class FieldsErrorDto(

        @SerializedName("error")
        val error: String,

        @SerializedName("error_description")
        val errorDescription: String,

        @SerializedName("args")
        val args: Map<Any, Any>,

        @SerializedName("fields")
        val fields: List<FieldErrorDto>

)
