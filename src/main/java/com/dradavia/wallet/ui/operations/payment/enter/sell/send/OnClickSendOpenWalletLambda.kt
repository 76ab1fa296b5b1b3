/*
 * Publishes the wallet arguments through openWalletScreenLiveData; setting value directly requires
 * the main thread.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import android.os.Bundle

internal class OnClickSendOpenWalletLambda(
  private val vm: SellSendVm,
  private val fromWalletArgs: Bundle,
) : () -> Unit {
  override fun invoke() {
    vm.openWalletScreenLiveData.value = fromWalletArgs
  }
}
