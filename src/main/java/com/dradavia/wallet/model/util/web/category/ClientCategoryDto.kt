/*
 * Serializable Gson model of a client category; nullable id and name default to 0 and empty text.
 */
package com.dradavia.wallet.model.util.web.category

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ClientCategoryDto : Serializable {
    @SerializedName("id")
    var id: Int? = 0

    @SerializedName("name")
    var name: String? = ""
}
