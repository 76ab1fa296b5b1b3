/*
 * Server error codes recognized by typeError, with Default as the catch-all.
 */
package com.dradavia.wallet.model.network.error

enum class ErrorType(val error: String?) {
    CurrencyBlocked("currency_blocked"),
    Default("")
}
