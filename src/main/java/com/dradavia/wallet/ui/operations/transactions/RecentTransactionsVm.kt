/*
 * Turns the app's stored and synced transactions into observable state for a recent-transactions
 * screen, and turns taps on a transaction into navigation requests. Starting work happens in
 * initLifecycleDependentLogic, which syncs wallets, then collects a paging flow into
 * transactionsLiveData and hooks the network and update-time flows into dispatcher live data. Tap
 * handlers look at the transaction's provider and direction, build a Bundle and post it on one of
 * the single-event live data fields. Pull-to-refresh state moves through refreshingLiveData:
 * onRefreshData starts it and onTransactionsRefreshFinished ends it.
 */
package com.dradavia.wallet.ui.operations.transactions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.transaction.loader.transactionsPagingFlow
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.dialog.request.RequestFundsDialog
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond its live data fields; every navigation result is delivered as a posted
 * Bundle rather than a direct call.
 */
class RecentTransactionsVm : BaseViewModel() {

    /**
     * Live data with list of recent transactions
     */
    val transactionsLiveData = MutableLiveData<TransactionsListUi>()

    /**
     * Live data with state of network connection
     */
    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    /**
     * Live datt with time of recent transactions updates
     */
    val transactionsUpdateTimeLiveData = DispatcherLiveData<Long>()

    /**
     * Set to a refreshing command by onRefreshData and replaced by a finished command only while
     * that refreshing command is the current value.
     */
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()

    /**
     * One-shot events carrying ready-made argument bundles, so a screen is opened once per post.
     */
    val openRequestFundsDialogLiveData = SingleLiveEvent<Bundle>()

    val openTransactionOverviewScreenLiveData = SingleLiveEvent<Bundle>()

    val openPaymentProvidersScreenLiveData = SingleLiveEvent<Bundle>()

    /**
     * Suspends for as long as the paging flow keeps emitting, so code after this call in the same
     * coroutine does not run while collecting.
     */
    private suspend fun observeTransactionsFlow(map: Map<String, String>) =
        withContext(Dispatchers.Default) {
            // Each emitted page set is wrapped with the given fiat symbol map and a fiat-primary
            // flag read again on every emission; postValue is used because this runs on the
            // Default dispatcher.
            transactionsPagingFlow().cachedIn(viewModelScope).collect {
                transactionsLiveData.postValue(
                    TransactionsListUi(
                        it,
                        true,
                        map,
                        CurrencyManager.newInstance().isFiatBalancePrimary()
                    )
                )
            }
        }

    private fun openPaymentProvidersScreen(transactionData: ClientTransactionDto?) {
        // A null transaction or null direction is treated the same as a deposit and opens the Buy
        // page.
        val state = when (transactionData?.direction) {
            null, DirectionTransaction.DEPOSIT -> StatePaymentPage.Buy

            DirectionTransaction.WITHDRAWAL -> StatePaymentPage.Sell
        }
        // With a token present the token code is used, otherwise the currency code, or an empty
        // string when that is missing.
        val currencyCode = if (transactionData?.token == null) {
            transactionData?.currency?.code ?: ""
        } else {
            transactionData.token?.code
        }
        // Coin transactions get an empty contract; token transactions pass their contract, which
        // may be null.
        val contract = if (transactionData?.token == null) {
            ""
        } else {
            transactionData.token?.contract
        }

        openPaymentProvidersScreenLiveData.postValue(
            bundleOf(
                "TAG_PAYMENT_VIEW_PAGER_SCREEN" to state,
                "SAVED_SELECTED_CRYPTO_CURRENCY_KEY" to currencyCode,
                "SAVED_SELECTED_FIAT_CURRENCY_KEY" to transactionData?.fiatCurrency.orEmpty(),
                "SAVED_SELECTED_TOKEN_CONTRACT_KEY" to contract,
                "tag_erc20" to (transactionData?.token != null)
            )
        )
    }

    fun openRequestFundsDialog(
        transaction: TransactionDtoEntity?
    ) {
        // Despite its name this holds the provider; a blank or missing provider means a plain
        // wallet transfer, anything else routes to the payment providers screen.
        val direction = transaction?.transaction?.provider
        if (direction.isNullOrBlank()) {
            // A null transaction with no provider posts nothing.
            if (transaction != null) {
                transaction.transaction.amount
                // A fiat amount that is not a valid number becomes null in the bundle.
                openRequestFundsDialogLiveData.postValue(
                    RequestFundsDialog.getRequestFundsBundle(
                        walletId = transaction.walletId,
                        fiatAmount = transaction.transaction.fiatAmount?.toBigDecimalOrNull(),
                        currencyCode = transaction.transaction.fiatCurrency
                    )
                )
            }
        } else {
            openPaymentProvidersScreen(transaction?.transaction)
        }
    }

