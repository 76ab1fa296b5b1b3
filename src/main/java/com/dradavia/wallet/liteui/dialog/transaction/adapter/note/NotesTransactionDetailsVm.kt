/*
 * Holds the state for a transaction's note and category screen, keyed by the transaction and
 * wallet ids read from the SavedStateHandle. The ids seed a StateFlow of InitialBalanceBundleObj
 * at construction, and init republishes the same bundle from a coroutine. Note reads and saves go
 * through a lazily built NoteInteractor bound to those ids. Assigning a category sends true on a
 * progress channel, and the category interactor's listener later sends false, so the UI can show
 * and then hide a progress state around each assignment.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.note

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.custom.balance.transaction_balance.InitialBalanceBundleObj
import com.dradavia.wallet.liteui.dialog.category.interactor.CategoryInteractor
import com.dradavia.wallet.liteui.dialog.category.interactor.ICategoryInteractor
import com.dradavia.wallet.liteui.dialog.transaction.adapter.note.interactor.INoteInteractor
import com.dradavia.wallet.liteui.dialog.transaction.adapter.note.interactor.NoteInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class NotesTransactionDetailsVm(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {
    private val _transactionData =
        MutableStateFlow(
            InitialBalanceBundleObj(
                transactionId = transactionId(),
                walletId = walletId()
            )
        )
    val transactionData: StateFlow<InitialBalanceBundleObj> = _transactionData.asStateFlow()

    /**
     * A Channel created with no capacity argument is a rendezvous channel, so each send suspends
     * inside its launched coroutine until a collector takes the value; receiveAsFlow hands each
     * event to only one collector.
     */
    private val _onProgressAssignEvent = Channel<Boolean>()
    val onProgressAssignEvent: Flow<Boolean> = _onProgressAssignEvent.receiveAsFlow()

    private val noteInteractor: INoteInteractor by lazy {
        NoteInteractor(
            transactionId(),
            walletId()
        )
    }

    private val categoryAssignListener: ICategoryInteractor.CategoryInteractorListener =
        ICategoryInteractor.CategoryInteractorListener {
            onAssignCategoryResult()
        }

    private val categoryInteractor: ICategoryInteractor by lazy {
        CategoryInteractor(categoryAssignListener)
    }

    init {
        viewModelScope.launch {
            initData()
        }
    }

    /**
     * Publishes transaction data built from the saved transaction and wallet ids.
     */
    private suspend fun initData() {
        withContext(Dispatchers.Default) {
            _transactionData.value = InitialBalanceBundleObj(
                transactionId = transactionId(),
                walletId = walletId()
            )
        }
    }

    private fun onAssignCategoryResult() {
        viewModelScope.launch {
            _onProgressAssignEvent.send(false)
        }
    }

    /**
     * A missing key yields an empty string, so the interactors and the bundle receive "" instead
     * of null.
     */
    private fun transactionId(): String =
        savedStateHandle.get<String>("TAG_TRANSACTION_ID") ?: ""
    private fun walletId(): String =
        savedStateHandle.get<String>("TAG_WALLET_ID") ?: ""

    suspend fun getNote(): NoteInteractor.NoteState = noteInteractor.getNote()

    fun onClickSaveNote(enterNote: String) {
        viewModelScope.launch {
            noteInteractor.updateNote(enterNote)
        }
    }

    /**
     * True is queued before the category interactor starts; categoryAssignListener sends the
     * matching false when the interactor reports back.
     */
    fun setOnCategoryResult(categoryCode: String?) {
        viewModelScope.launch {
            _onProgressAssignEvent.send(true)
        }
        categoryInteractor.setTransactionCategory(
            transactionId(),
            walletId(),
            categoryCode,
            viewModelScope
        )
    }

}
