/*
 * Reads the transaction id and currency from the saved state when the view model is created, joins
 * them into an explorer URL and posts it once to openUrlLiveData for the fragment to load.
 */
package com.dradavia.wallet.ui.transaction.details

import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getTransactionDetailsTestnetExplorerUrl
import com.dradavia.wallet.ui.base.BaseViewModel

/**
 * Builds the testnet explorer URL for the transaction passed in the saved state.
 */
class WebViewTransactionViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

    val openUrlLiveData = SingleLiveEvent<String>()

    init {
        val txId = stateHandle.get<String>(WebViewTransactionFragment.TAG_TXID).orEmpty()
        val currency = stateHandle.get<String>(WebViewTransactionFragment.TAG_CURRENCY).orEmpty()
        // A missing argument becomes an empty string, so a URL is still built; with no txId it
        // ends in a bare slash.
        val explorerUrl = "${getTransactionDetailsTestnetExplorerUrl(currency)}/$txId"
        openUrlLiveData.postValue(explorerUrl)
    }

}
