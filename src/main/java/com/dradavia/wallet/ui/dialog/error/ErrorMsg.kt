/*
 * Wraps one error message text as a value with structural equality.
 */
package com.dradavia.wallet.ui.dialog.error

data class ErrorMsg(val message: String)
