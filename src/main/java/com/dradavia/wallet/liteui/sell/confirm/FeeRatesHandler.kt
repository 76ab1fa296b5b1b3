/*
 * Receives a fee-rate list and passes it, together with the onResult callback, to the view model's
 * updateFeeRates inside inMainThread.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class FeeRatesHandler(
    private val vm: SellConfirmTransactionVm,
    private val onResult: (String, String, BlockchainFeeInfoUi?) -> Unit
) : Function1<List<BlockchainFeeInfoUi>, Unit> {
    override fun invoke(feeRates: List<BlockchainFeeInfoUi>) {
        inMainThread { vm.updateFeeRates(feeRates, onResult) }
    }

}
