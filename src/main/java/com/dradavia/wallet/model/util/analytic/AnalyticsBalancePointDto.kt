/*
 * One Gson-parsed point of a balance series: a date, a balance that defaults to "0" and an
 * optional fiat balance, all as strings.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AnalyticsBalancePointDto : Serializable {

    @SerializedName("date")
    var date: String? = ""

    @SerializedName("balance")
    var balance: String? = "0"

    @SerializedName("fiat_balance")
    var fiatBalance: String? = null
}
