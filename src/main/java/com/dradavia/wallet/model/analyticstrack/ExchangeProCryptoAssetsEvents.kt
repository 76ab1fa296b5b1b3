/*
 * Names the steps and outcomes of the pro exchange flow as string event names prefixed
 * "pro_exchange_". Closing the flow is tracked separately from the enter-amount and order-preview
 * screens. Completing and confirming a payment each split into success, client error and server
 * error.
 */
package com.dradavia.wallet.model.analyticstrack

enum class ExchangeProCryptoAssetsEvents(val value: String) {
    OPEN_EXCHANGE_FROM_TRADE_SCREEN("pro_exchange_open_exchange_from_trade_screen"),
    OPEN_EXCHANGE_FROM_WALLET_OPTIONS("pro_exchange_open_exchange_from_wallet_options"),
    OPEN_EXCHANGE_SCREEN("pro_exchange_open_exchange_screen"),
    OPEN_ENTER_AMOUNT_SCREEN("pro_exchange_open_enter_amount_screen"),
    RETURN_TO_EXCHANGE_SCREEN("pro_exchange_return_to_exchange_screen"),
    CLOSE_EXCHANGE_FLOW_FROM_ENTER_AMOUNT("pro_exchange_close_exchange_flow_from_enter_amount"),
    OPEN_ORDER_PREVIEW_SCREEN("pro_exchange_open_order_preview_screen"),
    RETURN_TO_ENTER_AMOUNT_SCREEN("pro_exchange_return_to_enter_amount_screen"),
    /**
     * The value ends in "from_order_preview" without the "_screen" the constant name has.
     */
    CLOSE_EXCHANGE_FLOW_FROM_ORDER_PREVIEW_SCREEN("pro_exchange_close_exchange_flow_from_order_preview"),
    COMPLETED_EXCHANGE_PAYMENT_SUCCESS("pro_exchange_completed_exchange_payment_success"),
    COMPLETED_EXCHANGE_PAYMENT_CLIENT_ERROR("pro_exchange_completed_exchange_payment_client_error"),
    COMPLETED_EXCHANGE_PAYMENT_SERVER_ERROR("pro_exchange_completed_exchange_payment_server_error"),
    /**
     * Confirmation values use the shorter "pro_exchange_confirm_payment_" stem, without repeating
     * "exchange".
     */
    CONFIRM_EXCHANGE_PAYMENT_SUCCESS("pro_exchange_confirm_payment_success"),
    CONFIRM_EXCHANGE_PAYMENT_CLIENT_ERROR("pro_exchange_confirm_payment_client_error"),
    CONFIRM_EXCHANGE_PAYMENT_SERVER_ERROR("pro_exchange_confirm_payment_server_error")
}
