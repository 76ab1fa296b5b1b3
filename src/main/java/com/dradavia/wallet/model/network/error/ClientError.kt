package com.dradavia.wallet.model.network.error

/**
 * Open so that BadRequestError can subclass it; passes null as the second argument.
 */
open class ClientError(errorDto: ErrorDto?) : NetworkError(errorDto, null)
