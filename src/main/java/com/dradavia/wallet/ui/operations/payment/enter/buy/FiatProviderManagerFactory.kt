/*
 * Builds a new FiatPaymentProvider on every call.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider

object FiatProviderManagerFactory : () -> FiatPaymentProvider {
    override fun invoke() = FiatPaymentProvider()
}
