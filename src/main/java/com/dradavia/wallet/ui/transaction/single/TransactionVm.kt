/*
 * Drives a single-transaction screen by turning one stored transaction into many LiveData values.
 * On creation it reads the wallet id and transaction number from saved state and loads the wallet
 * from the local database. Then `updateData` renders the locally stored transaction and asks the
 * server for a fresh copy. Every entity that reaches the screen goes through `changeUi`, which
 * sets `clientTransaction` and recomputes all derived values; some are computed on the spot and
 * some on a worker thread, then delivered on the main thread. A remote copy is written to the
 * database and re-rendered only when it is new or differs from the local one. User actions
 * (category change, note save, complete, view details, contacts, refresh) call remote entry points
 * or emit one-shot events, and all of them read `clientTransaction`, so they rely on `changeUi`
 * having run first.
 */
package com.dradavia.wallet.ui.transaction.single

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.TransactionEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.convertToUiCategory
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getDefaultIconResource
import com.dradavia.wallet.model.helper.getMemberTransactionList
import com.dradavia.wallet.model.helper.getTimeWithMonthTransaction
import com.dradavia.wallet.model.helper.getTitleResource
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.helper.transaction.cancel.CancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager
import com.dradavia.wallet.model.network.category.updateCategories
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.transaction.NoteTransactionManager
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.web.category.GlobalCategoryAssignDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction.DECLINED
import com.dradavia.wallet.model.util.web.currency.StatusTransaction.PENDING
import com.dradavia.wallet.model.util.web.currency.StatusTransaction.UNCONFIRMED
import com.dradavia.wallet.model.util.web.currency.StatusTransaction.WAITING
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.SellSendFragment
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.SourceScreenOpenDialog
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import wallet.core.jni.CoinType

/**
 * Screen state lives in LiveData fields that `changeUi` fills, while navigation and dialog
 * requests use event holders or a channel.
 */
