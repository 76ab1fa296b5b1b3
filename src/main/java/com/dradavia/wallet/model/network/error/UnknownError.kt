/*
 * Fallback error: shows the given message, such as a throwable's text, otherwise the generic
 * unknown-error string.
 */
package com.dradavia.wallet.model.network.error

import com.dradavia.wallet.App
import com.dradavia.wallet.R

class UnknownError(private val internalMessage: String? = null) : NetworkError(null) {
    override fun defaultMessage(): String {
        return internalMessage ?: App.instance!!.getString(R.string.msg_unknown_exception)
    }
}
