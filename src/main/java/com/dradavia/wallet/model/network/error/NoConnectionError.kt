/*
 * Produced for UnknownHostException; it carries no dto, so its message is always this connection
 * string.
 */
package com.dradavia.wallet.model.network.error

import com.dradavia.wallet.App
import com.dradavia.wallet.R

class NoConnectionError : NetworkError(null) {

    override fun defaultMessage(): String {
        return App.instance!!.getString(R.string.msg_no_connection_error)
    }
}
