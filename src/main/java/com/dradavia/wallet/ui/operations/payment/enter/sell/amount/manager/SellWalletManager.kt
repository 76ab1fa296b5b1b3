/*
 * Resolves which wallet a sell flow should use for a cryptocurrency, and reads that wallet's
 * stored balance. getWalletId first asks the local database through getLocalWallet and
 * getWalletFromLocalDb. Only when that finds nothing does it ask the remote wallet list through
 * getRemoteWallet. Database reads run inside execute, and every result is handed back through a
 * callback rather than returned.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import java.math.BigDecimal

class SellWalletManager() : ISellWalletManager {

    /**
     * onResult receives the id when one is found; if neither the local database nor the remote
     * list yields one, the failure is logged and onResult receives null.
     */
    override fun getWalletId(crypto: CryptoCurrency, onResult: (String?) -> Unit) {
        // Falls back to the remote wallet list when no local wallet is stored
        getLocalWallet(crypto) { walletId ->
            if (walletId == null) {
                getRemoteWallet(crypto) { walletIdFromApi ->
                    if (walletIdFromApi != null) {
                        // The remote lookup's result is posted with inMainThread, whereas a local
                        // hit in the else branch is passed straight on from the execute callback.
                        inMainThread {
                            onResult.invoke(walletIdFromApi)
                        }
                    } else {
                        Log.d("LOG_TAG", "Failed to get local wallet.")
                        inMainThread {
                            onResult.invoke(null)
                        }
                    }
                }
            } else {
                onResult.invoke(walletId)
            }
        }
    }

    override fun getWalletBalance(walletId: String, onResult: (BigDecimal?) -> Unit) {
        execute({
            App.localDbInstance.walletsDao().getWalletById(walletId)
        }) { wallet ->
            val balance = wallet?.wallet?.balance?.let {
                BigDecimal(it)
            } ?: BigDecimal.ZERO
            onResult(balance)
        }
    }

    private fun getLocalWallet(crypto: CryptoCurrency, onResult: (String?) -> Unit) {
        getWalletFromLocalDb(crypto) {
            onResult(it?.walletId)
        }
    }

    private fun getRemoteWallet(crypto: CryptoCurrency, onResult: (String?) -> Unit) {
        RemoteWalletEntryPoint.getAllWallets(currency = crypto.code, includeGas = false) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // Only the first wallet of the returned list is used. An empty list, a Failure
                    // and any other result kind each log a message and report null.
                    if (result.data.isNotEmpty()) {
                        onResult.invoke(result.data.first().walletId)
                    } else {
                        Log.d("LOG_TAG", "Failed to get remote wallet. Empty wallet list")
                        onResult.invoke(null)
                    }
                }
                is NetworkResult.Failure -> {
                    Log.d("LOG_TAG", "Failed to get remote wallet. e = ${result.data.message}")
                    onResult.invoke(null)
                }
                else -> {
                    Log.d("LOG_TAG", "Failed to get remote wallet.")
                    onResult.invoke(null)
                }
            }
        }
    }

    private fun getWalletFromLocalDb(crypto: CryptoCurrency, callback: (WalletEntity?) -> Unit) {
        execute({
            // Tokens are matched by tokenContract, and coins by currency code, taking the first
            // stored wallet. Either query may yield null, which reaches callback as null.
            when (crypto) {
                is CryptoCurrency.Token -> {
                    App.localDbInstance.walletsDao()
                        .getTokenWalletWithAddressesByContract(crypto.tokenContract)
                }
                is CryptoCurrency.Coin -> {
                    App.localDbInstance.walletsDao()
                        .getWalletsByCurrencyCode(crypto.code)?.firstOrNull()
                }
            }
        }) { wallets ->
            callback.invoke(wallets?.wallet)
        }
    }
}
