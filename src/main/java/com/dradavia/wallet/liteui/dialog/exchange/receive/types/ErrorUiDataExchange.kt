/*
 * Pairs the list item to update with an optional error title and message.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.types

data class ErrorUiDataExchange(
    val itemToUpdate: SCurrencyItemExchange,
    val errorTitle: String? = null,
    val errorMessage: String?
)
