/*
 * Passes a possibly null error message on to the view model's error-dialog event.
 */
package com.dradavia.wallet.liteui.sell.confirm

class FundSendErrorHandler(
    private val vm: SellConfirmTransactionVm
) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        vm.sendOpenErrorDialogEvent(message)
    }
}
