/*
 * Declares suspending calls that read a transaction's note state and save a newly entered note.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.note.interactor

internal interface INoteInteractor {
    suspend fun getNote(): NoteInteractor.NoteState
    suspend fun updateNote(enterNote: String)
}
