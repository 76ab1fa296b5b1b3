/*
 * Shows the failure message in error dialogs; result must be a Failure, or the cast throws
 * ClassCastException.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.network.error.NetworkResult

internal suspend fun SellSendVm.showHexError(result: NetworkResult<String>) {
  val errorData = (result as NetworkResult.Failure).data
  showErrorDialogs(errorData.message)
}
