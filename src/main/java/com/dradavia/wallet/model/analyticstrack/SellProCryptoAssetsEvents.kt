/*
 * Names the pro sell flow's steps and outcomes as string event names prefixed "pro_sell_".
 * Completing and confirming a sell each split into success, client error and server error.
 */
package com.dradavia.wallet.model.analyticstrack

enum class SellProCryptoAssetsEvents(val value: String) {
    /**
     * The constant says "tab on" but the value says "from_trade_screen", matching the
     * wallet-options entry below.
     */
    OPEN_SELL_TAB_ON_TRADE_SCREEN("pro_sell_open_sell_from_trade_screen"),
    OPEN_SELL_TAB_FROM_WALLET_OPTIONS("pro_sell_open_sell_from_wallet_options"),
    OPEN_ENTER_AMOUNT_SCREEN("pro_sell_open_enter_amount_screen"),
    CLOSE_ENTER_AMOUNT_SCREEN("pro_sell_close_enter_amount_screen"),
    CHANGE_PROVIDER("pro_sell_change_provider"),
    /**
     * The value drops "order" and reads "open_preview_screen".
     */
    OPEN_ORDER_PREVIEW_SCREEN("pro_sell_open_preview_screen"),
    RETURN_TO_ENTER_AMOUNT_SCREEN("pro_sell_return_to_enter_amount_screen"),
    OPEN_WEB_VIEW_SCREEN("pro_sell_open_web_view_screen"),
    RETURN_TO_ORDER_PREVIEW_SCREEN("pro_sell_return_to_order_preview_screen"),
    COMPLETED_SELL_PAYMENT_SUCCESS("pro_sell_completed_payment_success"),
    COMPLETED_SELL_PAYMENT_CLIENT_ERROR("pro_sell_completed_payment_client_error"),
    COMPLETED_SELL_PAYMENT_SERVER_ERROR("pro_sell_completed_payment_server_error"),
    CONFIRM_SELL_TRANSACTION_SUCCESS("pro_sell_confirm_transaction_success"),
    CONFIRM_SELL_TRANSACTION_CLIENT_ERROR("pro_sell_confirm_transaction_client_error"),
    CONFIRM_SELL_TRANSACTION_SERVER_ERROR("pro_sell_confirm_transaction_server_error")
}
