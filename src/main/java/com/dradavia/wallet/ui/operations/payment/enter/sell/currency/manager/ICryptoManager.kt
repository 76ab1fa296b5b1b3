/*
 * Sets out how the sell screen gets its default coin, a crypto icon as an Int, a token by code and
 * platform, and a token's drawable through a callback.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import android.graphics.drawable.BitmapDrawable
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform

interface ICryptoManager {
    fun getDefaultCrypto(
        remoteCryptoManager: IRemoteCryptoManager,
        crypto: ((CryptoCurrency.Coin) -> Unit)
    )
    suspend fun getCryptoIcon(crypto: String?): Int?
    suspend fun getToken(code: String?, tokenPlatform: TokenPlatform): Token?
    fun getTokenIcon(token: Token?, completion: ((BitmapDrawable?) -> Unit))
}
