/*
 * Lets Room store a List<AnalyticMarketUi> column as JSON text through the shared jsonConverter;
 * the TypeToken keeps the element type, so parsing yields AnalyticMarketUi objects rather than
 * generic maps.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.google.gson.reflect.TypeToken

class TimeIntervalAnalyticScopeConverter {

    @TypeConverter
    fun jsonToTimeIntervalAnalyticScope(json: String): List<AnalyticMarketUi> {
        val analyticJson = object : TypeToken<List<AnalyticMarketUi>>() {}.type
        return jsonConverter().fromJson(json, analyticJson)
    }

    @TypeConverter
    fun timeIntervalAnalyticScopeToJson(list: List<AnalyticMarketUi>): String {
        return jsonConverter().toJson(list)
    }
}
