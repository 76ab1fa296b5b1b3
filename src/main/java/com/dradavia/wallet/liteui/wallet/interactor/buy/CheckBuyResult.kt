/*
 * Outcome of a buy check: supported, not supported, or an error with a message.
 */
package com.dradavia.wallet.liteui.wallet.interactor.buy

sealed class CheckBuyResult {
    object Support : CheckBuyResult()
    object NotSupport : CheckBuyResult()
    data class Error(val message : String) : CheckBuyResult()
}
