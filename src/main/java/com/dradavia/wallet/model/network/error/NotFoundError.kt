/*
 * Produced for HTTP 404, ahead of the general client-error range.
 */
package com.dradavia.wallet.model.network.error

class NotFoundError(errorDto: ErrorDto?) : ClientError(errorDto)
