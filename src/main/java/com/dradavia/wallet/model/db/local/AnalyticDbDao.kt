/*
 * Room DAO for AnalyticsBalanceDto rows, which are keyed for lookup by period, platform, currency
 * and token flag; one REPLACE insert writes them, and the same lookup is offered as a Flow or a
 * one-shot suspend read.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import kotlinx.coroutines.flow.Flow

@Dao
interface AnalyticDbDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putOrUpdate(analytic: AnalyticsBalanceDto)


    /**
     * The Flow emits again after each change to the table and emits null while no row matches;
     * LIMIT 1 keeps one row if several match.
     */
    @Query("SELECT * FROM AnalyticsBalanceDto WHERE period=:period AND currency=:currency AND platform=:platform AND isToken=:isToken LIMIT 1")
    fun getFlow( period: String, platform: String, currency:String, isToken: Boolean): Flow<AnalyticsBalanceDto?>

    /**
     * Arguments bind by name, so the parameter order differing from the query's has no effect.
     */
    @Query("SELECT * FROM AnalyticsBalanceDto WHERE period=:period AND currency=:currency AND platform=:platform AND isToken=:isToken LIMIT 1")
    suspend fun get( period: String,platform: String,currency:String,isToken:Boolean): AnalyticsBalanceDto?
}
