/*
 * Mutable state for a paged transaction list: the paging data, an update flag, a currency symbol
 * map and whether the fiat balance is shown first.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import androidx.paging.PagingData
import com.dradavia.wallet.model.util.TransactionUtilUi

data class TransactionsListUiLite(
    var pagingData: PagingData<TransactionUtilUi> = PagingData.empty(),
    var needUpdate: Boolean,
    var currencySymbolMap: Map<String, String>,
    var isFiatBalancePrimary: Boolean = false,
)
