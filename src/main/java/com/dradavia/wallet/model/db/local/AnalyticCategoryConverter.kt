/*
 * Room type converter that stores a list of AnalyticCategory as one JSON string column and
 * rebuilds the list from it, using jsonConverter in both directions.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.google.gson.reflect.TypeToken

class AnalyticCategoryConverter {
    @TypeConverter
    fun analyticCategoryFromJson(json: String): List<AnalyticCategory>?  {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so the
        // parser knows to build AnalyticCategory items.
        val listType = object : TypeToken<List<AnalyticCategory>>() {}.type
        return jsonConverter().fromJson(json,listType)
    }

    @TypeConverter
    fun analyticCategoryToJson(analyticCategory: List<AnalyticCategory>?):String {
        return jsonConverter().toJson(analyticCategory)
    }
}
