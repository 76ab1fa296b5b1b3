/*
 * Main-thread step that passes the captured fee rates and callback to the view model's
 * updateFeeRates.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

internal class ProcessingSpeedUpdateLambda(
  private val vm: SellSendVm,
  private val feeRates: List<BlockchainFeeInfoUi>,
  private val callback: (String, String, BlockchainFeeInfoUi) -> Unit,
) : () -> Unit {
  override fun invoke() {
    vm.updateFeeRates(feeRates, callback)
  }
}
