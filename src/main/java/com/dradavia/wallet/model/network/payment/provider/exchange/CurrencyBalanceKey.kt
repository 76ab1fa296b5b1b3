/*
 * Pairs a currency code with an optional token platform; data-class equality compares both.
 */
package com.dradavia.wallet.model.network.payment.provider.exchange

import com.dradavia.wallet.model.util.token.TokenPlatform

data class CurrencyBalanceKey(val code: String, val platform: TokenPlatform? = null)
