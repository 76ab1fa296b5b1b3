/*
 * Gson model of one currency's market entry: its id, current price and price change percentages
 * over five periods, all kept as nullable strings. getPercentByPeriod picks the percentage that
 * matches a Period, so callers need not switch on the period themselves.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.Period
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class CurrencyMarketDto : Serializable {
    @SerializedName("current_price")
    var currentPrice: String? = null

    @SerializedName("price_change_percentage_24h_in_currency")
    var percentageDay: String? = null

    @SerializedName("price_change_percentage_1h_in_currency")
    var percentageHour: String? = null

    @SerializedName("price_change_percentage_7d_in_currency")
    var percentageWeek: String? = null

    @SerializedName("price_change_percentage_30d_in_currency")
    var percentageMonth: String? = null

    @SerializedName("price_change_percentage_1y_in_currency")
    var percentageYear: String? = null

    @SerializedName("id")
    var currency: String? = ""

    /**
     * Exhaustive when over Period, e.g. WEEK returns percentageWeek; null means the response
     * lacked that field, and a new Period constant fails compilation until a branch is added.
     */
    fun getPercentByPeriod(period: Period): String? = when (period) {
        Period.HOUR -> percentageHour
        Period.DAY -> percentageDay
        Period.WEEK -> percentageWeek
        Period.MONTH -> percentageMonth
        Period.YEAR -> percentageYear
    }
}
