/*
 * Marks the address as copied in LiveData and resets isAddressWasCopied; assigning value directly
 * requires the main thread.
 */
package com.dradavia.wallet.ui.wallet.single

class OnClickCopyAddressAction(
    private val vm: WalletVm
) : () -> Unit{
    override fun invoke() {
        vm.walletAddressCopiedLiveData.value = true
        vm.isAddressWasCopied = false
    }
}
