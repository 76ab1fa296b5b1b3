/*
 * Backs a transaction details screen. It reads the transaction and wallet ids from the
 * SavedStateHandle and lazily builds the date, fee, transaction and contact interactors from them.
 * On creation it fills the date, balance-bundle and fee-visibility state flows for the UI to
 * collect. Contact actions either delete a contact and then signal a refresh, or hand the member's
 * address to the UI to save.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.custom.balance.transaction_balance.InitialBalanceBundleObj
import com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor.ContactInteractor
import com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor.DateInteractor
import com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor.IContactInteractor
import com.dradavia.wallet.liteui.dialog.transaction.adapter.info.interactor.IDateInteractor
import com.dradavia.wallet.liteui.dialog.transaction.interactor.fee.FeeInteractor
import com.dradavia.wallet.liteui.dialog.transaction.interactor.fee.IFeeInteractor
import com.dradavia.wallet.liteui.wallet.interactor.transaction.ITransactionInteractor
import com.dradavia.wallet.liteui.wallet.interactor.transaction.TransactionsInteractor
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.toBigDecimalOrNull

class InfoTransactionDetailsVm(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    private val _date = MutableStateFlow<String>("")
    val date = _date.asStateFlow()

    /**
     * Starts with empty ids until initData replaces it. getCurrency reads its transactionId from
     * here, so a call made before that looks up "".
     */
    private val _transactionData = MutableStateFlow<InitialBalanceBundleObj>(InitialBalanceBundleObj("",""))
    val transactionData = _transactionData.asStateFlow()

    /**
     * Hidden by default. It stays GONE when the transaction is not found or its direction is
     * neither DEPOSIT nor WITHDRAWAL.
     */
    private val _transactionFeeVisibility = MutableStateFlow(View.GONE)
    val transactionFeeVisibility = _transactionFeeVisibility.asStateFlow()


    val saveContactEvent = SingleLiveEvent<String>()
    val updateContactsEvent = SingleLiveEvent<Unit>()


    /**
     * Lazy, so the ids are read from savedStateHandle at first use, which happens inside initData.
     */
    private val timeInteractor: IDateInteractor by lazy {
        DateInteractor(transactionId(), walletId())
    }

    private val feeInteractor: IFeeInteractor by lazy {
        FeeInteractor(transactionId(), walletId())
    }

    private val transactionInteractor: ITransactionInteractor by lazy {
        TransactionsInteractor()
    }

    private val contactInteractor: IContactInteractor by lazy {
        ContactInteractor()
    }

    /**
     * Runs once per ViewModel instance. The work is launched on viewModelScope and moved to
     * Dispatchers.Default inside initData.
     */
    init {
        viewModelScope.launch {
            initData()
        }
    }

    private suspend fun handleTransactionFeeVisibility(){
        val transaction = transactionInteractor.getTransaction(transactionId(), walletId())
        if (transaction == null){
            return
        }
        when(transaction.direction) {
            DirectionTransaction.DEPOSIT -> {
                _transactionFeeVisibility.value = View.GONE
            }
            DirectionTransaction.WITHDRAWAL -> {
               // A null or unparsable fee counts as zero. For example, null or "abc" gives GONE,
               // while "0.001" gives VISIBLE.
               val mainFee = transaction.fee?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                if(mainFee <= BigDecimal.ZERO){
                    _transactionFeeVisibility.value = View.GONE
                }else {
                    _transactionFeeVisibility.value = View.VISIBLE
                }
                return
            }
            else -> {}
        }
    }

    private suspend fun initData() {
        // The steps run in sequence: date, then bundle, then fee visibility. An exception from
        // getTransactionDate leaves the later flows at their defaults.
        withContext(Dispatchers.Default) {
            // Retrieve the transaction date asynchronously
            _date.value = timeInteractor.getTransactionDate()
            _transactionData.value = InitialBalanceBundleObj(transactionId(), walletId())
            handleTransactionFeeVisibility()
        }
    }

    /**
     * A missing key yields "" rather than null, so the interactors always receive a non-null id.
     */
    private fun transactionId(): String = savedStateHandle.get<String>("TAG_TRANSACTION_ID") ?: ""

    private fun walletId(): String = savedStateHandle.get<String>("TAG_WALLET_ID") ?: ""

    suspend fun getCurrency(): String? {
        val transactionId = _transactionData.value.transactionId
        return transactionInteractor.getCurrencyByTransactionId(transactionId)
    }

    /**
     * The fee interactor is created here if initData has not yet used it.
     */
    suspend fun observeFee(): Flow<String> {
        return feeInteractor.observeFee()
    }

    /**
     * The member's clear-button flag picks the action. Deletion runs in a coroutine, and
     * updateContactsEvent fires only after deleteContact returns. Otherwise the address is emitted
     * at once through saveContactEvent.
     */
    fun onClickActionButton(member: MemberTransactionUi){
        if(member.isClearContactButtonShow) {
            viewModelScope.launch {
                contactInteractor.deleteContact(member)
                updateContactsEvent.value = Unit
            }
        }else {
            saveContactEvent.value = member.address
        }
    }

}
