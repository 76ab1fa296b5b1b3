/*
 * Maps analytics-tab user actions to the string event names kept in each constant's value.
 */
package com.dradavia.wallet.model.analyticstrack

enum class AnalyticsEvents(val value: String) {
    ANALYTICS_TAB_OPENED("analytics_tab_is_opened"),
    ANALYTICS_SWITCH_PERIOD("analytics_switch_period"),
    ANALYTICS_CHOOSING_POINT_ON_CHART("analytics_chose_point_on_chart")
}
