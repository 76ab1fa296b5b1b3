/*
 * Names the steps of the pro buy flow as string event names, each value prefixed "pro_buy_".
 */
package com.dradavia.wallet.model.analyticstrack

enum class BuyCryptoProAssetsEvents(val value: String) {
    SCREEN_WITH_CURRENCY_SELECTION_OPENED("pro_buy_opened_screen_with_currency_selection"),
    DIALOG_WITH_CRYPTO_CURRENCY_SELECTION_OPENED("pro_buy_opened_dialog_with_crypto_currency_selection"),
    DIALOG_WITH_FIAT_CURRENCY_SELECTION_OPENED("pro_buy_opened_dialog_with_fiat_currency_selection"),
    SCREEN_WITH_CURRENCY_SELECTION_RETURNED("pro_buy_returned_screen_with_currency_selection"),
    SCREEN_WITH_AMOUNT_ENTERING_OPENED("pro_buy_opened_screen_with_amount_entering"),
    CHANGE_PAYMENT_PROVIDER("pro_buy_changed_payment_provider"),
    SCREEN_WITH_ORDER_PREVIEW_OPENED("pro_buy_opened_screen_with_order_preview"),
    /**
     * The value string covers both the buy-button press and the web view opening, which the
     * constant name alone does not show.
     */
    OPENED_BUY_WEB_VIEW_UI("pro_buy_pressed_buy_button_and_opened_web_view_ui")
}
