/*
 * A ClientError subtype that passes its optional error payload on unchanged.
 */
package com.dradavia.wallet.model.network.error

class BadRequestError(errorDto: ErrorDto?) : ClientError(errorDto)
