/*
 * Declares the suspending contract for turning analytic categories into one formatted spending
 * total.
 */
package com.dradavia.wallet.liteui.spending.interactor

import com.dradavia.wallet.model.util.analytic.AnalyticCategory

interface ITimeIntervalSpendingInteractor {

    suspend fun getTotalSpending(listCategories: List<AnalyticCategory>): String
}
