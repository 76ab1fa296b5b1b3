/*
 * In onResponseError it is built for HTTP 304, without an ErrorDto.
 */
package com.dradavia.wallet.model.network.error

class NotModifiedError(errorDto: ErrorDto?) : ClientError(errorDto)
