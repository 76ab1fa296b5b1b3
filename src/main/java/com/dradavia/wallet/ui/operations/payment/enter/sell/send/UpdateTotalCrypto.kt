/*
 * Converts the fiat amount to crypto at the stored rate, adds the transaction amount, and posts
 * the formatted total on the main thread.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread

import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun SellSendVm.updateTotalCrypto(
  cryptoCode: String,
  fiatCode: String,
  totalAmountFiat: BigDecimal,
  callback: (String) -> Unit,
) {
  val currencyDao = App.localDbInstance.currenciesDao()
  // Without a rate, or with a zero rate, the fiat amount counts as zero.
  val exchangeRate = currencyDao.getExchangeRateForCode(cryptoCode, fiatCode)?.rate?.toBigDecimal()
  // A missing transaction or amount counts as one unit.
  val amountCrypto = clientTransactionDto?.amount?.toBigDecimal() ?: BigDecimal.ONE
  val totalCrypto = if (exchangeRate == null || exchangeRate.signum() == 0) BigDecimal.ZERO
  else totalAmountFiat.divide(exchangeRate, 18, RoundingMode.HALF_EVEN)
  val totalAmount = amountCrypto.add(totalCrypto)
  inMainThread(
    TotalCryptoTextLambda(callback, totalAmount, cryptoCode),
  )
}
