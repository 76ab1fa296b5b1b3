/*
 * Handles a fee update as a three-argument function by writing the processing time and fee amount
 * into the view model's state, then the fiat total and the crypto total, both derived from the fee
 * info.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class UpdateUiCallback(
    private val vm: SellConfirmTransactionVm
) : Function3<String, String, BlockchainFeeInfoUi, Unit> {
    override operator fun invoke(time: String, amount: String, feeUi: BlockchainFeeInfoUi) {
        vm._processingSpeed.value = time
        vm._blockchainFee.value = amount
        vm._totalFiat.value = vm.getTotalFiat(feeUi)
        vm.getTotalCrypto(feeUi) { totalCrypto ->
            vm._totalCrypto.value = totalCrypto
        }
    }
}
