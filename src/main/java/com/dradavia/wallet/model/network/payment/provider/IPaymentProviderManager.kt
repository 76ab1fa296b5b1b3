/*
 * Contract for turning payment provider quotes into Provider items ready for display: fetching
 * quotes for a buy or sell request, mapping raw quote responses, and choosing each item's status
 * and icon.
 */
package com.dradavia.wallet.model.network.payment.provider

import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode

interface IPaymentProviderManager {
    fun getIconProvider(titleProvider: String): Int

    /**
     * The index is the provider's position in the list being built, and it is used when no
     * provider has been selected.
     */
    fun getStatusProvider(indexProviderInList: Int, code: ProviderQuoteResponseCode?): StatusProvider

    fun convertToProvider(
        type: OperationCryptoProviderType,
        listResponse: List<ProviderQuoteResponse>,
        onResult: (List<Provider>) -> Unit
    )

    fun getProviders(
        type: OperationCryptoProviderType,
        response: PaymentProviderResponse,
        onSuccess: (List<Provider>) -> Unit,
        onError: (String) -> Unit
    )

}
