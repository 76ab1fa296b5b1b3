/*
 * ViewModel behind the payments screen: it exposes one-shot navigation and visibility events
 * through SingleLiveEvent, plus longer-lived state for contacts, recent transactions, avatar, fiat
 * currency and network status. On construction it starts collecting recent transactions from
 * RecentTransactionInteractor and publishes them into a StateFlow. initLifecycleDependencyLogic,
 * which onRefreshData also calls, reloads contacts, avatar, fiat currency and network state. Send
 * and request actions first open a wallet-selection dialog tagged with a result key, and
 * pendingContact carries a chosen contact over to the send address screen. Taps on recent
 * transactions load the local database record and route to a provider screen, the request dialog,
 * the overview or the details screen.
 */
package com.dradavia.wallet.ui.operations.payments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.PaymentsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getAllContactsWithAddresses
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.transaction.TransactionUi
import com.dradavia.wallet.model.util.transaction.TransactionUiType
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.providers.payment.SellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.SellFiatPaymentDto
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.dialog.payments.select.PaymentsSelectWalletDialog
import com.dradavia.wallet.ui.dialog.request.RequestFundsDialog
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.address.AddressFragment
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import wallet.core.jni.CoinType

class PaymentsVm : BaseViewModel() {

    /**
     * Null means no transaction list has been received yet. resolveViewVisibility reads it
     * together with isContactsListEmpty to tell "unknown" apart from "empty".
     */
    internal var isTransactionsListEmpty: Boolean? = null
    private var isContactsListEmpty: Boolean? = null
    /**
     * Set by onContactSendClicked and onContactRequestClicked, and cleared by onSendButtonClicked
     * and initLifecycleDependencyLogic. onWalletSelectedForSend reads its first address to prefill
     * the recipient.
     */
    private var pendingContact: Contact? = null
    val openProfileLiveData = SingleLiveEvent<Boolean>()
    val contactsListLiveData = MutableLiveData<List<Contact>>()
    val openSelectWalletDialogLiveData = SingleLiveEvent<Bundle>()
    val openPaymentScreenLiveData = SingleLiveEvent<Bundle>()
    val openSendFundsAddressScreenLiveData = SingleLiveEvent<Bundle>()
    val openRequestFundsDialogLiveData = SingleLiveEvent<Bundle>()
    val openTransactionScreenLiveData = SingleLiveEvent<TransactionDtoEntity>()
    val openTransactionOverviewScreenLiveData = SingleLiveEvent<Bundle>()
    val openRecentTransactionsScreenLiveData = SingleLiveEvent<Boolean?>()
    val showNoDataLiveData = SingleLiveEvent<Boolean>()
    val showNoTransactionsLiveData = SingleLiveEvent<Boolean>()
    val showNoContactsLiveData = SingleLiveEvent<Boolean>()
    val showContentLiveData = SingleLiveEvent<Boolean>()
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    val openPaymentProvidersScreenLiveData = SingleLiveEvent<Bundle>()
    /**
     * Starts as null, so collectors can tell "not loaded yet" apart from an empty list.
     */
    internal val _recentTransactionsFlow = MutableStateFlow<List<TransactionUi>?>(null)
    val recentTransactionsFlow: StateFlow<List<TransactionUi>?> =
        _recentTransactionsFlow.asStateFlow()
    val requestReadContactsPermissionLiveData = SingleLiveEvent<Boolean>()
    val fiatCurrencyLiveData = DispatcherLiveData<FiatCurrency?>()
    val avatarLiveData = DispatcherLiveData<String?>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()
    private var lastFiatCurrency: FiatCurrency? = null
    /**
     * The loader ignores its key and maps every key to the avatar path from the personal-info
     * flow. preLoadCache and updateAvatar use the same key, so the preloaded entry is the one that
     * gets observed.
     */
    private var avatarPreLoadedCache =
        PreLoadedFlowCache<String, String?>(viewModelScope) { _ ->
            SpModule.personalInfoFlow.map { it?.avatarPath }
        }
    private val recentTransactionInteractor = RecentTransactionInteractor()

