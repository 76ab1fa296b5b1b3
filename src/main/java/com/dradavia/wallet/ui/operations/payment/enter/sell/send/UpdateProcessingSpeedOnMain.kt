/*
 * Updates the view model's fee and processing speed on the main thread from suspending code.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateProcessingSpeedOnMain(
    vm: SellSendVm,
    fiatCurrencyFeeText: String,
    cryptoCurrencyFeeText: String,
    feeInfo: BlockchainFeeInfoUi,
) {
    // withContext suspends the caller until the block finishes, so code after this call sees the
    // update already applied.
    withContext(Dispatchers.Main) {
        vm.updateProcessingSpeedAndFee(fiatCurrencyFeeText, cryptoCurrencyFeeText, feeInfo)
    }
}
