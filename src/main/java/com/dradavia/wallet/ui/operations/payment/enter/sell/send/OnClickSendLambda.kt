/*
 * Handles the send click by deleting the local transaction and opening the wallet screen for
 * vm.walletId.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.helper.inMainThread

import kotlinx.coroutines.launch

internal class OnClickSendLambda(
  private val vm: SellSendVm,
) : () -> Unit {
  override fun invoke() {
    val fromWalletArgs = Bundle().apply {
      putString("target_wallet_id", vm.walletId)
    }
    // The deletion is launched without waiting, so the navigation below may be posted before the
    // deletion finishes.
    vm.viewModelScope.launch {
      vm.deleteSentTransaction()
    }
    inMainThread(OnClickSendOpenWalletLambda(vm, fromWalletArgs))
  }
}
