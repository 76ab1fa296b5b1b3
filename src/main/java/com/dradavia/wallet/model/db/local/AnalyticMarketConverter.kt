/*
 * Room type converter that stores a Double-to-Double map, used as chart data, as one JSON string
 * column and reads it back.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.google.gson.reflect.TypeToken

class AnalyticMarketConverter {
    @TypeConverter
    fun chartDataFromJson(json: String): Map<Double, Double>? {
        // The token carries both Double types to the parser, so keys and values come back as
        // Double.
        val listType = object : TypeToken<Map<Double,Double>>() {}.type
        return jsonConverter().fromJson(json, listType)
    }

    @TypeConverter
    fun chartDataToJson(chartData: Map<Double, Double>?): String {
        return jsonConverter().toJson(chartData)
    }

}
