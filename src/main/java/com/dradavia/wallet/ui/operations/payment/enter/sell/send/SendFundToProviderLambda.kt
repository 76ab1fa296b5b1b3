/*
 * Forwards a string network result and the stored callback to vm.onHexCreated.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.network.error.NetworkResult

internal class SendFundToProviderLambda(
  private val vm: SellSendVm,
  private val callback: () -> Unit,
) : (NetworkResult<String>) -> Unit {
  override fun invoke(data: NetworkResult<String>) {
    vm.onHexCreated(data, callback)
  }
}
