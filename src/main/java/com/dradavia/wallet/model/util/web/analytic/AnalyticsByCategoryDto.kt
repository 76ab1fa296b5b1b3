/*
 * Holds one global category's spending figures (amount, percent, transaction count, code and name)
 * as mapped by Gson through the SerializedName keys. @Keep stops shrinking from renaming the
 * fields.
 */
package com.dradavia.wallet.model.util.web.analytic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AnalyticsByCategoryDto : Serializable{
    @SerializedName("amount")
    var amount: Double = 0.0
    @SerializedName("percent")
    var percent = 0.0
    @SerializedName("transaction_count")
    var transactionCount = 0
    @SerializedName("global_category_code")
    var globalCategoryCode: String? = ""
    @SerializedName("global_category_name")
    var globalCategoryName: String? = ""
    /**
     * Breaks this category down into client categories and starts as an empty array rather than
     * null.
     */
    @SerializedName("client_categories")
    var clientCategories: Array<AnalyticsByClientCategoryDto>? = emptyArray()
}