    fun openTransactionOverviewScreen(
        transaction: TransactionDtoEntity?
    ) {
        // Missing destination tag becomes an empty string.
        val tag = transaction?.transaction?.destinationTag?.toString() ?: ""
        val direction = transaction?.transaction?.provider
        if (direction.isNullOrBlank()) {
            // An unparseable amount falls back to zero, and the addresses come from the last entry
            // of the from and to lists, or empty strings when a list is null or empty.
            openTransactionOverviewScreenLiveData.postValue(
                OverviewFragment.bundles(
                    walletId = transaction?.walletId ?: "",
                    amount = transaction?.transaction?.amount?.toBigDecimalOrNull()
                        ?: BigDecimal.ZERO,
                    addressFrom = transaction?.transaction?.from?.lastOrNull()?.address ?: "",
                    addressTo = transaction?.transaction?.to?.lastOrNull()?.address ?: "",
                    destinationTag = tag,
                    targetStateScreen = TargetStateScreen.FromRecentTransactions.name
                )
            )
        } else {
            openPaymentProvidersScreen(transaction?.transaction)
        }
    }

    /**
     * Saves the current time as the time of the recent transactions update.
     */
    private fun setRecentTransactionsUpdatedTime() {
        SpModule.setRecentTransactionsUpdatedTime(System.currentTimeMillis())
    }

    private suspend fun syncLocalWalletsWithRemote() {
        LocalWalletManager.syncAllWalletsWithRemote()
    }

    /**
     * Wraps the connection-change flow as live data and hands it to the dispatcher live data,
     * which the screen observes.
     */
    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(
            NetworkConnectionHelper.observerConnectionsChangeWithFlow()
                .asLiveData()
        )

    }

    /**
     * Runs on IO and syncs wallets before reading fiat symbols and starting the paging collection.
     */
    private fun updateRecentTransactions() = viewModelScope.launch(Dispatchers.IO) {
        syncLocalWalletsWithRemote()
        val map = FiatCurrencyManager.getFiatSymbolsMap()
        observeTransactionsFlow(map)
    }

    private fun updateRecentTransactionsUpdatedTime() {
        transactionsUpdateTimeLiveData.dispatch(SpModule.getRecentTransactionsUpdatedTimeFlow().asLiveData())
    }

    /**
     * updateRecentTransactions only launches a coroutine, so the later steps run without waiting
     * for the sync; the update-time observer is attached before the current time is saved.
     */
    fun initLifecycleDependentLogic() {

        updateRecentTransactions()

        updateNetworkState()

        updateRecentTransactionsUpdatedTime()

        setRecentTransactionsUpdatedTime()
    }

    /**
     * Provides a logic in case user clicks on "Repeat transaction" option.
     */
    fun onClickRepeatTransaction(clientTransaction: ClientTransactionDto?) {
        clientTransaction?.let {
            // The database lookup runs off the main thread; a missing wallet id or transaction
            // number is passed as an empty string.
            inWorkerThread {
                val transaction = App.localDbInstance.transactionDao()
                    .getTransactionById(
                        walletId = clientTransaction.wallet?.walletId ?: "",
                        transactionId = clientTransaction.transactionNumber ?: ""
                    )
                when (clientTransaction.direction) {
                    DirectionTransaction.DEPOSIT -> openRequestFundsDialog(transaction)
                    // Directions other than deposit and withdrawal do nothing.
                    DirectionTransaction.WITHDRAWAL -> openTransactionOverviewScreen(transaction)
                    else -> {}
                }
            }
        }
    }

    fun onRefreshData() {
        refreshingLiveData.setValue(PtrCommand(isRefresh = true))
        // Only resyncs wallets; ending the refresh indicator is left to
        // onTransactionsRefreshFinished.
        viewModelScope.launch {
            syncLocalWalletsWithRemote()
        }
    }

    fun onTransactionsRefreshFinished(finishedWithError: Boolean) {
        // Does nothing when there is no current command or no refresh in progress, so a late
        // finish cannot overwrite an idle state.
        refreshingLiveData.value?.let { currentState ->
            if (currentState.isRefresh) {
                refreshingLiveData.setValue(PtrCommand(false, finishedWithError))
            }
        }
    }

}
