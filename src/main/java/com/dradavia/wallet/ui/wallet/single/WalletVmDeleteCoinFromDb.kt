/*
 * Decrements the stored wallet count for the coin id, then posts true to closeLiveData from the
 * completion callback.
 */
package com.dradavia.wallet.ui.wallet.single

suspend fun deleteCoinFromLocalDb(
    vm: WalletVm,
    id: String,
) {
    with(vm.localWalletManager) {
        decrementCountOfWalletsForCoinInLocalDb(id) {
            vm.closeLiveData.postValue(true)
        }
    }
}
