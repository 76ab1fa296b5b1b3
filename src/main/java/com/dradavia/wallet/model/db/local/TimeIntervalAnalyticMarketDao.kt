/*
 * Saves and reads one TimeIntervalAnalyticScope row per timeInterval key; insert replaces a
 * conflicting row, get reads it once, and observeTimeIntervalAnalytic returns a Flow that re-emits
 * whenever the table changes.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope
import kotlinx.coroutines.flow.Flow

@Dao
interface TimeIntervalAnalyticMarketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(scope: TimeIntervalAnalyticScope)

    @Query("SELECT * FROM TimeIntervalAnalyticScope WHERE timeInterval=:timeInterval LIMIT 1")
    suspend fun get(timeInterval: String): TimeIntervalAnalyticScope?

    @Query("SELECT * FROM TimeIntervalAnalyticScope WHERE timeInterval=:timeInterval LIMIT 1")
    fun observeTimeIntervalAnalytic(timeInterval: String): Flow<TimeIntervalAnalyticScope?>
}
