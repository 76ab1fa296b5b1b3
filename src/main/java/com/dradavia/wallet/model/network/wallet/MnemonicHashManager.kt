/*
 * Answers whether mnemonic hashes exist remotely by fetching a map of hash to info once, keyed to
 * the default fiat currency, and caching it in memory. Both checks run on a worker thread and go
 * through the shared cache-or-fetch step. Each reports through a callback either a boolean with a
 * null error or a null result with the error. A failed fetch leaves the cache null, so the next
 * check fetches again.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.web.wallet.MnemonicInfoDto

class MnemonicHashManager : IMnemonicHashManager {


    companion object {
        private var instance: IMnemonicHashManager? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun newInstance(): IMnemonicHashManager {
            if (instance == null) {
                instance = MnemonicHashManager()
            }
            return instance!!
        }
    }

    /***********************************************************************************************
     * VARIABLES
     **********************************************************************************************/
    internal var cachedMnemonicHashesFromRemote: HashMap<String, MnemonicInfoDto>? = null

    /***********************************************************************************************
     * PRIVATE FUN
     **********************************************************************************************/
    private suspend fun getDefaultFiat(): String {
        // With no default fiat currency, an empty title is sent to the fetch.
        return (FiatCurrencyManager.getDefaultFiatCurrency())?.title ?: ""
    }

    // Loads the remote hashes only when nothing is cached yet, then runs the action.
    private suspend fun updateCacheAndDoAction(action: () -> Unit, onError: (NetworkError) -> Unit) {
        // Any non-null map counts as loaded, even an empty one, so an empty remote answer is not
        // refetched.
        if (cachedMnemonicHashesFromRemote != null) {
            action()
        } else {
            RemoteWalletEntryPoint.getMnemonicHashesInfo(getDefaultFiat()) {
                if (it is NetworkResult.Success) {
                    cachedMnemonicHashesFromRemote = it.data
                    action()
                }
                if (it is NetworkResult.Failure) {
                    onError(it.data)
                }
            }
        }
    }

    /***********************************************************************************************
     * HELPER FUN
     **********************************************************************************************/
    override fun checkIfAnyMnemonicHashExistOnRemote(onResult: (isExisting: Boolean?, error: NetworkError?) -> Unit) {
        inWorkerThread {
            updateCacheAndDoAction(
                action = {
                    inMainThread {
                        // Both a null map and an empty map give false; a map with one entry gives
                        // true.
                        onResult(cachedMnemonicHashesFromRemote?.isEmpty()?.not() ?: false, null)
                    }
                },
                onError = {
                    inMainThread {
                        onResult(null, it)
                    }
                }
            )
        }
    }

    /**
     * Gives true only when the exact hash string is a key. This callback runs without switching to
     * the main thread.
     */
    override fun checkIfMnemonicHashExistsOnRemote(hash: String, onResult: (isExisting: Boolean?, error: NetworkError?) -> Unit) {
        inWorkerThread {
            updateCacheAndDoAction(
                action = {
                    onResult(cachedMnemonicHashesFromRemote?.containsKey(hash) == true, null)
                },
                onError = {
                    onResult(null, it)
                }
            )
        }
    }
}
