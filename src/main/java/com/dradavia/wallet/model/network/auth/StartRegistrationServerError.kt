/*
 * Start-registration outcome that carries an optional server error message.
 */
package com.dradavia.wallet.model.network.auth

data class StartRegistrationServerError(val message: String?) : StartRegistrationResult()
