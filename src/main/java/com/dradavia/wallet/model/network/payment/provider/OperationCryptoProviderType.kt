/*
 * Direction of a crypto trade with a payment provider: buying or selling.
 */
package com.dradavia.wallet.model.network.payment.provider

enum class OperationCryptoProviderType {
    Buy,
    Sell
}
