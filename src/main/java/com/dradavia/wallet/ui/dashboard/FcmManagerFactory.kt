/*
 * Supplies a new FcmManager instance on every call.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.notification.FcmManager

object FcmManagerFactory : () -> FcmManager {

    override fun invoke(): FcmManager {
        return FcmManager()
    }
}
