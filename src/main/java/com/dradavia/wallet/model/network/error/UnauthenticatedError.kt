package com.dradavia.wallet.model.network.error

// Response errors

class UnauthenticatedError(errorDto: ErrorDto?) : ClientError(errorDto)
