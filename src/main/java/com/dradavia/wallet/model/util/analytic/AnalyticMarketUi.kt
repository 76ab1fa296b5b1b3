/*
 * Room entity for one currency's market row, keyed by titleCurrency, where rate and diff are
 * preformatted strings and chart data maps doubles to doubles.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dradavia.wallet.R

@Entity
data class AnalyticMarketUi(

    @PrimaryKey
    var titleCurrency : String = "",

    var shortNameCurrency: String = "",

    var rate : String = "0",

    var diff : String = "0%",

    var chartData : Map<Double, Double>? = emptyMap(),

    var colorDiffLabel : Int = R.color.ufo_green,

    var isPositiveChart : Boolean = true
)
