/*
 * Holds the transaction and wallet ids for a transaction detail screen. It reads them from the
 * saved state under "TAG_TRANSACTION_NUMBER" and "TAG_WALLET_ID", and each falls back to an empty
 * string when absent. On creation it publishes both ids together through transactionId. The
 * external number and the icon stream are fetched on demand through two lazily built interactors.
 */
package com.dradavia.wallet.liteui.dialog.transaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.liteui.custom.balance.transaction_balance.InitialBalanceBundleObj
import com.dradavia.wallet.liteui.dialog.transaction.interactor.icon.IIconInteractor
import com.dradavia.wallet.liteui.dialog.transaction.interactor.icon.IconInteractor
import com.dradavia.wallet.liteui.wallet.interactor.transaction.ITransactionInteractor
import com.dradavia.wallet.liteui.wallet.interactor.transaction.TransactionsInteractor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TransactionDetailVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Starts as a pair of empty strings, so collectors see that value until retrieveData has run.
     */
    private val _transactionId = MutableStateFlow(InitialBalanceBundleObj("", ""))
    val transactionId: StateFlow<InitialBalanceBundleObj> = _transactionId.asStateFlow()

    private var _fee = MutableStateFlow("")
    val fee: StateFlow<String> = _fee.asStateFlow()

    /**
     * Built on the first call to observeIcon, so it captures the ids present in the saved state at
     * that moment.
     */
    private val iconInteractor: IIconInteractor by lazy {
        IconInteractor(
            transactionId(),
            walletId()
        )
    }
    private val transactionInteractor: ITransactionInteractor by lazy {
        TransactionsInteractor()
    }

    init {
        // Runs once per ViewModel instance; the ids themselves are read from the saved state again
        // on every call rather than cached.
        viewModelScope.launch {
            retrieveData()
        }
    }

    private suspend fun retrieveData() {
        withContext(Dispatchers.Default) {
            _transactionId.value = InitialBalanceBundleObj(
                transactionId(),
                walletId()
            )
        }
    }

    private fun walletId(): String {
        return savedStateHandle.get<String>("TAG_WALLET_ID").orEmpty()
    }

    /**
     * Yields an empty string when the interactor returns null.
     */
    suspend fun externalTransactionId(): String {
        return transactionInteractor.transactionExternalNumber(
            walletId = walletId(),
            transactionId = transactionId(),
        ).orEmpty()
    }

    suspend fun observeIcon(): Flow<Int> {
        return iconInteractor.observeTransactionIcon()
    }

    fun transactionId(): String {
        return savedStateHandle.get<String>("TAG_TRANSACTION_NUMBER").orEmpty()
    }
}
