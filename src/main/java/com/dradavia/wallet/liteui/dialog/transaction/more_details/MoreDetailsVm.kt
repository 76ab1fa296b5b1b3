/*
 * Reads the transaction id and its external id from the saved state, then looks the transaction up
 * in the local database to get its currency code. It posts one URL, built from that code and the
 * external id, to urlEvent for the screen to open.
 */
package com.dradavia.wallet.liteui.dialog.transaction.more_details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getTransactionDetailsTestnetExplorerUrl
import kotlinx.coroutines.launch

/**
 * Builds the explorer page of the transaction: the explorer of its currency plus its on-chain id.
 */
class MoreDetailsVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    val urlEvent = SingleLiveEvent<String>()

    init {
        // A missing argument becomes an empty string rather than null.
        val transactionId = savedStateHandle.get<String>(MoreDetailsFragment.TAG_TRANSACTION_ID).orEmpty()
        val externalId = savedStateHandle.get<String>(MoreDetailsFragment.TAG_TRANSACTION_EXTERNAL_ID).orEmpty()
        viewModelScope.launch {
            val currency = App.localDbInstance.transactionDao()
                .getTransactionByTxId(transactionId)?.transaction?.currency?.code.orEmpty()
            // postValue delivers on the main thread whatever thread the lookup ends on; the result
            // is the explorer URL, a slash, then the external id.
            urlEvent.postValue("${getTransactionDetailsTestnetExplorerUrl(currency)}/$externalId")
        }
    }
}
