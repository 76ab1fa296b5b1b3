/*
 * Returns the LocalWalletManager object itself; no new instance is created per call.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.wallet.LocalWalletManager

object LocalWalletManagerProvider : () -> LocalWalletManager {

    override fun invoke(): LocalWalletManager {
        return LocalWalletManager
    }
}
