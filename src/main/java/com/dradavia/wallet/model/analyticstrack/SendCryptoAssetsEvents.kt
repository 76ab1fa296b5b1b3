/*
 * Names the send flow's screens and outcomes as string event names. For both amount entry and
 * address entry, opening the screen and returning to it are separate constants.
 */
package com.dradavia.wallet.model.analyticstrack

enum class SendCryptoAssetsEvents(val value: String) {
    SCREEN_WITH_WALLET_SELECTION_OPENED("send_opened_screen_with_wallet_selection"),
    SCREEN_WITH_AMOUNT_ENTERING_OPENED("send_opened_screen_with_amount_entering"),
    SCREEN_WITH_AMOUNT_ENTERING_RETURNED("send_returned_to_previous_screen_with_amount_entering"),
    SCREEN_WITH_ADDRESS_ENTERING_OPENED("send_screen_with_address_entering_opened"),
    SCREEN_WITH_ADDRESS_ENTERING_RETURNED("send_returned_to_previous_screen_with_address_entering"),
    SCREEN_WITH_SEND_PREVIEW_OPENED("send_opened_screen_with_send_preview"),
    CLOSE_SEND_PREVIEW_SCREEN("send_screen_closed"),
    CLOSE_ENTER_ADDRESS_SCREEN("send_enter_address_screen_closed"),
    SEND_BUTTON_PRESSED("send_pressed_send_button"),
    /**
     * These three values lack the "send_" prefix that every other value here carries.
     */
    TRANSACTION_SUCCESSFUL("transaction_successful"),
    TRANSACTION_CLIENT_ERROR("transaction_client_error"),
    TRANSACTION_SERVER_ERROR("transaction_server_error")
}
