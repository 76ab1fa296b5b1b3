/*
 * Singleton factory function that constructs a fresh PaymentProviderManager each time it is
 * invoked.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager

object PaymentProviderManagerFactory : () -> PaymentProviderManager{
    override fun invoke(): PaymentProviderManager = PaymentProviderManager()
}
