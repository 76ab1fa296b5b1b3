/*
 * Sets out the validator contract: register the remote managers and the callback first, then send
 * crypto and fiat changes, then read the amount range.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import java.math.BigDecimal

interface ICurrenciesValidator {

    val minRange: BigDecimal
    val maxRange: BigDecimal

    fun observeOnCurrencyValidator(
        cryptoManager: IRemoteCryptoManager,
        fiatManager: IRemoteFiatManager,
        isValid: ((Boolean) -> Unit)
    )

    fun onCryptoChanged(crypto: CryptoCurrency)
    fun onFiatChanged(fiat: String)

}
