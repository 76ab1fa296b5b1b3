/*
 * Gson model holding one nullable category code, defaulting to empty text.
 */
package com.dradavia.wallet.model.util.web.category

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GlobalCategoryAssignDto {
    @SerializedName("code")
    var code: String? = ""
}
