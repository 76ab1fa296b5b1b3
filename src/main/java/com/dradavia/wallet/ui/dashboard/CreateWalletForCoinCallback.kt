/*
 * Adapts a five-value wallet creation result into the title-and-error form that
 * CreateWalletCallback takes, and delivers it on the main thread.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.web.wallet.WalletDto

import wallet.core.jni.CoinType

class CreateWalletForCoinCallback(private val callback: (String?, NetworkError?) -> Unit) :
    (Boolean, NetworkError?, String?, CoinType?, WalletDto?) -> Unit {

    override fun invoke(success: Boolean, error: NetworkError?, mnemonic: String?, coinType: CoinType?, walletDto: WalletDto?) {
        if (success) {
            // The mnemonic is stored only on success, and only when a coin type came with it.
            if (coinType != null && mnemonic != null) {
                Keystore.saveMnemonic(mnemonic)
            }
            // If the wallet or its currency is null, a success reaches no callback.
            walletDto?.currency?.let { currencyDto ->
                inMainThread { callback.invoke(currencyDto.code, null) }
            }
        } else {
            inMainThread { callback.invoke(null, error) }
        }
    }
}
