/*
 * Gson-mapped balance analytics for one period, with change figures kept as strings and a nested
 * array of points. Room stores it under a composite key.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.annotation.Keep
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
@Entity(primaryKeys = ["period", "currency", "isToken"])
class AnalyticsBalanceDto : Serializable {

    @SerializedName("period")
    var period = ""

    @SerializedName("from")
    var from: String? = ""

    @SerializedName("to")
    var to: String? = ""

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""

    @SerializedName("percent_change")
    var percentChange: String? = null

    @SerializedName("fiat_change")
    var fiatChange: String? = null

    @SerializedName("fiat_percent_change")
    var fiatPercentChange: String? = null

    @SerializedName("points")
    var points: Array<AnalyticsBalancePointDto>? = arrayOf()

    /**
     * isToken and currency join period in the Room primary key, so rows that differ only in these
     * two fields are kept apart.
     */
    var isToken = false

    var platform = ""

    var currency: String = ""
}