    /**
     * Transaction observation starts as soon as the ViewModel exists, independently of
     * initLifecycleDependencyLogic.
     */
    init {
        viewModelScope.launch {
            observeRecentTransactions()
        }
    }

    /**
     * For a native coin (token null) only the currency code is used; for a token, its code and
     * contract are used, e.g. a token with code "USDT" gives currency "USDT" plus its contract.
     * The Buy page reads the SAVED_SELECTED_* keys, unlike the Sell bundle, so each key must match
     * what the receiving page expects.
     */
    private fun getArgsForBuy(transactionData: ClientTransactionDto): Bundle {
        val screenBuy = StatePaymentPage.Buy
        val fiat = (transactionData.payment as? SellFiatPaymentDto)?.fiatCurrency ?: ""
        var currency = ""
        var contact: String? = null
        if (transactionData.token == null) {
            currency = transactionData.currency?.code ?: ""
        } else if (transactionData.token != null) {
            contact = transactionData.token?.contract
            currency = transactionData.token?.code ?: ""
        }

        return bundleOf(
            "TAG_PAYMENT_VIEW_PAGER_SCREEN" to screenBuy,
            "SAVED_SELECTED_CRYPTO_CURRENCY_KEY" to currency,
            "SAVED_SELECTED_FIAT_CURRENCY_KEY" to fiat,
            "tag_token_contract" to contact
        )
    }

    private fun getArgsForExchange(): Bundle {
        return bundleOf(
            "TAG_PAYMENT_VIEW_PAGER_SCREEN" to StatePaymentPage.Exchange
        )
    }

    /**
     * Same coin-or-token choice as getArgsForBuy, but written under the keys the Sell page uses.
     * The fiat currency comes from SellCryptoPaymentDto and is "" for any other payment type.
     */
    private fun getArgsForSell(transactionData: ClientTransactionDto): Bundle {
        val screen = StatePaymentPage.Sell
        var contact: String? = null
        var currency = ""
        if (transactionData.token == null) {
            currency = transactionData.currency?.code ?: ""
        } else if (transactionData.token != null) {
            contact = transactionData.token?.contract
            currency = transactionData.token?.code ?: ""
        }
        val fiat = if (transactionData.payment is SellCryptoPaymentDto) {
            (transactionData.payment as SellCryptoPaymentDto).fiatCurrency ?: ""
        } else ""

        return bundleOf(
            "TAG_PAYMENT_VIEW_PAGER_SCREEN" to screen,
            "tag_currency" to currency,
            "TAG_INITIAL_FIAT" to fiat,
            "tag_token_contract" to contact
        )
    }

    /**
     * The local database is tried first, and the network only when it gives no address. A remote
     * failure ends as null after an error dialog.
     */
    private suspend fun getWalletAddress(walletId: String): String? {
        return getWalletAddressFromLocalDb(walletId) ?: getWalletAddressFromRemote(walletId)
    }

    private suspend fun getWalletAddressFromLocalDb(walletId: String): String? {
        val walletDao = App.localDbInstance.walletsDao()
        val walletEntity = walletDao.getWalletById(walletId)
        return walletEntity?.addressEntity?.address
    }

    /**
     * A network error is printed, shown to the user and turned into a null result, so callers only
     * need to handle null.
     */
    private suspend fun getWalletAddressFromRemote(walletId: String): String? {
        try {
            return ClientInstance.walletRetrofitInstance.getWalletSuspend(walletId = walletId)
                ?.primaryAddress?.address
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialogs(e.localizedMessage)
        }
        return null
    }

    /**
     * Content is hidden first and shown again only once resolveViewVisibility has at least one
     * known list. Contacts load in a coroutine, so the rest of the setup does not wait for them.
     */
    fun initLifecycleDependencyLogic() {
        showContentLiveData.value = false
        viewModelScope.launch {
            updateContacts()
        }
        updateAvatar()
        // Dropping any contact chosen earlier keeps a stale recipient out of a later send flow.
        pendingContact = null

        // Hands fiatCurrencyLiveData a fresh LiveData built from the default fiat currency flow on
        // each setup or refresh.
        fiatCurrencyLiveData.dispatch(
            FiatCurrencyManager.defaultFiatCurrencyFlow.asLiveData()
        )
        updateNetworkState()
    }

