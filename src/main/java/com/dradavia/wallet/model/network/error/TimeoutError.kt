/*
 * Produced for TimeoutException or SocketTimeoutException; having no dto, it always shows the
 * timeout string.
 */
package com.dradavia.wallet.model.network.error

import com.dradavia.wallet.App
import com.dradavia.wallet.R

class TimeoutError : NetworkError(null) {

    override fun defaultMessage(): String {
        return App.instance!!.getString(R.string.msg_timed_out_error)
    }
}
