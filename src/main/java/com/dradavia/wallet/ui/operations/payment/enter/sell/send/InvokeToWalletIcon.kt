/*
 * Forwards the given bundle unchanged to the callback on the calling thread.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

internal suspend fun SellSendVm.invokeToWalletIcon(
  callback: (ImageCurrencyBundle) -> Unit,
  imageCurrencyBundle: ImageCurrencyBundle,
) {
  callback.invoke(imageCurrencyBundle)
}
