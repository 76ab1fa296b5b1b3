/*
 * Resolves currency icons, the default coin, tokens and token images for callers, using the local
 * database and a remote crypto manager. The default coin starts from the locally selected currency
 * and is matched against the remote coin list. When no currency is selected, the remote default is
 * used instead. The suspend methods return values directly, while the default-coin and icon
 * lookups answer through callbacks.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import android.graphics.drawable.BitmapDrawable
import android.util.Log

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform

class CryptoManager : ICryptoManager {

    /**
     * A null argument throws, and so does a null icon from the title lookup, because the elvis
     * throw also applies when let yields null.
     */
    override suspend fun getCryptoIcon(crypto: String?): Int? {
        return crypto?.let {
            it.getIconByTitleCurrency()
        } ?: throw Exception("Crypto currency can't be null")
    }

    override fun getDefaultCrypto(
        remoteCryptoManager: IRemoteCryptoManager,
        crypto: (CryptoCurrency.Coin) -> Unit
    ) {
        // The database read runs on a worker thread. Only the selected-currency branch hops back
        // through inMainThread, so the remote-default branch calls crypto on whatever thread
        // remoteCryptoManager uses.
        inWorkerThread {
            val defaultCrypto = App.localDbInstance.currenciesDao().getSelectedCurrency()
            if (defaultCrypto == null) {
                remoteCryptoManager.getDefaultCrypto {
                    if (it == null) {
                        // A null remote default is only logged, and crypto is never called.
                        Log.d("LOG_TAG", "error of receive remote list of crypto currencies")
                    } else {
                        crypto(it)
                    }
                }
            } else {
                val currency = defaultCrypto.title
                // Matching uses exact coinCode equality, so a selected "BTC" matches only a coin
                // whose coinCode is "BTC".
                remoteCryptoManager.getListCryptoCoins { listCrypto ->
                    val defCrypto = listCrypto.firstOrNull { it.coinCode == currency }

                    inMainThread {
                        if (defCrypto == null) {
                            // Selected currency is not in the supported list: build a coin for it
                            crypto(
                                CryptoCurrency.Coin(
                                    currency,
                                    getCurrencyCoinGeckoID(currency)
                                )
                            )
                        } else {
                            crypto(defCrypto)
                        }
                    }
                }
            }
        }
    }

    override suspend fun getToken(
        code: String?,
        tokenPlatform: TokenPlatform
    ): Token? {
        // A null code returns null without querying the database.
        return if (code == null){
            null
        } else {
            App.localDbInstance.tokensDao().getBoundTokenByTitle(code, tokenPlatform)
        }
    }

    override fun getTokenIcon(token: Token?, completion: (BitmapDrawable?) -> Unit) {
        if (token == null){
            completion(null)
        } else {
            TokenManager.loadTokenIcon(token) {
                // Completion runs only on Success, and gets null if the data is null. Any other
                // result leaves the callback uncalled.
                if (it is NetworkResult.Success) {
                    completion(it.data?.let { tokenWithIcon ->
                        BitmapDrawable(
                            App.instance!!.resources,
                            tokenWithIcon.icon
                        )
                    })
                }
            }
        }
    }
}
