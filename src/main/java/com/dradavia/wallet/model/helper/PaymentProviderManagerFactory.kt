/*
 * Singleton factory object; each invocation constructs a fresh PaymentProviderManager, so callers
 * never receive a shared instance.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager

object PaymentProviderManagerFactory : () -> PaymentProviderManager {
    override fun invoke(): PaymentProviderManager {
        return PaymentProviderManager()
    }
}
