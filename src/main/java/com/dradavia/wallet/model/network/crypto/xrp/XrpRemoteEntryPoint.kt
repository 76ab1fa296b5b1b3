/*
 * Exposes two XRP lookups behind a cached instance: address info through xrpRetrofitInstance and
 * general XRP info through currencyRetrofitInstance, each enqueued with the caller's callback.
 */
package com.dradavia.wallet.model.network.crypto.xrp

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.transaction.GetXrpInfoDto
import com.dradavia.wallet.model.util.web.transaction.XrpWalletAddressInfoDto

class XrpRemoteEntryPoint {

    companion object {
        private var instance: XrpRemoteEntryPoint?= null

        fun newInstance(): XrpRemoteEntryPoint {
            // Returns the stored instance if one exists, otherwise creates and stores it.
            return instance ?: XrpRemoteEntryPoint().apply { instance = this }
        }
    }

    fun getXrpAddressInfo(address: String, onResult: (NetworkResult<XrpWalletAddressInfoDto>) -> Unit) {
        ClientInstance.xrpRetrofitInstance.getXrpAddressInfo(address = address)
            .enqueue(onResult)
    }

    fun getXrpInfo(onResult: (NetworkResult<GetXrpInfoDto>) -> Unit) {
        // Goes through the currency client, not the XRP one.
        ClientInstance.currencyRetrofitInstance.getXrpInfo()
            .enqueue(onResult)
    }

}
