/*
 * Forwards each paged transaction snapshot to the view model's transactionsLiveData, wrapped
 * together with the given string map.
 */
package com.dradavia.wallet.ui.wallet.single

import androidx.paging.PagingData
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import kotlinx.coroutines.flow.FlowCollector

class ObserveTransactionsCollector(
    private val map: Map<String, String>,
    private val vm: WalletVm
) : FlowCollector<PagingData<TransactionDtoEntity>> {
    override suspend fun emit(value: PagingData<TransactionDtoEntity>) {
        // postValue allows emitting off the main thread, and a null isFiatPrimary counts as false.
        vm.transactionsLiveData.postValue(
            TransactionsListUi(
                value, true, map, vm.isFiatPrimary ?: false
            )
        )
    }
}
