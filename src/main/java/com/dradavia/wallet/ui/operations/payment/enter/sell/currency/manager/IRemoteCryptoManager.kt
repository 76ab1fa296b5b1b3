/*
 * Sets out callback-based remote lookups: the default coin, which may be null, the payment coin
 * details, the coin list and the token details.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto

interface IRemoteCryptoManager {
    fun getDefaultCrypto(onResult: ((CryptoCurrency.Coin?) -> Unit))
    fun getListCrypto(onResult: ((List<PaymentCurrencyDetailsDto>) -> Unit))
    fun getListCryptoCoins(onResult: ((List<CryptoCurrency.Coin>) -> Unit))
    fun getListTokens(onResult: ((List<PaymentTokenDetailsDto>) -> Unit))
}
