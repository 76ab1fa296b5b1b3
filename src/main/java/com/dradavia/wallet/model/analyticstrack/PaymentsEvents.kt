/*
 * Maps payments-tab actions to string event names, each value starting "payments_"; opening the
 * buy tab and opening the trade tab are tracked separately.
 */
package com.dradavia.wallet.model.analyticstrack

enum class PaymentsEvents(val value: String) {
    PAYMENTS_TAB_OPENED("payments_tab_is_opened"),
    PAYMENTS_OPEN_RECENT_TRANSACTIONS("payments_open_recent_transactions"),
    PAYMENTS_BUY_TAB_OPENED("payments_buy_tab_is_opened"),
    PAYMENTS_TRADE_TAB_OPENED("payments_trade_tab_is_opened")
}
