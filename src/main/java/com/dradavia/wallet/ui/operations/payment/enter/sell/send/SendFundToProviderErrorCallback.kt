/*
 * Forwards a possibly null error string from a send callback unchanged to the view model's
 * showErrorDialogs.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

class SendFundToProviderErrorCallback(
    val vm: SellSendVm,
) : ((String?) -> Unit) {
    override fun invoke(error: String?) {
        vm.showErrorDialogs(error)
    }
}
