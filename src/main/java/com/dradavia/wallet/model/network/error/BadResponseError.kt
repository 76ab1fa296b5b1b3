/*
 * A network error with no payload, whose default message comes from an app string resource.
 */
package com.dradavia.wallet.model.network.error

import com.dradavia.wallet.App
import com.dradavia.wallet.R

class BadResponseError : NetworkError(null) {

    override fun defaultMessage(): String {
        return App.instance!!.getString(R.string.msg_bad_response_error)
    }

}
