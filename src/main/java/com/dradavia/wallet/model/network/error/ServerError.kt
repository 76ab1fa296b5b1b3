/*
 * Produced for HTTP 5xx responses, carrying any parsed error body.
 */
package com.dradavia.wallet.model.network.error

open class ServerError(errorDto: ErrorDto?) : NetworkError(errorDto)
