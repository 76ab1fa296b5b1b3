/*
 * Start-registration outcome with no data, held as a single object.
 */
package com.dradavia.wallet.model.network.auth

object StartRegistrationViolationError : StartRegistrationResult()
