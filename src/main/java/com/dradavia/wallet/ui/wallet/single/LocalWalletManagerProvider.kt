/*
 * Supplies the shared LocalWalletManager object through a no-argument function type.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.model.network.wallet.LocalWalletManager

object LocalWalletManagerProvider : () -> LocalWalletManager {

    override fun invoke(): LocalWalletManager = LocalWalletManager

}
