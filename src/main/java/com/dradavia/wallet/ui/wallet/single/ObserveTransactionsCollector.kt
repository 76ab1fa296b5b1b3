package com.dradavia.wallet.ui.wallet.single

import androidx.paging.PagingData
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import kotlinx.coroutines.flow.FlowCollector

class ObserveTransactionsCollector(
    private val map: Map<ChainModel, List<String>>,
    private val vm: WalletVm
) : FlowCollector<PagingData<TransactionUi>> {
    override suspend fun emit(value: PagingData<TransactionUi>) {
        // Each paging emission is wrapped with the chain map, and a null isFiatPrimary counts as
        // false.
        vm.transactionsLiveData.postValue(
            TransactionsListUi(
                value, true, map, vm.isFiatPrimary ?: false
            )
        )
    }
}
