/*
 * Error carried by a failed URI build, with a mutable message.
 */
package com.dradavia.wallet.model.util.qr.error

sealed interface UriError{
    var message: String
}
