/*
 * Logs whether adding a currency worked: true sends NEW_CURRENCY_ADDED and false sends
 * NEW_CURRENCY_ADDING_ERROR to analytics.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent

object DashboardFragmentCurrencyAddedResult : (Boolean) -> Unit {
    /**
     * Each call tracks exactly one of the two events.
     */
    override fun invoke(result: Boolean) {
        if (result) {
            trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDED.value)
        } else {
            trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDING_ERROR.value)
        }
    }
}
