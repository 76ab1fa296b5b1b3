/*
 * Bridges the wallet creation callback to a suspended coroutine, resuming it with the created
 * wallet or null.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.web.wallet.WalletDto

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import wallet.core.jni.CoinType

class GasTankWalletCallback(private val continuation: CancellableContinuation<WalletDto?>) : (Boolean, NetworkError?, String?, CoinType?, WalletDto?) -> Unit {

    override fun invoke(
        success: Boolean,
        error: NetworkError?,
        mnemonic: String?,
        coinType: CoinType?,
        walletDto: WalletDto?
    ) {
        // Any failure, or a success without a wallet, resumes with null and drops the error. A
        // second invoke would resume the continuation again, which throws.
        if (success && walletDto != null) {
            continuation.resume(walletDto)
        } else {
            continuation.resume(null)
        }
    }
}
