/*
 * Names the steps of the lite buy flow as string event names. Every value carries the "lite_buy_"
 * prefix, which keeps them distinct from same-named steps in other flows.
 */
package com.dradavia.wallet.model.analyticstrack

enum class BuyCryptoLiteAssetsEvents(val value: String) {
    BUY_CURRENCY_OPEN_FROM_WALLET("lite_buy_dialog_buy_currency_open_from_wallet"),
    OPEN_SCREEN_ENTER_AMOUNT("lite_buy_open_screen_enter_amount"),
    CHANGED_PROVIDER("lite_buy_changed_provider"),
    CLICK_NEXT_BUTTON("lite_buy_click_next_button"),
    OPEN_SCREEN_ORDER_PREVIEW("lite_buy_open_screen_order_preview"),
    RETURN_TO_ENTER_AMOUNT_SCREEN("lite_buy_return_to_enter_amount_screen"),
    OPEN_WEB_VIEW_SCREEN("lite_buy_open_web_view_screen"),
    ERROR_DURING_PAYMENT_CREATION("lite_buy_error_during_payment_creation")
}
