/*
 * Base of every request error: message prefers the ErrorDto description, else defaultMessage,
 * which subclasses override; error exposes the dto's error field.
 */
package com.dradavia.wallet.model.network.error

import com.dradavia.wallet.App
import com.dradavia.wallet.R

sealed class NetworkError(private val errorDto: ErrorDto?) {

    open fun defaultMessage(): String {
        return App.instance!!.getString(R.string.msg_unknown_exception)
    }

    val message: String
        get() = errorDto?.let { it.errorDescription.toString() } ?: defaultMessage()

    val error: String?
        get() = errorDto?.error
}
