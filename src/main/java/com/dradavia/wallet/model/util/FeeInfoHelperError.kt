/*
 * Fee-calculation failures that can be thrown and matched exhaustively in a when.
 */
package com.dradavia.wallet.model.util

sealed class FeeInfoHelperError(val errorMessage: String? = null) : Throwable(errorMessage) {
    object FeeMoreThanAmountErrorFee : FeeInfoHelperError(errorMessage = null)
    object DustErrorFee : FeeInfoHelperError(errorMessage = null)
    object UnexpectedClientErrorFee : FeeInfoHelperError(errorMessage = null)
    /**
     * Only server errors carry a message, which also becomes the Throwable's message.
     */
    data class ServerErrorFee(val msg: String?) : FeeInfoHelperError(errorMessage = msg)
}
