package com.dradavia.wallet.model.analyticstrack

/**
 * Start screen event names, prefixed "start_screen_".
 */
enum class StartScreenEvents(val value: String) {
    DASHBOARD_TAB_OPENED("start_screen_dashboard_tab_opened")
}
