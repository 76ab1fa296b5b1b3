/*
 * Names the steps and outcomes of the lite exchange flow as string event names with the
 * "lite_exchange_" prefix. Order completion and transaction confirmation each split into success,
 * client error and server error constants.
 */
package com.dradavia.wallet.model.analyticstrack

enum class ExchangeLiteCryptoAssetsEvents(val value: String) {
    OPEN_EXCHANGE_FROM_TRADE_DIALOG("lite_exchange_open_exchange_from_trade_dialog"),
    OPEN_EXCHANGE_FROM_WALLET("lite_exchange_from_wallet"),
    SELECT_CURRENCY_FOR_EXCHANGE("lite_exchange_select_currency_for_exchange"),
    SELECT_CURRENCY_FOR_RECEIVE("lite_exchange_select_currency_for_receive"),
    OPEN_AMOUNT_SCREEN("lite_exchange_open_amount_screen"),
    CLOSE_AMOUNT_SCREEN("lite_exchange_close_amount_screen"),
    OPEN_ORDER_PREVIEW_SCREEN("lite_exchange_open_order_preview_screen"),
    RETURN_TO_ENTER_AMOUNT_SCREEN("lite_exchange_return_to_enter_amount_screen"),
    CLOSE_EXCHANGE_FLOW("lite_exchange_close_exchange_flow"),
    COMPLETE_ORDER_SUCCESS("lite_exchange_complete_order_success"),
    COMPLETE_ORDER_CLIENT_ERROR("lite_exchange_complete_order_client_error"),
    COMPLETE_ORDER_SERVER_ERROR("lite_exchange_complete_order_server_error"),
    /**
     * These three constants say transaction but their values say payment. The value string carries
     * its own wording, so renaming a constant does not change the event name.
     */
    CONFIRM_EXCHANGE_TRANSACTION_SUCCESS("lite_exchange_confirm_exchange_payment_success"),
    CONFIRM_EXCHANGE_TRANSACTION_CLIENT_ERROR("lite_exchange_confirm_exchange_payment_client_error"),
    CONFIRM_EXCHANGE_TRANSACTION_SERVER_ERROR("lite_exchange_confirm_exchange_payment_server_error")
}
