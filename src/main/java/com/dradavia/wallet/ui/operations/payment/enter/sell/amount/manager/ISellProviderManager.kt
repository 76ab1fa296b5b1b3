/*
 * Contract for choosing a sell provider. It lists providers matching a crypto, fiat and amount,
 * remembers one selection by name, and then reads that selection's icon, title, quote and fiat
 * amount back. Results arrive through callbacks; only getSelectedProvider returns directly, and it
 * may be null.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import java.math.BigDecimal

interface ISellProviderManager {

    fun getListProviders(
        type: OperationCryptoProviderType,
        crypto: String,
        tokenCoingeckoId: String?,
        fiat: String,
        amount: BigDecimal,
        onResult: (List<Provider>) -> Unit,
    )

    fun getSelectedProviderIcon(
        onResult: (icon: Int) -> Unit,
    )

    fun getSelectedProviderTitle(
        onResult: (title: String) -> Unit,
    )

    fun getSelectedProvider(): ProviderQuoteResponse?

    fun setSelectedProvider(
        nameProvider: String,
    )

    /**
     * Reports whether a provider serves this crypto, fiat and amount, with an optional error
     * message.
     */
    fun isProviderFound(
        crypto: String,
        tokenCoingeckoId: String?,
        fiat: String,
        amount: BigDecimal,
        onResult: (isFound: Boolean, errorMessage: String?) -> Unit,
    )

    fun getFiatAmount(
        onResult: (fiatAmount: String) -> Unit,
    )

}
