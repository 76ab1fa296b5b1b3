/*
 * Room DAO that saves a PeriodAnalyticScope row and reads it back by its period string.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope

@Dao
interface AnalyticCategoryDbDao {

    /**
     * REPLACE means a scope that conflicts with a stored row overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(categories: PeriodAnalyticScope)


    /**
     * Returns null when no row has this period.
     */
    @Query("SELECT * FROM PeriodAnalyticScope WHERE period=:period")
    suspend fun getAnalyticList(
        period: String
    ): PeriodAnalyticScope?
}
