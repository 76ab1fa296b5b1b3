/*
 * Exposes a transaction's fee as an observable label and a non-zero flag.
 */
package com.dradavia.wallet.liteui.dialog.transaction.interactor.fee

import kotlinx.coroutines.flow.Flow

interface IFeeInteractor {
    suspend fun observeFee(): Flow<String>
    suspend fun observeNullableFee(): Flow<Boolean>
}
