/*
 * Room entity storing one list of market analytics per time interval string, which is the primary
 * key, so each interval has at most one row.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.dradavia.wallet.model.db.local.TimeIntervalAnalyticScopeConverter

@Entity
data class TimeIntervalAnalyticScope(
    @PrimaryKey
    var timeInterval: String = TimeInterval.getDefaultTimeInterval().interval,

    @TypeConverters(TimeIntervalAnalyticScopeConverter::class)
    var listAnalytic: List<AnalyticMarketUi>? = emptyList()
)
