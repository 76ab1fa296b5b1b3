/*
 * Forwards the Boolean to onResult only when error is null and value is non-null; in any other
 * case nothing is called.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.error.NetworkError

class IsUserHaveRemoteMnemonicCallback(private val onResult: (Boolean) -> Unit) :
    (Boolean?, NetworkError?) -> Unit {

    override fun invoke(value: Boolean?, error: NetworkError?) {
        if (error == null) value?.let { onResult.invoke(it) }
    }
}
