/*
 * Declares how wallets and gas tanks are created for a CoinType, reporting the outcome through a
 * callback rather than a return value.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import wallet.core.jni.CoinType

interface IHdWalletManager {

    /**
     * The callback carries a success flag and four nullable values: a NetworkError, a message, the
     * CoinType and the resulting WalletDto. createWallet below uses the same callback shape.
     */
    fun createGasTank(
        gasTankCoinType: CoinType,
        onResult: (
            isSuccess: Boolean,
            networkError: NetworkError?,
            successMessage: String?,
            coinType: CoinType?,
            walletDto: WalletDto?
        ) -> Unit
    )

    fun createWallet(
        coinType: CoinType,
        onResult: (
            isSuccess: Boolean,
            networkError: NetworkError?,
            successMessage: String?,
            coinType: CoinType?,
            walletDto: WalletDto?
        ) -> Unit
    )
}