class TransactionVm(
    stateHandle: SavedStateHandle
) : BaseViewModel() {

    // base set
    val timeDateLiveData = MutableLiveData<String>()
    val titleStatusLiveData = MutableLiveData<String>()
    val typeDirectionTransactionLiveData = MutableLiveData<Int>()
    val diffAmountTransactionLiveData = MutableLiveData<String>()
    val fiatAmountLiveData = MutableLiveData<String>()
    /**
     * Always receives the `arraySpan` instance itself, so observers read whatever the latest pass
     * copied into it.
     */
    val fiatAmountSpansLiveData = MutableLiveData<IntArray>()

    // fee section
    val feeCryptoTransactionLiveData = MutableLiveData<String>()
    val feeFiatTransactionLiveData = MutableLiveData<String>()
    /**
     * False when the fee is missing, unparseable or not above zero, and also while the status is
     * WAITING.
     */
    val manageFeeSectionVisibleLiveData = MutableLiveData<Boolean>()

    // 'note' section
    val manageVisibleNoteSectionLiveData = MutableLiveData<Boolean>()

    // manage 'view more' and 'complete' buttons states
    val manageVisibleViewMoreButtonLiveData = MutableLiveData<Boolean>()
    /**
     * Exactly the inverse of the 'view more' flag: true only for WAITING.
     */
    val manageVisibleCompleteButtonLiveData = MutableLiveData<Boolean>()

    /**
     * Carries the keys TAG_CODE_LABEL, TAG_TITLE_LABEL and TAG_CATEGORY_CODE_TYPE_LABEL built by
     * `getBundleStyles`.
     */
    val categoryListLiveData = MutableLiveData<Bundle>()
    /**
     * Shows the order id line when the payment has one, otherwise the user's note.
     */
    val noteLiveData = MutableLiveData<String>()
    /**
     * True only when the payment has no order id, so an order id line cannot be edited.
     */
    val noteFieldEditableLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the txid and currency for the details screen; it is not set when either is missing.
     */
    val moreViewDetailLiveData = SingleLiveEvent<Bundle>()
    val membersListLifeData = MutableLiveData<List<MemberTransactionUi>>()
    /**
     * Gets the address and currency used to open the save-address screen.
     */
    val openSaveAddressScreenLiveData = SingleLiveEvent<Bundle>()
    /**
     * Fired with no payload by `onClickChooseCategory`.
     */
    val openCategoryDialogLiveData = SingleLiveEvent<Boolean?>()

    /**
     * True whenever the global category has a non-null code, whatever its system flag.
     */
    val iconCategoryVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * Default icon resource, derived from the transaction itself.
     */
    val iconResourceTransactionLiveData = MutableLiveData<Int>()

    /**
     * Fired after a note save finishes, on success and on error alike.
     */
    val removeFocusFromNoteFieldLiveData = SingleLiveEvent<Any?>()

    /**
     * True only when the transaction has a non-blank txid.
     */
    val handleViewMoreButtonLiveData = MutableLiveData<Boolean>()
    /**
     * The entity's last update time; remote refreshes store current epoch milliseconds there.
     */
    val transactionUpdateTime = MutableLiveData<Long>()

    /**
     * Gets PtrCommand(true) when a refresh starts, PtrCommand(false) on success while connected,
     * and PtrCommand(false, true) on any other result.
     */
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    /**
     * Set by `handleCategoryButtonClickableState` after each render; it is also false while a
     * category assignment request is in flight.
     */
    val manageCategoryButtonLiveData = SingleLiveEvent<Boolean>()

    /**
     * Fed by the connection-change flow; `onRefreshData` reads its current value.
     */
    val networkChangedLiveData = DispatcherLiveData<Boolean>()

    // shimmer-related
    val showShimmerLiveData = SingleLiveEvent<Boolean>()

    // tap-copy-hold under Order ID
    val copyOrderIdLiveData = SingleLiveEvent<String>()

    // error value
    val visibleCategoryLabelLiveData = MutableLiveData<Boolean>()
    /**
     * False for system categories, for transactions with a provider and for EXCHANGE_CRYPTO
     * payments.
     */
    val clickableCategoryLabelLiveData = MutableLiveData<Boolean>()
    /**
     * Always the opposite of the category label, so it is true exactly for DECLINED.
     */
    val errorLabelVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * The decline message, or an empty string when there is none.
     */
    val errorLabelDataLiveData = MutableLiveData<String>()

    /**
     * Opens the completion screen, but only when `checkCancellationTransaction` reports enough
     * funds.
     */
    val openCompleteTransactionScreenLiveData = SingleLiveEvent<Bundle>()

    /**
     * With a buffered channel, `send` does not suspend until the buffer is full, and each value
     * goes to a single collector of the flow.
     */
    private val _openCancelTransactionDialog = Channel<String>(Channel.BUFFERED)
    val openCancelTransactionDialog = _openCancelTransactionDialog.receiveAsFlow()

    /**
     * Set only in `changeUi`; any method reading it before the first render finds it
     * uninitialized.
     */
    internal lateinit var clientTransaction: ClientTransactionDto
    /**
     * Filled by the wallet lookup in `init`.
     */
    internal var wallet: WalletWithAddressesEntity? = null
    /**
     * Answers the funds check used by `onClickComplete`.
     */
    private val cancelTransactionManager: ICancelTransactionManager = CancelTransactionManager()
    /**
     * Created on the first `setNote` call and reused after that.
     */
    private var noteTransactionManager: NoteTransactionManager? = null

    /**
     * Both ids come from saved state and fall back to an empty string; they key every database and
     * remote lookup here.
     */
    private var walletId = ""
    internal var transactionNumber = ""

    /**
     * Where the screen was opened from, taken from saved state, with Default when absent.
     */
    var openApplicationType =
        stateHandle.get<OpenApplicationTpeEnum>("TAG_OPEN_SCREEN_SOURCE_TYPE") ?: OpenApplicationTpeEnum.Default

    /**
     * Makes the shimmer show only on the first `initData` call.
     */
    private var initialLoad = true
    /**
     * Holds [start1, end1, start2, end2] for the two fiat amounts. Each pass fills its own array on
     * a worker thread and copies it in here on the main thread; the same instance is posted.
     */
    private val arraySpan = IntArray(4)
    /**
     * Controls whether the wallet callback in `init` starts `updateData`. `onViewWasResumed` sets
     * UPDATING before its own `updateData`, so a wallet result that arrives later does not start a
     * second load. `changeUi` sets it back to NEED_TO_UPDATE.
     */
    private var dataUpdateState = DataUpdateState.NEED_TO_UPDATE

    /**
     * Network observation starts first, then the ids are read, because the wallet lookup and every
     * later load use them.
     */
    init {
        updateNetworkState()

        walletId = stateHandle["TAG_WALLET_ID"] ?: ""
        transactionNumber = stateHandle["TAG_TRANSACTION_ID"] ?: ""

        // The first block looks up the wallet by id; the second receives the result, stores it and
        // may start the first data load.
        execute(
            { App.localDbInstance.walletsDao().getWalletById(walletId) },
            {
                wallet = it

                // Skipped when a resume has already marked an update as running.
                if (dataUpdateState == DataUpdateState.NEED_TO_UPDATE) {
                    updateData()
                }
            }
        )
    }

    /**
     * Renders one entity and sets `.value`, so it must run on the main thread. Members, date,
     * amounts, fiat fee, category bundle and category button state arrive later through callbacks,
     * so those fields may update after the synchronous ones.
     */
    internal fun changeUi(transactionDtoEntity: TransactionDtoEntity) {
        dataUpdateState = DataUpdateState.NEED_TO_UPDATE

        // stop shimmering
        showShimmerLiveData.setValue(false)

        // Must come first, because every helper below reads `clientTransaction`.
        clientTransaction = transactionDtoEntity.transaction

        getMemberTransactionList(clientTransaction) { members ->
            membersListLifeData.value = members
        }

        getDateTransaction { time ->
            timeDateLiveData.value = time
        }

        // Null when the transaction yields no title resource.
        typeDirectionTransactionLiveData.value = getTransactionDirection(transactionDtoEntity)
        titleStatusLiveData.value = getStatusName()

        getDiffAmount { amount ->
            diffAmountTransactionLiveData.value = amount
        }

        // Text and spans are set in the same callback, after the worker pass has copied its spans
        // into `arraySpan`, so an observer never sees text paired with older ranges.
        getFiatTransactionAmount { fiat ->
            fiatAmountLiveData.value = fiat
            fiatAmountSpansLiveData.value = arraySpan
        }

        feeCryptoTransactionLiveData.value = getFeeCrypto()

        getFeeFiat { fee ->
            feeFiatTransactionLiveData.value = fee
        }

        // manage fee section visible state
        manageFeeSectionVisibleLiveData.value = getVisibleFeeSection()

        // manage 'note' section visible state
        manageVisibleNoteSectionLiveData.value = getVisibleNoteSection()

        // manage visible state for 'view more' and 'complete' buttons
        manageVisibleViewMoreButtonLiveData.value = getVisibleViewMoreButton()
        manageVisibleCompleteButtonLiveData.value = getVisibleCompleteButton()

        getBundleStyles { bundle ->
            categoryListLiveData.value = bundle
        }

        // prepare note views
        noteFieldEditableLiveData.value = isNoteFieldEnabled()
        noteLiveData.value = getNote()

        // manage 'view more' button
        handleViewMoreButtonLiveData.value = !clientTransaction.txid.isNullOrBlank()

        // The default icon is posted, not set, and category icon visibility is computed on a
        // worker thread.
        setIconTransaction()

        transactionUpdateTime.value = transactionDtoEntity.lastUpdatedTime

        // Reports its result later from a worker thread, so the button state can arrive after the
        // other fields.
        handleCategoryButtonClickableState(transactionDtoEntity)

        visibleCategoryLabelLiveData.value = getVisibleStateOfCategoryLabel()

        errorLabelVisibleLiveData.value = getErrorDescriptionVisible()

        errorLabelDataLiveData.value = getErrorDescription()

        clickableCategoryLabelLiveData.value = isChangeCategoryPossible(transactionDtoEntity)
    }

    /**
     * Returns true when the two objects are not equal by `equals`; a true result means the remote
     * copy must be stored.
     */
    internal fun compareTransactions(
        clientTransactionLocal: ClientTransactionDto,
        clientTransactionDtoFromWeb: ClientTransactionDto
    ): Boolean {
        return clientTransactionLocal != clientTransactionDtoFromWeb
    }

    private fun getErrorDescription(): String =
        clientTransaction.declineMessage ?: ""

    /**
     * Tied to the category label, so for DECLINED the label is hidden and the error shows.
     */
    private fun getErrorDescriptionVisible(): Boolean {
        return !getVisibleStateOfCategoryLabel()
    }

    /**
     * A null amount gives false with no lookup, and an unparseable amount is checked as zero. In
     * `onClickComplete`, true opens the completion screen and false requests the cancel dialog.
     */
    private suspend fun checkCancellationTransaction(clientTransactionDto: ClientTransactionDto): Boolean {
        val transactionAmount = clientTransactionDto.amount ?: return false

        return cancelTransactionManager.isFundsEnough(
            walletId,
            transactionAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        )
    }

    /**
     * Current over required count, e.g. 2 and 6 give "2/6".
     */
    private fun getConfirmations(): String {
        val currentConfirmations = clientTransaction.confirmations
        val totalConfirmations = clientTransaction.confirmationsRequired

        return "$currentConfirmations/$totalConfirmations"
    }

    /**
     * A null status is treated as UNCONFIRMED here, while the visibility helpers below read the
     * raw status, where null is neither WAITING nor DECLINED.
     */
    private fun getStatus(): StatusTransaction {
        return clientTransaction.status ?: UNCONFIRMED
    }

    /**
     * UNCONFIRMED and PENDING get the confirmation count appended unless the currency code is XRP.
     * For example, PENDING with 2 of 6 shows the pending label plus " (2/6)". A token transaction
     * with no currency also gets the count.
     */
    private fun getStatusName(): String {
        var statusString = ""

        when (getStatus()) {
            WAITING -> {
                statusString = getString(R.string.lbl_waiting_for_deposit)
            }
            UNCONFIRMED -> {
                val confirmations = getConfirmations()

                statusString = getString(R.string.lbl_unconfirmed)

                when {
                    // The elvis binds tighter than `!=`, so a null code compares as "" and the
                    // count is appended.
                    clientTransaction.currency?.code ?: "" != "XRP" -> {
                        statusString += " ($confirmations)"
                    }
                }
            }
            PENDING -> {
                val confirmations = getConfirmations()

                statusString = getString(R.string.lbl_pending)

                when {
                    clientTransaction.currency?.code ?: "" != "XRP" -> {
                        statusString += " ($confirmations)"
                    }
                }
            }
            StatusTransaction.SUCCEED -> {
                statusString = getString(R.string.lbl_succeed)
            }
            DECLINED -> {
                statusString = getString(R.string.lbl_declined)
            }
        }

        return statusString
    }

    /**
     * Null when the transaction has no global category.
     */
    private fun getTransactionCategory(): Category? {
        return clientTransaction.globalCategory?.convertToUiCategory()
    }

    /**
     * Runs in `viewModelScope`, so the callback runs on the main dispatcher. Without a category,
     * the code is empty and the title falls back to the choose-category label.
     */
    private fun getBundleStyles(onResult: (Bundle) -> Unit) {
        viewModelScope.launch {
            val bundle = Bundle()
            val category = getTransactionCategory()

            bundle.putString("TAG_CODE_LABEL", category?.categoryCode ?: "")
            bundle.putString(
                "TAG_TITLE_LABEL", category?.title ?: context().getString(R.string.lbl_choose_category)
            )
            bundle.putString("TAG_CATEGORY_CODE_TYPE_LABEL", getCategoryCodeType())

            onResult(bundle)
        }
    }

    /**
     * GLOBAL only when the category is not a system one, the provider is blank and there is no
     * payment type. Any one of those failing gives TRANSACTION; for example, a blank provider with
     * a payment type set still gives TRANSACTION.
     */
    private fun getCategoryCodeType(): String {
        return when {
            clientTransaction.globalCategory?.system == true -> {
                CategoryCodeType.TRANSACTION.name
            }
            clientTransaction.provider.isNotBlank() -> {
                CategoryCodeType.TRANSACTION.name
            }
            clientTransaction.paymentType == null -> {
                CategoryCodeType.GLOBAL.name
            }
            else -> CategoryCodeType.TRANSACTION.name
        }
    }

    /**
     * For example, fee "0.0001" with PENDING gives true, while fee "0", an unparseable fee or
     * WAITING give false.
     */
    private fun getVisibleFeeSection(): Boolean {
        val status = clientTransaction.status
        val fee = clientTransaction.fee?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        if (fee <= BigDecimal.ZERO) {
            return false
        }

        return status != WAITING
    }

    private fun getVisibleNoteSection(): Boolean {
        val status = clientTransaction.status

        return status != WAITING
    }

    private fun getVisibleCompleteButton(): Boolean {
        val status = clientTransaction.status

        return status == WAITING
    }

    private fun getVisibleStateOfCategoryLabel(): Boolean {
        val status = clientTransaction.status

        return status != DECLINED
    }

    private fun getVisibleViewMoreButton(): Boolean {
        val status = clientTransaction.status

        return status != WAITING
    }

    /**
     * Posts true only if the status is not WAITING, the category code is non-blank and the
     * category is not a system one. The first failing check posts false and stops. Posting makes
     * it callable from the worker thread.
     */
    private fun handleCategoryButtonClickableState(transactionDtoEntity: TransactionDtoEntity) {
        inWorkerThread {
            // waiting for deposit
            if (getStatus() == WAITING) {
                manageCategoryButtonLiveData.postValue(false)
                return@inWorkerThread
            }

            // had no category
            val hasCategory = (transactionDtoEntity.transaction.globalCategory?.code ?: "").isNotBlank()

            if (!hasCategory) {
                manageCategoryButtonLiveData.postValue(false)
                return@inWorkerThread
            }

            // has system category
            if (transactionDtoEntity.transaction.globalCategory?.system == true) {
                manageCategoryButtonLiveData.postValue(false)
                return@inWorkerThread
            }

            manageCategoryButtonLiveData.postValue(true)
        }
    }

    /**
     * Unlike the button state, this ignores status and category presence; it rejects only system
     * categories, transactions with a provider and crypto exchanges.
     */
    private fun isChangeCategoryPossible(transactionDtoEntity: TransactionDtoEntity): Boolean {
        // had category, system category
        if (transactionDtoEntity.transaction.globalCategory?.system == true) {
            return false
        }

        // has provider
        if (transactionDtoEntity.transaction.provider.isNotBlank()) {
            return false
        }

        // buy or sell transaction
        if (transactionDtoEntity.transaction.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
            return false
        }

        return true
    }

    private fun getTransactionDirection(transactionDtoEntity: TransactionDtoEntity): Int? {
        return transactionDtoEntity.transaction.getTitleResource()
    }

    /**
     * Builds the sign, the formatted amount and the code, e.g. a withdrawal gives "-<amount>
     * <CODE>". Directions other than deposit and withdrawal get no sign, and a missing amount is
     * formatted as "0".
     */
    private fun getDiffAmount(onResult: (String) -> Unit) {
        inWorkerThread {
            val amount = (clientTransaction.amount ?: "0").toCryptoAmountString()

            val postfix = when (clientTransaction.direction) {
                DirectionTransaction.DEPOSIT -> {
                    "+"
                }
                DirectionTransaction.WITHDRAWAL -> {
                    "-"
                }
                else -> {
                    ""
                }
            }

            // The currency code is preferred over the token code. Root locale keeps uppercasing
            // independent of the device language.
            val tokenCode =
                (clientTransaction.currency?.code ?: clientTransaction.token?.code).orEmpty()
                    .uppercase(Locale.ROOT)
                    .toTokenCode()

            inMainThread {
                onResult("$postfix$amount $tokenCode")
            }
        }
    }

    /**
     * Shows the stored fiat amount and, except for DECLINED, the amount's value at today's rate,
     * joined by the lbl_diff_amount format. The spans give the character ranges of both values in
     * the final text, so the view can style them.
     */
    private fun getFiatTransactionAmount(onResult: (String) -> Unit) {
        inWorkerThread {
            // Each pass writes its own array on the worker thread. Only the main-thread copy
            // touches the shared `arraySpan`, so overlapping passes cannot mix their numbers.
            val spans = IntArray(4)
            val currency = FiatCurrencyManager.getDefaultFiatCurrency()
            val symbol: String = (currency?.symbol ?: "")
            // Holds the stored fiat amount of the transaction; a missing value becomes "0".
            val fiatFee = clientTransaction.fiatAmount ?: "0"
            val fiatFeeString: String = (symbol + fiatFee.toFiatAmountString())

            // For DECLINED only the first span (0 to fee text length) is set and only that text is
            // posted. Slots 2 and 3 stay 0.
            val fiatAmountString: String = if (clientTransaction.status == DECLINED) {
                // hide the second line in 'Amount' section
                spans[0] = 0
                spans[1] = fiatFeeString.length

                inMainThread {
                    spans.copyInto(arraySpan)
                    onResult(fiatFeeString)
                }

                // Leaves the worker block early, so the combined text and the second range are
                // never built for DECLINED.
                return@inWorkerThread
            } else {
                // Falls back to the token code when the currency code is blank, not only when it
                // is null.
                val currencyCode: String = run {
                    var code = clientTransaction.currency?.code ?: ""
                    if (code.isBlank()) code = clientTransaction.token?.code ?: ""
                    code
                }

                // The fiat currency title is the second key of the rate lookup, next to the crypto
                // code.
                val fiatCurrency: String = currency?.title ?: ""
                // A missing or unparseable rate counts as 0, so the current fiat value shows as
                // zero. With a rate present, amount 0.5 and rate 2000 give 1000.
                val exchangeRate = App.localDbInstance.currenciesDao().getExchangeRateForCode(
                    currencyCode, fiatCurrency
                )?.rate?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val amount: BigDecimal = clientTransaction.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO

                val exchangeRateAmount = (amount * exchangeRate)

                symbol + exchangeRateAmount.toFiatAmountString()
            }

            // The fiat amount must already be formatted here, because the spans below search for
            // these exact strings.
            val fullText = context().getString(R.string.lbl_diff_amount, fiatFeeString, fiatAmountString)

            val start1: Int = fullText.indexOf(fiatFeeString)
            val end1: Int = start1 + fiatFeeString.length

            // lastIndexOf keeps the second range from landing on the first value when both texts
            // are identical, e.g. both "$0.00".
            val start2: Int = fullText.lastIndexOf(fiatAmountString)
            val end2: Int = start2 + fiatAmountString.length

            spans[0] = start1
            spans[1] = end1
            spans[2] = start2
            spans[3] = end2

            inMainThread {
                spans.copyInto(arraySpan)
                onResult(fullText)
            }
        }
    }

    /**
     * Prefers the transaction currency code. For a token transaction without one, it uses the gas
     * coin title of the token's platform, with Ethereum's title as the fallback. With neither, the
     * fee is followed by a space and an empty code.
     */
    private fun getFeeCrypto(): String {
        val fee = clientTransaction.fee?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        var feeCode = clientTransaction.currency?.code
        if (feeCode.isNullOrBlank()) {
            if (clientTransaction.token != null) {
                feeCode = clientTransaction.token?.platformDto?.toTokenPlatform()?.toGasTankCoinType()
                    ?.getTitleCurrency() ?: CoinType.ETHEREUM.getTitleCurrency()
            }
        }

        return "${fee.toCryptoAmountString()} ${feeCode.orEmpty().uppercase(Locale.ROOT)}"
    }

    /**
     * A missing or unparseable fiat fee is shown as a formatted zero, and the symbol is empty when
     * there is no default fiat currency.
     */
    private fun getFeeFiat(onResult: (String) -> Unit) {
        inWorkerThread {
            val fiatFee = (clientTransaction.fiatFee?.toBigDecimalOrNull() ?: BigDecimal.ZERO)

            val currency = FiatCurrencyManager.getDefaultFiatCurrency()
            val symbol = currency?.symbol.orEmpty()
            val fee = fiatFee.toFiatAmountString()

            inMainThread {
                onResult("$symbol$fee")
            }
        }
    }

    /**
     * A missing creation date is passed on as an empty string to the date formatter.
     */
    private fun getDateTransaction(onResult: (String) -> Unit) {
        inWorkerThread {
            val dateInUTC = clientTransaction.createdAt ?: ""
            val timeWithDate = getTimeWithMonthTransaction(dateInUTC)

            inMainThread {
                onResult(timeWithDate)
            }
        }
    }

    /**
     * An order id wins over the user's note; e.g. order id "A17" gives "Order ID: A17". Without
     * either, the result is empty.
     */
    private fun getNote(): String {
        val orderId = clientTransaction.payment?.orderId ?: ""
        return if (orderId.isNotBlank()) {
            "$PREFIX_ORDER_ID$orderId"
        } else {
            clientTransaction.notes ?: DEFAULT_EMPTY_NOTE_TRANSACTION
        }
    }

    private fun isNoteFieldEnabled(): Boolean {
        val orderId = clientTransaction.payment?.orderId ?: ""
        return orderId.isBlank()
    }

    /**
     * Can be called from any thread because both values are posted.
     */
    internal fun setIconTransaction() {
        iconResourceTransactionLiveData.postValue(clientTransaction.getDefaultIconResource())

        inWorkerThread {
            val hasSystemCategory = clientTransaction.globalCategory?.code != null

            if (hasSystemCategory) {
                iconCategoryVisibleLiveData.postValue(true)
            } else {
                iconCategoryVisibleLiveData.postValue(false)
            }
        }
    }

    /**
     * Nothing is rendered when the transaction is not in the local database; the remote load can
     * still supply it.
     */
    private fun loadTransactionFromLocalDb() {
        execute(
            {
                App.localDbInstance.transactionDao().getTransactionById(walletId, transactionNumber)
            },
            { transactionDtoEntity ->
                transactionDtoEntity?.let { entity -> changeUi(entity) }
            })
    }

    // update ui from data in local db and from network
    internal fun updateData() {
        // Both calls return after starting their own asynchronous work, so the local render and
        // the remote request run without waiting for each other.
        viewModelScope.launch {
            // set content from local db
            loadTransactionFromLocalDb()

            // update content from internet
            updateTransactionFromRemote { }
        }
    }

    /**
     * Called from `init` and from every `initData`, each time handing a fresh LiveData built from
     * the connection flow to the dispatcher.
     */
    private fun updateNetworkState() =
        networkChangedLiveData.dispatch(
            NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData()
        )

    /**
     * Runs on a worker thread because it reads and writes the database. Only a transaction missing
     * locally or different from the stored one is saved and re-rendered. An unchanged response
     * leaves the screen as the local load drew it.
     */
    internal fun updateTransactionEnity(result: NetworkResult.Success<ClientTransactionDto>) {
        inWorkerThread {
            val newTransactionFromRemote = result.data
            val oldTransactionLocal =
                App.localDbInstance.transactionDao().getTransactionById(walletId, transactionNumber)

            // transaction eligible for update; one known only to the server is stored as new
            val needToSaveInDb = oldTransactionLocal == null ||
                compareTransactions(oldTransactionLocal.transaction, newTransactionFromRemote)

            if (needToSaveInDb) {
                // Reusing the stored entity keeps its other fields, and only the transaction and
                // time are replaced; a new entity is flagged by whether the transaction has a
                // token.
                val updateTransactionDto = oldTransactionLocal
                    ?: newTransactionFromRemote.toEntity(newTransactionFromRemote.token != null)
                updateTransactionDto.transaction = newTransactionFromRemote

                // Epoch milliseconds, which do not depend on the time zone passed.
                val newDate =
                    Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time

                updateTransactionDto.lastUpdatedTime = newDate

                App.localDbInstance.transactionDao().upsert(updateTransactionDto)

                inMainThread {
                    // Rendering goes back to the main thread, because `changeUi` sets LiveData
                    // values directly.
                    changeUi(updateTransactionDto)
                }
            }
        }
    }

    /**
     * The callback gets every result, success or failure. On success, the database write has only
     * been scheduled when the callback runs.
     */
    private fun updateTransactionFromRemote(onResult: ((NetworkResult<ClientTransactionDto>) -> Unit)?) {
        RemoteTransactionEntryPoint.getTransactionByNumber(walletId, transactionNumber) { result ->
            if (result is NetworkResult.Success) {
                updateTransactionEnity(result)
            }

            onResult?.invoke(result)
        }
    }

    /**
     * Success reaches the caller on a worker thread, and failure on whatever thread delivers the
     * network result. A NoConnectionError is logged only at debug level, and every failure is
     * passed on wrapped in a new Failure.
     */
    internal fun updateWalletFromRemote(onResult: (NetworkResult<WalletDto>) -> Unit) {
        RemoteWalletEntryPoint.getWallet(walletId) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    this@TransactionVm.inWorkerThread {
                        onResult(result)
                    }
                }
                is NetworkResult.Failure -> {
                    Log.d("LOG_TAG", "failed to get wallet object")
                    if (result.data !is NoConnectionError) {
                        Log.e("LOG_TAG", "error updateWalletFromRemote, e = ${result.data.message}")
                    }

                    onResult(NetworkResult.Failure(result.data))
                }
            }
        }
    }

    fun onCancelTransactionError(message: String) {
        showErrorDialogs(message)
    }

    /**
     * An empty selection or the current code re-enables the button without a request. Otherwise
     * the button stays disabled until the assignment answers. Success reloads categories and then
     * calls `initData` to fetch the transaction again; failure only re-enables the button.
     */
    fun onCategoryChanged(codeSelectedCategory: String?) {
        if (codeSelectedCategory.isNullOrBlank()) {
            manageCategoryButtonLiveData.postValue(true)
            return
        }

        // The elvis is applied before `==`, so a missing category compares as "".
        if (clientTransaction.globalCategory?.code ?: "" == codeSelectedCategory) {
            manageCategoryButtonLiveData.postValue(true)
            return
        }

        manageCategoryButtonLiveData.postValue(false)

        RemoteTransactionEntryPoint.assignTransactionToGlobalCategory(
            GlobalCategoryAssignDto().apply { code = codeSelectedCategory },
            clientTransaction.wallet?.walletId ?: "",
            clientTransaction.transactionNumber ?: ""
        ) { result ->
            if (result is NetworkResult.Success) {
                inMainThread {
                    manageCategoryButtonLiveData.value = true
                }

                updateCategories(true) {
                    inMainThread { initData() }
                }
            }

            if (result is NetworkResult.Failure) {
                manageCategoryButtonLiveData.postValue(true)
            }
        }
    }

    /**
     * Posts the same note text again, so observers redraw the field after a copy.
     */
    fun noteIdWasCopied() {
        noteLiveData.postValue(getNote())
    }

    /**
     * Runs in a coroutine, because the funds check suspends and the channel `send` may suspend.
     */
    fun onClickComplete() {
        viewModelScope.launch {
            if (checkCancellationTransaction(clientTransaction)) {
                val bundle = SellSendFragment.bundles(walletId, clientTransaction.transactionNumber ?: "", SourceScreenOpenDialog.TransactionList)
                openCompleteTransactionScreenLiveData.postValue(bundle)
            } else {
                _openCancelTransactionDialog.send(transactionNumber)
            }
        }
    }

    /**
     * The analytics event is tracked even when the method then returns early. That happens without
     * a txid, or for a non-contract transaction without a currency code. For a token contract, the
     * currency is the uppercased gas coin title and may be null.
     */
    fun onClickViewMoreDetails() {
        trackAnalyticsEvent(TransactionEvents.TRANSACTION_VIEW_DETAILS.value)

        val txId = clientTransaction.txid ?: return

        val currency = (if (clientTransaction.token?.contract != null) {
            clientTransaction.token?.platformDto?.toTokenPlatform()?.toGasTankCoinType()?.getTitleCurrency()?.uppercase(Locale.ROOT)
        } else {
            clientTransaction.currency?.code ?: return
        })

        moreViewDetailLiveData.value = bundleOf("tag_target_txid" to txId, "tag_target_currency" to currency)
    }

    /**
     * When the member's clear button is shown, only the member list is rebuilt. Otherwise the
     * save-address screen opens with the address and the currency code, or the token's currency
     * code.
     */
    fun onClickAddToContacts(memberTransactionUi: MemberTransactionUi) {
        val contactAddress = memberTransactionUi.address
        val needClearContact = memberTransactionUi.isClearContactButtonShow

        if (needClearContact) {
            viewModelScope.launch {
                getMemberTransactionList(clientTransaction) { members ->
                    membersListLifeData.postValue(members)
                }
            }

        } else {
            val bundle = Bundle()
            bundle.putString("tag_address", contactAddress)
            bundle.putString("tag_currency", clientTransaction.currency?.code ?: clientTransaction.token?.currency?.code)
            openSaveAddressScreenLiveData.value = bundle
        }
    }

    fun onClickChooseCategory() {
        openCategoryDialogLiveData.call()
    }

    /**
     * Every occurrence of the prefix is removed, e.g. "Order ID: A17" copies "A17".
     */
    fun onClickOrderId(orderIdFieldTxt: String) {
        copyOrderIdLiveData.postValue(orderIdFieldTxt.replace(PREFIX_ORDER_ID, ""))
    }

    /**
     * The flag is set before loading, so the pending wallet callback in `init` does not load a
     * second time.
     */
    fun onViewWasResumed() {
        dataUpdateState = DataUpdateState.UPDATING
        updateData()
    }

    /**
     * Starts the spinner and fetches only the remote copy.
     */
    fun onRefreshData() {
        refreshingLiveData.value = PtrCommand(true)

        updateTransactionFromRemote { result ->
            val isConnected = networkChangedLiveData.value ?: false
            when (result) {
                is NetworkResult.Success -> {
                    if (isConnected) {
                        refreshingLiveData.postValue(PtrCommand(false))
                    }
                }
                else -> {
                    refreshingLiveData.postValue(PtrCommand(false, true))
                }
            }
        }
    }

    /**
     * Shows the shimmer only on the first call, which `changeUi` later hides. Each call refetches
     * the transaction and re-subscribes to connection changes.
     */
    internal fun initData() {
        if (initialLoad) {
            showShimmerLiveData.value = true

            initialLoad = false
        }

        updateTransactionFromRemote(null)

        updateNetworkState()
    }

    /**
     * Clears the note field's focus when the update finishes, whether it succeeds or fails;
     * failures also show an error dialog.
     */
    fun setNote(note: String) {
        if (noteTransactionManager == null) {
            noteTransactionManager = NoteTransactionManager()
        }

        noteTransactionManager?.update(clientTransaction, note, {
            removeFocusFromNoteFieldLiveData.call()

            Log.d("LOG_TAG", "saved note")
        }, { error ->
            removeFocusFromNoteFieldLiveData.call()

            showErrorDialogs(error)
        })
    }

    /**
     * UPDATING blocks the load from `init`, and NEED_TO_UPDATE allows it.
     */
    enum class DataUpdateState { UPDATING, NEED_TO_UPDATE }

    /**
     * PREFIX_ORDER_ID is the prefix `getNote` writes and `onClickOrderId` strips, so both sides
     * must use the same text.
     */
    companion object {
        private const val DEFAULT_EMPTY_NOTE_TRANSACTION = ""
        const val PREFIX_ORDER_ID = "Order ID: "
    }
}