    /**
     * Each emission of the default fiat currency triggers a remote transaction reload. The results
     * arrive through the flow collected in observeRecentTransactions. launchIn returns
     * immediately.
     */
    private suspend fun observeDefaultFiatCurrencyChanged() {
        FiatCurrencyManager.defaultFiatCurrencyFlow
            .onEach {
                recentTransactionInteractor.updateTransactionsFromRemote()
            }.launchIn(viewModelScope)
    }

    /**
     * Both collectors are launched in viewModelScope, so they stop when the ViewModel is cleared.
     */
    private suspend fun observeRecentTransactions() = withContext(Dispatchers.Default) {
        recentTransactionInteractor.observeRecentTransactionFlow()
            .onEach { transactions ->
                if (transactions.size >= 3) {
                    transactions.last().type = TransactionUiType.ShowMoreButton
                }
                _recentTransactionsFlow.value = transactions
                // Emptiness is recorded before visibility is recalculated, so
                // resolveViewVisibility sees the new value.
                isTransactionsListEmpty = transactions.isEmpty()
                inMainThread {
                    resolveViewVisibility()
                }
            }.launchIn(viewModelScope)
        // Started after the transaction collector, so refreshed results already have an active
        // observer.
        observeDefaultFiatCurrencyChanged()
    }

    /**
     * Preselects Bitcoin: both the code and the CoinGecko id come from the same uppercased title,
     * and the exit target marks the payments screen as the origin.
     */
    fun onBuyButtonClicked() {
        openPaymentScreenLiveData.value = bundleOf(
            "tag_currency" to run {
                val currencyCode = CoinType.BITCOIN.getTitleCurrency().uppercase()
                val coinGeckoId = CoinType.BITCOIN.getTitleCurrency().uppercase()
                    .getCurrencyCoinGeckoID()
                CryptoCurrency.Coin(currencyCode, coinGeckoId)
            },
            "TAG_EXIT_SCREEN" to TargetStateScreen.FromPayments
        )
    }

    /**
     * Routing by payment type: SELL_FIAT goes to the Buy page, SELL_CRYPTO to Sell and
     * EXCHANGE_CRYPTO to Exchange. A null transaction or any other type sends an empty bundle.
     * postValue lets this run off the main thread.
     */
    private fun openPaymentProvidersScreen(transactionData: ClientTransactionDto?) {
        val data: Bundle = when {
            transactionData == null -> Bundle()
            transactionData.paymentType == PaymentTypeDto.SELL_FIAT -> getArgsForBuy(
                transactionData
            )
            transactionData.paymentType == PaymentTypeDto.SELL_CRYPTO -> getArgsForSell(
                transactionData
            )
            transactionData.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO -> getArgsForExchange()
            else -> Bundle()
        }
        openPaymentProvidersScreenLiveData.postValue(data)
    }

    /**
     * A transaction with a non-blank provider goes to the providers screen. Otherwise the request
     * dialog is prefilled with wallet id, fiat amount (null when the text is not a number) and
     * fiat currency. A null transaction opens nothing.
     */
    internal fun openRequestFundsDialog(transaction: TransactionDtoEntity?) {
        val transactionData = transaction?.transaction
        if (!transactionData?.provider.isNullOrBlank()) {
            openPaymentProvidersScreen(transactionData)
        } else if (transaction != null) {
            val amount = transaction.transaction.amount
            val bundle = RequestFundsDialog.getRequestFundsBundle(
                walletId = transaction.walletId,
                fiatAmount = transaction.transaction.fiatAmount?.toBigDecimalOrNull(),
                currencyCode = transaction.transaction.fiatCurrency

            )
            openRequestFundsDialogLiveData.postValue(bundle)
        }
    }

