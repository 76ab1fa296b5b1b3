/*
 * Room type converter that stores an array of AnalyticsBalancePointDto as one JSON string column
 * and turns it back into an array, using jsonConverter both ways.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.analytic.AnalyticsBalancePointDto
import com.google.gson.reflect.TypeToken

class AnalyticConverter {
    @TypeConverter
    fun analyticBalanceDtoFromJson(json: String): Array<AnalyticsBalancePointDto>?  {
        // An Array type token keeps the element type at runtime, so the parser builds a typed
        // AnalyticsBalancePointDto array.
        val listType = object : TypeToken<Array<AnalyticsBalancePointDto>>() {}.type
        return jsonConverter().fromJson(json,listType)
    }

    @TypeConverter
    fun analyticBalanceDtoToJson(analyticBalanceDto: Array<AnalyticsBalancePointDto>?):String {
        return jsonConverter().toJson(analyticBalanceDto)
    }

}
