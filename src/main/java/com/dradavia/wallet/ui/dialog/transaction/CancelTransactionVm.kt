/*
 * Backs a cancel-transaction dialog. It reads a transaction number from saved state, asks the
 * cancel manager to cancel it on click, deletes the local row on success, and emits one-shot
 * success or error events through buffered channels exposed as flows. The number is loaded in a
 * coroutine launched at init, so a click before that finishes may see null and report the
 * unknown-exception message.
 */
package com.dradavia.wallet.ui.dialog.transaction

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.transaction.cancel.CancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager.CancelTransactionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class CancelTransactionVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val TAG_CANCEL_TRANSACTION_NUMBER = "TAG_CANCEL_TRANSACTION_NUMBER"

        /**
         * Puts the number under the same key that initTransaction reads back from
         * SavedStateHandle, so args("42") leads to transactionNumber "42".
         */
        fun args( 
            transactionNumber: String,
        ): Bundle {
            return bundleOf(
                TAG_CANCEL_TRANSACTION_NUMBER to transactionNumber,
            )
        }
    }

    interface CancelTransactionListener {
        fun onCancelSuccess()
        fun onCancelError(message: String)
    }

    //args
    private var transactionNumber: String? = null

    // event to dispatch
    private val _successCancelTransactionEvent = Channel<Boolean>(Channel.BUFFERED)
    /**
     * With receiveAsFlow each event goes to just one collector, and the buffer lets sends finish
     * while nothing is collecting.
     */
    val successCancelTransactionEvent: Flow<Boolean> = _successCancelTransactionEvent.receiveAsFlow()

    private val _errorCancelTransactionEvent = Channel<String>(Channel.BUFFERED)
    val errorCancelTransactionEvent: Flow<String> = _errorCancelTransactionEvent.receiveAsFlow()

    private val cancelTransactionManager: ICancelTransactionManager = CancelTransactionManager()

    init {
        viewModelScope.launch {
            initTransaction()
        }
    }

    private suspend fun initTransaction() = withContext(Dispatchers.Default) {
        transactionNumber = savedStateHandle.get(TAG_CANCEL_TRANSACTION_NUMBER)
    }

    /**
     * Launches its own coroutine so non-suspending code can call it; the send suspends only when
     * the buffer is full.
     */
    private fun showError(message: String) {
        viewModelScope.launch {
            _errorCancelTransactionEvent.send(message)
        }
    }

    private suspend fun tryCancelTransaction() {
        // A null or blank number, such as "  ", stops here and never reaches the manager.
        if (transactionNumber == null || transactionNumber!!.isBlank()) {
            showError(getString(R.string.msg_unknown_exception))
            return
        } else {
            when (val result = cancelTransactionManager.cancelTransaction(transactionNumber!!)) {
                is CancelTransactionResult.Success -> {
                    // The local row is deleted only after the manager reports Success.
                    App.getLocalDbInstance().transactionDao().deleteTransaction(transactionNumber!!)
                    _successCancelTransactionEvent.send(true)
                }

                is CancelTransactionResult.Error -> {
                    // The transaction was not cancelled, so its local row is kept.
                    _errorCancelTransactionEvent.send(result.message)
                }

                else -> Unit
            }
        }

    }

    /**
     * Each click starts a new coroutine, so repeated clicks can send repeated cancel requests.
     */
    fun onClickCancel() {
        viewModelScope.launch {
            tryCancelTransaction()
        }
    }
}