    /**
     * Unlike openRequestFundsDialog, a null transaction still reaches the overview, with defaults:
     * empty wallet id and addresses, zero amount and an empty destination tag. The last entry of
     * each from and to list is used as the address.
     */
    internal fun openTransactionOverviewScreen(transaction: TransactionDtoEntity?) {
        val transactionData = transaction?.transaction
        val destinationTag = transactionData?.destinationTag?.toString() ?: ""
        if (!transactionData?.provider.isNullOrBlank()) {
            openPaymentProvidersScreen(transactionData)
        } else {
            val walletId = transaction?.walletId ?: ""
            val amount = transactionData?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val addressFrom = transactionData?.from?.lastOrNull()?.address ?: ""
            val addressTo = transactionData?.to?.lastOrNull()?.address ?: ""
            val bundle = OverviewFragment.bundles(
                walletId, amount, addressFrom,
                addressTo, destinationTag, TargetStateScreen.FromPayments.name
            )
            openTransactionOverviewScreenLiveData.postValue(bundle)
        }
    }

    /**
     * The result key tells the fragment which flow to continue once a wallet is picked.
     */
    fun onSendButtonClicked() {
        pendingContact = null
        openSelectWalletDialogLiveData.value = PaymentsSelectWalletDialog.getSelectWalletBundle(
            null,
            "SEND_WALLET_RESULT"
        )
    }

    fun onRequestButtonClicked() {
        openSelectWalletDialogLiveData.value = PaymentsSelectWalletDialog.getSelectWalletBundle(
            null,
            "REQUEST_WALLET_RESULT"
        )
    }

