/*
 * Serializable Gson model of a global category: a system flag that stays null unless set, plus a
 * code and name that default to empty text.
 */
package com.dradavia.wallet.model.util.web.category

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class GlobalCategoryDto : Serializable {
    @SerializedName("system")
    var system: Boolean? = null

    @SerializedName("code")
    var code: String? = ""

    @SerializedName("name")
    var name: String? = ""
}
