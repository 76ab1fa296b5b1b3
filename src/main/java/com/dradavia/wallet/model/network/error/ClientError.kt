package com.dradavia.wallet.model.network.error

/**
 * Open so that BadRequestError can subclass it.
 */
open class ClientError(errorDto: ErrorDto?) : NetworkError(errorDto)
