/*
 * Tag that tells BuyCurrency whether to read its coin or token field.
 */
package com.dradavia.wallet.model.util.web.currency.buy

sealed class BuyCurrencyType {
    object Coin : BuyCurrencyType()
    object Token : BuyCurrencyType()
}
