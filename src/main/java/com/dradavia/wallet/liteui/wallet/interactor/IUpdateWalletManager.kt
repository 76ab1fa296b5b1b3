/*
 * Declares a wallet refresh for one cryptocurrency, with an overload taking a completion callback.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface IUpdateWalletManager {
    suspend fun update(crypto: CryptoCurrency, onComplete: () -> Unit)
    suspend fun update(crypto: CryptoCurrency)
}
