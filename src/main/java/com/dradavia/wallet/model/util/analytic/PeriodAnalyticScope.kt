/*
 * Room entity keyed by period that holds that period's list of analytic categories.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PeriodAnalyticScope(

    @PrimaryKey
    val period: String,

    val listCategories: List<AnalyticCategory>
)
