/*
 * Room entity caching one chart series per currency and period pair, since those two columns form
 * the composite primary key.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity

@Entity(primaryKeys = ["currency", "period"])
data class CurrencyChartDbEntity(
    var currency: String,
    var fiatCurrency: String,
    var period: Int,
    var priceChangePercentage: String?,
    var values: String,
    var lastUpdatingTime: Long,
)
