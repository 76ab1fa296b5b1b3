/*
 * Computes the crypto total shown for a sale. It adds the transaction amount to the fiat fee,
 * converted through the stored exchange rate, and delivers the result as a bracketed string to
 * onResult.
 */
package com.dradavia.wallet.liteui.sell.confirm

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toCryptoAmountString
import java.math.BigDecimal
import java.math.RoundingMode

class TotalCryptoCalculator (
    private val currency: String,
    private val fiat: String,
    private val vm: SellConfirmTransactionVm,
    private val feeFiatAmount: BigDecimal,
    private val onResult: (String) -> Unit
){
    suspend fun calculate() {
        // Without a parsable rate, or with a zero rate, the fee counts as zero.
        val rate = App.localDbInstance
            .currenciesDao()
            .getExchangeRateForCode(currency, fiat)
            ?.rate
            ?.toBigDecimalOrNull()

        // A missing or unparsable amount falls back to one unit, not zero.
        val amountInCrypto = vm.clientTransactionDto
            ?.amount
            ?.toBigDecimalOrNull() ?: BigDecimal.ONE

        // Fee converted from fiat into the crypto currency
        val feeAmount = if (rate == null || rate.signum() == 0) BigDecimal.ZERO
        else feeFiatAmount.divide(rate, 18, RoundingMode.HALF_EVEN)

        // Example: a fee of 10 fiat at rate 20000 gives 0.0005 at 18 decimals, so with amount 0.01
        // the total is 0.0105.
        val totalCryptoAmount = amountInCrypto.add(feeAmount)
        // The total is formatted by toCryptoAmountString and wrapped as "(amount currency)".
        inMainThread { onResult.invoke("(${totalCryptoAmount.toCryptoAmountString()} $currency)") }
    }
}
