/*
 * Names the lite sell flow's steps and outcomes, from the trade dialog through amount entry,
 * preview and web view, as string event names prefixed "lite_sell_". Order completion and payment
 * confirmation each split into success, client error and server error.
 */
package com.dradavia.wallet.model.analyticstrack

enum class SellLiteCryptoAssetsEvents(val value: String){
    OPEN_TRADE_DIALOG("lite_sell_open_trade_dialog"),
    CLICK_SELL_ON_TRADE_DIALOG("lite_sell_click_sell_on_trade_dialog"),
    SELECT_CURRENCY_FOR_SELL("lite_sell_select_currency_for_sell"),
    OPEN_ENTER_AMOUNT_SCREEN("lite_sell_open_enter_amount_screen"),
    CHANGE_PROVIDER("lite_sell_change_provider"),
    OPEN_PREVIEW_SCREEN("lite_sell_open_preview_screen"),
    RETURN_TO_ENTER_AMOUNT_SCREEN("lite_sell_return_to_enter_amount_screen"),
    /**
     * The constant says exchange but the value is "lite_sell_cancel_flow".
     */
    CANCEL_EXCHANGE_FLOW("lite_sell_cancel_flow"),
    OPEN_WEB_VIEW_SCREEN("lite_sell_open_web_view_screen"),
    RETURN_TO_PREVIEW_SCREEN("lite_sell_return_to_preview_screen"),
    COMPLETED_ORDER_SUCCESS("lite_sell_complete_order_success"),
    COMPLETED_ORDER_CLIENT_ERROR("lite_sell_complete_order_client_error"),
    COMPLETED_ORDER_SERVER_ERROR("lite_sell_complete_order_server_error"),
    /**
     * Here the value puts "success" before the action, unlike the two error values below it.
     */
    CONFIRM_SELL_PAYMENT_SUCCESS("lite_sell_success_confirm_sell_payment"),
    CONFIRM_SELL_PAYMENT_CLIENT_ERROR("lite_sell_confirm_sell_payment_client_error"),
    CONFIRM_SELL_PAYMENT_SERVER_ERROR("lite_sell_confirm_sell_payment_server_error")
}
