/*
 * Deletes the contact behind a transaction member by passing that member's address to the shared
 * deleteContact helper.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor

import com.dradavia.wallet.model.helper.deleteContact
import com.dradavia.wallet.model.util.MemberTransactionUi

internal class ContactInteractor: IContactInteractor {
    override suspend fun deleteContact(memberTransactionUi: MemberTransactionUi) {
        deleteContact(contactAddress = memberTransactionUi.address)
    }
}
