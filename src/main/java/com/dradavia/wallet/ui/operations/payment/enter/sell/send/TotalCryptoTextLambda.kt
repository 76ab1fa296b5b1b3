/*
 * Passes the callback the total formatted by toCryptoAmountString, followed by the crypto code,
 * all wrapped in parentheses.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.model.helper.toCryptoAmountString

import java.math.BigDecimal

internal class TotalCryptoTextLambda(
  private val callback: (String) -> Unit,
  private val totalAmount: BigDecimal,
  private val cryptoCode: String,
) : () -> Unit {
  override fun invoke() {
    callback.invoke("(${totalAmount.toCryptoAmountString()} $cryptoCode)")
  }
}
