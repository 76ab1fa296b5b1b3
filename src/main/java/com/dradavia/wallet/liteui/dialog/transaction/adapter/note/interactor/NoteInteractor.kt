/*
 * Looks up one transaction by the walletId and transactionId given at construction in the local
 * database, then either turns it into display text with an editable flag or passes new note text
 * to NoteTransactionManager.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.note.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.transaction.NoteTransactionManager

class NoteInteractor(
    private val transactionId: String,
    private val walletId: String
) : INoteInteractor {

    private val noteTransactionManager by lazy { NoteTransactionManager() }

    override suspend fun getNote(): NoteState {
        val transactionEntityDto = App.localDbInstance.transactionDao()
            .getTransactionById(walletId, transactionId)
        var data = ""
        var isEditable = true
        val orderId = transactionEntityDto?.transaction?.payment?.orderId ?: ""
        // A non-blank payment order ID takes precedence over any stored note and locks editing;
        // for example orderId "A1" gives NoteState("Order ID: A1", false), while no order ID and
        // no notes gives ("", true).
        if (orderId.isNotBlank()) {
            isEditable = false
            data = "Order ID: $orderId"
        } else {
            transactionEntityDto?.transaction?.notes?.let {
                data = it
            }
        }
        return NoteState(data, isEditable)
    }

    override suspend fun updateNote(enterNote: String) {
        val transactionEntityDto = App.localDbInstance.transactionDao()
            .getTransactionById(walletId, transactionId)
        val transactionEntity = transactionEntityDto?.transaction
        // When the transaction is not found, nothing is saved and no error is raised; both update
        // callbacks are empty.
        if (transactionEntity != null) {
            noteTransactionManager.update(transactionEntity, enterNote, {}, {})
        }
    }

    data class NoteState(
        val data: String,
        val isEditable: Boolean
    )
}
