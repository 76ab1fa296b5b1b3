/*
 * Delivers a successful transaction response to vm.updateUi so the screen reflects its data.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto

internal class ReceiveTransactionUpdateLambda(
  private val vm: SellSendVm,
  private val result: NetworkResult<ClientTransactionDto>,
) : () -> Unit {
  override fun invoke() {
    // The cast throws ClassCastException unless result is a Success, so callers must check the
    // result first.
    vm.updateUi(
      (result as NetworkResult.Success).data,
    )
  }
}
