/*
 * Possible results of a buy-support check: supported, fiat not supported, not supported, or an
 * error with a message.
 */
package com.dradavia.wallet.liteui.wallet.interactor.buy

sealed class BuySupportResult {
    object Support : BuySupportResult()
    object FiatNotSupported : BuySupportResult()
    object NotSupported : BuySupportResult()
    data class Error(val message : String) : BuySupportResult()
}
