/*
 * Forwards a token chart response to the view model only while the captured token entity is marked
 * selected.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto

class TokenChartCallback(
    private val entity: TokensEntity,
    private val vm: DashboardVm,
    private val period: Period) : (AnalyticsBalanceDto?, Boolean) -> Unit {

    override fun invoke(dto: AnalyticsBalanceDto?, responsed: Boolean) {
        // The flag is read when the response arrives; otherwise the response is dropped.
        if (entity.isSelect) {
            vm.onChartRetrieved(period, dto, responsed)
        }
    }
}
