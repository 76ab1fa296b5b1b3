/*
 * Receives a list of fee rates and schedules ProcessingSpeedUpdateLambda on the main thread, which
 * passes them and the callback to updateFeeRates.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

internal class ProcessingSpeedFeeRatesLambda(
  private val vm: SellSendVm,
  private val callback: (String, String, BlockchainFeeInfoUi) -> Unit,
) : (List<BlockchainFeeInfoUi>) -> Unit {
  override fun invoke(feeRates: List<BlockchainFeeInfoUi>) {
    inMainThread(ProcessingSpeedUpdateLambda(vm, feeRates, callback))
  }
}
