/*
 * Pairs a dialog item with an optional error title and message.
 */
package com.dradavia.wallet.liteui.dialog.buy.types

data class ErrorUiData(
    val itemToUpdate: SCurrencyItem,
    val errorTitle: String? = null,
    val errorMessage: String?,
)
