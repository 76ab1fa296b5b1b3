/*
 * Wraps the BTC UTXO request: callers pass a wallet id and a callback, and the call built by
 * btcRetrofitInstance is enqueued with that callback.
 */
package com.dradavia.wallet.model.network.crypto.btc

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.crypto.btc.BtcUtxosAndFeerateDto

class BtcRemoteEntryPoint {

    companion object {
        private var instance: BtcRemoteEntryPoint?= null

        fun newInstance(): BtcRemoteEntryPoint {
            // The first call creates and stores the instance; later calls return that same object.
            return instance ?: BtcRemoteEntryPoint().apply { instance = this }
        }
    }

    fun getBtcUtxosInfoDto(walletId: String, onResult: (NetworkResult<BtcUtxosAndFeerateDto>) -> Unit) {
        ClientInstance.btcRetrofitInstance.getBtcUtxosInfoDto(walletId = walletId)
            .enqueue(onResult)
    }

}