    /**
     * Also fetches the wallet entity to build the CryptoCurrency. A blank or missing address is
     * reported as a connection error, and no screen opens.
     */
    fun onWalletSelectedForSend(walletId: String) {
        viewModelScope.launch {
            val address = getWalletAddress(walletId)
            val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)
            val cryptoCurrency = wallet.toCryptoCurrency()
            if (address.isNullOrBlank()) {
                showErrorDialogs(R.string.msg_no_connection_error)
            } else {
                // The recipient address is the pending contact's first address, or "" when there
                // is no contact or it has no addresses.
                val contactAddress =
                    (pendingContact?.addresses ?: arrayListOf()).let { addresses ->
                        if (addresses.isNullOrEmpty()) {
                            ""
                        } else {
                            addresses.first().address
                        }
                    }
                openSendFundsAddressScreenLiveData.value = AddressFragment.bundles(
                    cryptoCurrency,
                    walletId,
                    address,
                    contactAddress
                )
            }
        }
    }

    /**
     * Opens the request dialog for the selected wallet with no prefilled amount.
     */
    fun onWalletSelectedForRequest(walletId: String) {
        openRequestFundsDialogLiveData.value = RequestFundsDialog.getRequestFundsBundle(walletId)
    }

    /**
     * A null item opens the full recent-transactions list. Otherwise the local record is looked up
     * by wallet id and transaction id, using "" for a missing transaction id; without a wallet id
     * the record is null.
     */
    fun onClickRepeatTransaction(transactionUi: TransactionUi?) {
        if (transactionUi == null) {
            openRecentTransactionsScreenLiveData.call()
            return
        }
        viewModelScope.launch {
            val localTransaction = if (transactionUi.dtoWalletId == null) {
                null
            } else {
                App.localDbInstance.transactionDao().getTransactionById(
                    transactionUi.dtoWalletId!!,
                    transactionUi.dtoTransactionId ?: ""
                )
            }
            // DEPOSIT repeats as a funds request and WITHDRAWAL as a send overview. With a null
            // record, a deposit opens nothing while a withdrawal opens the overview with default
            // values.
            when (transactionUi.direction) {
                DirectionTransaction.DEPOSIT -> {
                    openRequestFundsDialog(localTransaction)
                }
                DirectionTransaction.WITHDRAWAL -> {
                    openTransactionOverviewScreen(localTransaction)
                }
                else -> {
                    // nothing
                }

            }
        }
    }

    /**
     * Null items are ignored. The show-more row is tracked for analytics and opens the full list.
     * Other items open details only when the local record exists.
     */
    fun onClickItemRecentTransaction(transactionUi: TransactionUi?) {
        transactionUi ?: return
        if (transactionUi.type == TransactionUiType.ShowMoreButton) {
            trackAnalyticsEvent(PaymentsEvents.PAYMENTS_OPEN_RECENT_TRANSACTIONS.value)
            openRecentTransactionsScreenLiveData.call()
            return
        }
        viewModelScope.launch {
            val localTransaction = if (transactionUi.dtoWalletId == null) {
                null
            } else {
                App.localDbInstance.transactionDao().getTransactionById(
                    transactionUi.dtoWalletId!!,
                    transactionUi.dtoTransactionId ?: ""
                )
            }
            if (localTransaction != null) {
                openTransactionScreenLiveData.postValue(localTransaction)
            }
        }
    }

    /**
     * Sends PtrCommand(true) to the pull-to-refresh view, then reruns the same loading as screen
     * setup.
     */
    fun onRefreshData() {
        refreshingLiveData.value = PtrCommand(true)
        initLifecycleDependencyLogic()
    }

    /**
     * Both lists unknown hides the content. Otherwise an unknown list counts as empty. For
     * example, two transactions with contacts still null shows content, with showNoContacts true
     * and showNoTransactions false. Both empty gives the single no-data state. It sets .value, so
     * callers run it on the main thread.
     */
    internal fun resolveViewVisibility() {
        if (isContactsListEmpty == null && isTransactionsListEmpty == null) {
            showContentLiveData.value = false
        } else {
            showContentLiveData.value = true
            val isTransEmpty = isTransactionsListEmpty ?: true
            val isContactsEmpty = isContactsListEmpty ?: true
            if (isTransEmpty && isContactsEmpty) {
                showNoDataLiveData.value = true
            } else {
                showNoDataLiveData.value = false
                showNoTransactionsLiveData.value = isTransEmpty
                showNoContactsLiveData.value = isContactsEmpty
            }
        }
    }

    /**
     * Binds avatarLiveData to the cache entry that preLoadCache warms.
     */
    private fun updateAvatar() {
        avatarLiveData.dispatch(
            avatarPreLoadedCache.observeInLiveData("")
        )
    }

    /**
     * A permission request is posted once, on the first contact with a contactUri, and break stops
     * further checks. The list and its emptiness are then published, and visibility is
     * recalculated on the main thread.
     */
    private suspend fun updateContacts() {
        val node = getAllContactsWithAddresses()
        for (contact in node) {
            if (contact.contactUri != null) {
                requestReadContactsPermissionLiveData.postValue(true)
                break
            }
        }
        isContactsListEmpty = node.isEmpty()
        contactsListLiveData.postValue(node)
        inMainThread {
            resolveViewVisibility()
        }
    }

    /**
     * Only stores the value and triggers no reload.
     */
    fun onFiatCurrencyChanged(fiatCurrency: FiatCurrency?) {
        lastFiatCurrency = fiatCurrency
    }

    /**
     * Hands networkChangedLiveData a LiveData built from the connection-change flow.
     */
    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(
            NetworkConnectionHelper.observerConnectionsChangeWithFlow()
                .asLiveData()
        )
    }

    /**
     * Reloads contacts on a worker thread once read access is granted.
     */
    fun onPermissionReadContactsGranted() {
        inWorkerThread {
            updateContacts()
        }
    }

    /**
     * Starts loading the avatar entry early, then binds the LiveData to it.
     */
    fun preLoadCache() {
        avatarPreLoadedCache.preLoad("")
        updateAvatar()
    }

    /**
     * Stores the contact, then asks for a wallet under the request-for-contact result key.
     */
    fun onContactRequestClicked(contact: Contact) {
        pendingContact = contact
        openSelectWalletDialogLiveData.value = PaymentsSelectWalletDialog.getSelectWalletBundle(
            null,
            "REQUEST_WALLET_FOR_CONTACT_RESULT"
        )
    }

    /**
     * Stores the contact so onWalletSelectedForSend can prefill its first address, then asks for a
     * wallet under the send-for-contact key.
     */
    fun onContactSendClicked(contact: Contact) {
        pendingContact = contact
        openSelectWalletDialogLiveData.value = PaymentsSelectWalletDialog.getSelectWalletBundle(
            null,
            "SEND_WALLET_FOR_CONTACT_RESULT"
        )
    }
}
