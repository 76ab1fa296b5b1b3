/*
 * Holds one client category's share as nested in the client_categories array of
 * AnalyticsByCategoryDto, with amount and percent as Double and the id as Int.
 */
package com.dradavia.wallet.model.util.web.analytic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AnalyticsByClientCategoryDto : Serializable{
    @SerializedName("amount")
    var amount: Double = 0.0
    @SerializedName("client_category_id")
    var clientCategoryId = 0
    @SerializedName("percent")
    var percent = 0.0
    @SerializedName("transaction_count")
    var transactionCount = 0
    @SerializedName("client_category_name")
    var clientCategoryName: String =""
}
