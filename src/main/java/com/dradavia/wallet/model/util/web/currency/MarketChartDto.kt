/*
 * Gson model of three chart series: prices, market caps and total volumes, each a list of numeric
 * rows, empty until filled and null if JSON sends null.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class MarketChartDto : Serializable {
    @SerializedName("prices")
    var prices: List<List<Double>>? = emptyList()

    @SerializedName("market_caps")
    var marketCaps: List<List<Double>>? = emptyList()

    @SerializedName("total_volumes")
    var totalVolumes: List<List<Double>>? = emptyList()
}
