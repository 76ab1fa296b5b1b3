/*
 * Lists dashboard actions and their string event names, all prefixed "dashboard_". Success and
 * failure of adding a currency, adding a token and creating a wallet each get their own constant,
 * so each outcome has a separate name.
 */
package com.dradavia.wallet.model.analyticstrack

enum class DashboardEvents(val value: String) {
    NEW_CURRENCY_ADDED("dashboard_new_currency_added"),
    NEW_CURRENCY_ADDING_ERROR("dashboard_new_currency_adding_error"),
    NEW_TOKEN_ADDED("dashboard_new_token_added"),
    NEW_TOKEN_ADDING_ERROR("dashboard_new_token_adding_error"),
    OPEN_ERC20_TAB_IN_CAROUSEL("dashboard_open_erc_20_tab_in_carousel"),
    OPEN_CURRENCY_TAB_IN_CAROUSEL("dashboard_open_currency_tab_in_carousel"),
    OPEN_GAS_TANK_FROM_ERC_20_TAB("dashboard_open_gas_tank_from_erc_20_tab"),
    NEW_WALLET_CREATION_SUCCESS("dashboard_new_wallet_creation_success"),
    NEW_WALLET_CREATION_ERROR("dashboard_new_wallet_creation_error"),
    /**
     * The value says "swipe" where the constant says "swiped"; the string is the name that gets
     * recorded.
     */
    SWIPED_TOTAL_BALANCE("dashboard_swipe_total_balance"),
    SWITCH_CHART_PERIOD("dashboard_switch_chart_period"),
    SWITCH_FIAT_CRYPTO_CHART("dashboard_switch_fiat_crypto_chart"),
    TRADE_BUTTON_PRESSED("dashboard_trade_button_pressed"),
    BUY_BUTTON_FOR_SPECIFIC_WALLET_PRESSED("dashboard_buy_button_for_specific_wallet_pressed"),
    REQUEST_BUTTON_FOR_SPECIFIC_WALLET_PRESSED("dashboard_request_button_for_specific_wallet_pressed")
}
