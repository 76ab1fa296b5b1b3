/*
 * Declares one entry point that starts a sell payment from a provider code, a quote, a target
 * wallet and the device location.
 */
package com.dradavia.wallet.liteui.sell.preview

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.QuoteResponseDto

interface IPaymentProviderInteractor {

    fun makePay(
        providerCode: String?,
        cryptoCurrency: CryptoCurrency?,
        targetWalletId: String,
        quoteResponseDto: QuoteResponseDto?,
        latitude: Double,
        longitude: Double
    )
}
