/*
 * Success or failure of a URI build; Nothing lets each case fit any result type.
 */
package com.dradavia.wallet.model.util.qr.error

sealed class UriResult<out R, out E: UriError> {
    data class Success<out R>(val value: R): UriResult<R, Nothing>()
    data class Failure<out E: UriError>(val value: E): UriResult<Nothing, E>()
}
