/*
 * Deletes the locally stored transaction whose number matches the view model's transactionNumber.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.App

internal suspend fun SellSendVm.deleteSentTransaction() {
  val transactionDao = App.localDbInstance.transactionDao()
  transactionDao.deleteTransaction(transactionNumber)
}
