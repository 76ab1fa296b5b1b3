/*
 * Contract for fetching one transaction's date as a ready-to-show string.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor

internal interface IDateInteractor {
    suspend fun getTransactionDate(): String
}
