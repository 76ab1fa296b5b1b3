/*
 * Pushes a non-null message into the view model's error-dialog event, and a null message sends
 * nothing.
 */
package com.dradavia.wallet.liteui.sell.confirm

class OpenErrorDialogEventSender(
    private val message: String?,
    private val vm: SellConfirmTransactionVm
) {
    suspend fun send() = run { message?.let { vm._openErrorDialogEvent.send(element = it) } }
}
