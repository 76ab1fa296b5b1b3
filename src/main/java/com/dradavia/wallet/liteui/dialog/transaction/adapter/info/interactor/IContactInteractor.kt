/*
 * Contract for removing the contact tied to a transaction member, suspending while it runs.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor

import com.dradavia.wallet.model.util.MemberTransactionUi

internal interface IContactInteractor {
    suspend fun deleteContact(memberTransactionUi: MemberTransactionUi)
}
