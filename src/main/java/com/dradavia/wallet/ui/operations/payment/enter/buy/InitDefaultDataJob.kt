/*
 * Sets the default fiat currency first, then loads the wallet from the arguments.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

class InitDefaultDataJob(
    private val vm: BuyPaymentVm
){
    suspend fun run(){
        vm.defineDefaultFiatCurrency()
        vm.receiveWalletFromArgs()
    }
}
