/*
 * Declares a flow of drawable resource ids for a transaction's icon.
 */
package com.dradavia.wallet.liteui.dialog.transaction.interactor.icon

import kotlinx.coroutines.flow.Flow

internal interface IIconInteractor {

    suspend fun observeTransactionIcon(): Flow<Int>

}
