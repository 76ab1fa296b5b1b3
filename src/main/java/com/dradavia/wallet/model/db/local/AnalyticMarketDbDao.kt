/*
 * Room DAO with one update of an existing AnalyticMarketUi row, matched by primary key; nothing is
 * inserted when no row matches.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi

@Dao
interface AnalyticMarketDbDao {
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateMarket(marketUi: AnalyticMarketUi)
}
