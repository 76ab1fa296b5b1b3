/*
 * Turns stored wallet transactions into display rows and looks up single transactions for the
 * wallet screens. convertToTransactionUtilUi is the hub: it builds a TransactionUtilUi from one
 * TransactionDtoEntity by calling the private helpers for icon, sign-prefixed amounts, colour,
 * destination label and day header. The header decision compares each entry with the one passed as
 * previousTransaction, through a single Calendar field shared by every call. Single-transaction
 * lookups read the local Room DAO first and fall back to the network client only when the row is
 * missing. Paging of the list itself is delegated to transactionsPagingFlow.
 */
package com.dradavia.wallet.liteui.wallet.interactor.transaction

import androidx.paging.PagingData
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.R.color
import com.dradavia.wallet.liteui.R.drawable
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.getShortDate
import com.dradavia.wallet.model.helper.getTimeTransaction
import com.dradavia.wallet.model.helper.isDateToday
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.TransactionUtilUi
import com.dradavia.wallet.model.util.TransactionUtilUi.StatusTransactionUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.transaction.loader.transactionsPagingFlow
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.providers.PaymentDtoType
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TransactionsInteractor: ITransactionInteractor {

    private fun getCategoryCode(
        transactionDtoEntity: TransactionDtoEntity
    ): String? {
        return transactionDtoEntity.transaction.globalCategory?.code
    }

    /**
     * Created on first use, so an instance that never needs a contact lookup never builds a
     * receiver interactor.
     */
    private val receiverTransactionInteractor: IReceiverTransactionInteractor by lazy {
        ReceiverTransactionInteractor()
    }

    private suspend fun getClientTransactionDto(
        transactionId: String,
        walletId: String
    ): ClientTransactionDto? {
        // Bridges the callback-based enqueue into a suspend call: a success resumes with its data,
        // and any other result resumes with null, so callers cannot tell "not found" from a
        // network error.
        return suspendCoroutine { coroutine ->
            ClientInstance.transactionRetrofitInstance.getTransactionByNumber(
                walletId = walletId,
                transactionNumber = transactionId
            ).enqueue { result ->
                if (result is NetworkResult.Success)
                    return@enqueue coroutine.resume(result.data)
                else {
                    return@enqueue coroutine.resume(null)
                }
            }
        }
    }

    private fun getCryptoAmount(
        transactionDtoEntity: TransactionDtoEntity
    ): String {
        // The direction sign goes first, then the absolute amount. For example, a WITHDRAWAL with
        // amount "0.3" and currencyTitle "BTC" yields "-", the formatted 0.3, a space and "BTC".
        val index = getIndex(transactionDtoEntity)
        val symbol = transactionDtoEntity.currencyTitle
        // A missing or unparseable amount string becomes zero instead of throwing.
        val cryptoAmount = transactionDtoEntity.transaction.amount?.toBigDecimalOrNull()
            ?: BigDecimal.ZERO
        return "$index${cryptoAmount.abs().toCryptoAmountString()} $symbol"
    }

    private fun getDayTitle(transactionDtoEntity: TransactionDtoEntity): String {
        return if (isDateToday(transactionDtoEntity.timeMillis))
            // Requires App.instance to be set; the !! throws otherwise.
            App.instance!!.getString(R.string.lbl_today)
        else
            getShortDate(transactionDtoEntity.timeMillis)
    }

    private suspend fun getDestination(
        transactionDtoEntity: TransactionDtoEntity
    ): String {
        // Without a direction there is no "from"/"to" label at all, so the row shows an empty
        // destination.
        val direction = transactionDtoEntity.transaction.direction ?: return ""
        return when (direction) {
            DirectionTransaction.DEPOSIT -> {
                // The provider name wins. Address lookup runs only when it is empty; an empty
                // sender list looks up an empty address.
                getString(R.string.lbl_from) + " " + (getDestinationFromProvider(transactionDtoEntity).ifEmpty {
                    tryGetTargetReceiver(transactionDtoEntity.transaction.from.firstOrNull()?.address.orEmpty())
                })
            }

            DirectionTransaction.WITHDRAWAL -> {
                getString(R.string.lbl_to) + " " + (getDestinationFromProvider(transactionDtoEntity).ifEmpty {
                    // Unlike the deposit branch, this uses first(), so a withdrawal with an empty
                    // recipient list throws NoSuchElementException unless a provider name is
                    // present.
                    tryGetTargetReceiver(transactionDtoEntity.transaction.to.first().address.orEmpty())
                })
            }
        }
    }

    private fun getDestinationFromProvider(
        transactionDtoEntity: TransactionDtoEntity
    ): String {
        // The payment provider name, or an empty string so that the callers' ifEmpty fallbacks
        // run.
        return transactionDtoEntity.transaction.payment?.provider?.name ?: ""
    }

    private fun getFiatAmount(
        transactionDtoEntity: TransactionDtoEntity, fiat: FiatCurrency?
    ): String {
        val index = getIndex(transactionDtoEntity)
        // With no fiat currency the symbol is left out, but the sign and amount remain.
        val symbol = fiat?.symbol?.toString().orEmpty()
        val fiatAmount = transactionDtoEntity.transaction.fiatAmount?.toBigDecimalOrNull()
            ?: BigDecimal.ZERO
        // For example, a DEPOSIT with fiatAmount "-12.5" and symbol "$" gives "+$" followed by the
        // formatted 12.5, because the sign comes from the direction and the amount is made
        // absolute.
        return "$index$symbol${fiatAmount.abs().toFiatAmountString()}"
    }

    private fun getIndex(
        transactionDtoEntity: TransactionDtoEntity,
    ): String {
        // The sign shared by both amount strings comes only from the direction; the sign of the
        // stored amount is dropped by abs().
        return when (transactionDtoEntity.transaction.direction) {
            DirectionTransaction.DEPOSIT -> "+"

            DirectionTransaction.WITHDRAWAL -> "-"

            else -> ""
        }
    }

    private fun getShow(
        current: TransactionDtoEntity,
        previousTransaction: TransactionDtoEntity?
    ): Boolean {
        // The first entry of a list always gets a day header.
        return if (previousTransaction == null)
            true
        else
            (current.timeMillis ?: 0L).isDaysBetween(previousTransaction.timeMillis ?: 0L)
    }

    private fun getTime(
        transactionDtoEntity: TransactionDtoEntity
    ): String {
        // A missing creation time passes an empty string to the formatter.
        return getTimeTransaction(transactionDtoEntity.transaction.createdAt ?: "")
    }

    private fun getTransactionIconRes(
        transactionDtoEntity: TransactionDtoEntity
    ): Int {
        // Branches are chosen by the position of the status in StatusTransaction
        return when ((transactionDtoEntity.transaction.status ?: return drawable.pending_transaction).ordinal) {
            // These ordinal branches depend on the declaration order of StatusTransaction;
            // reordering that enum changes which icon each status gets.
            1 -> drawable.incomplete_transaction

            3 -> {
                val direction =
                    transactionDtoEntity.transaction.direction
                        ?: return drawable.pending_transaction
                val isExchange =
                    transactionDtoEntity.transaction.payment?.type == PaymentDtoType.EXCHANGE_CRYPTO
                when (direction) {
                    DirectionTransaction.DEPOSIT ->
                        if (isExchange) drawable.exchange_in else drawable.in_transaction

                    DirectionTransaction.WITHDRAWAL ->
                        if (isExchange) drawable.exchange_out else drawable.out_transaction
                }
            }

            4 -> drawable.failed_transaction

            else -> drawable.pending_transaction
        }
    }

    private fun getTransactionTitleColor(
        source: TransactionDtoEntity
    ): Int {
        // A missing direction picks blue before the status is even checked.
        val direction = source.transaction.direction ?: return color.dodger_blue
        return when (source.transaction.status) {
            StatusTransaction.UNCONFIRMED,
            StatusTransaction.DECLINED,
            StatusTransaction.PENDING,
            StatusTransaction.WAITING -> color.cadet_grey

            else -> when (direction) {
                DirectionTransaction.DEPOSIT -> color.jade

                DirectionTransaction.WITHDRAWAL ->  color.dodger_blue
            }
        }
    }

    private fun getType(
        transactionDtoEntity: TransactionDtoEntity,
        previousTransaction: TransactionDtoEntity?
    ): StatusTransactionUi {
        // Statuses at the first and third position of StatusTransaction count as pending
        return when ((transactionDtoEntity.transaction.status ?: return StatusTransactionUi.RegularWithDayTitle).ordinal) {
            0,
            2 -> StatusTransactionUi.PendingWithDayTitle

            else -> StatusTransactionUi.RegularWithDayTitle
        }
    }

    /**
     * Shared by every isDaysBetween call and overwritten on each one, so the values read in one
     * call depend on no other call running at the same time.
     */
    private val time: Calendar = Calendar.getInstance()

    /**
     * The receiver is the current entry's time and the argument is the previous entry's time. It
     * returns true when the current day, month or year is smaller field by field. For example, day
     * 4 against day 5 in the same month and year returns true, while the same day returns false.
     */
    private fun Long.isDaysBetween(current: Long): Boolean {
        time.timeInMillis = this
        val dayFrom = time[Calendar.DAY_OF_MONTH]
        val monthFrom = time[Calendar.MONTH]
        val yearFrom = time[Calendar.YEAR]
        time.timeInMillis = current
        val dayCurrent = time[Calendar.DAY_OF_MONTH]
        val monthCurrent = time[Calendar.MONTH]
        val yearCurrent = time[Calendar.YEAR]
        // Each field is compared on its own, not the whole date as one value.
        return dayFrom < dayCurrent || monthFrom < monthCurrent || yearFrom < yearCurrent
    }

    private fun isShowHeader(
        source: TransactionDtoEntity,
        previousTransaction: TransactionDtoEntity?
    ): Boolean {
        return getShow(source, previousTransaction)
    }

    /**
     * Saved contact names come first. A null or blank name falls back to getWalletNameByAddress,
     * which returns the address unchanged.
     */
    private suspend fun tryGetTargetReceiver(address: String): String? {
        val contactName = receiverTransactionInteractor.getContactNameByAddress(
            address = address
        )
        return if (contactName.isNullOrBlank())
            getWalletNameByAddress(address)
        else
            contactName
    }

    /**
     * Each field is computed independently from the same source. Only getDestination suspends,
     * because it may query stored contacts.
     */
    override suspend fun convertToTransactionUtilUi(
        source: TransactionDtoEntity,
        fiat: FiatCurrency?,
        previousTransaction: TransactionDtoEntity?
    ): TransactionUtilUi {
        return TransactionUtilUi(
            id = source.transactionId,
            walletId = source.walletId,
            iconResId = getTransactionIconRes(source),
            destination = getDestination(source),
            amountFiat = getFiatAmount(source, fiat = fiat),
            amountCrypto = getCryptoAmount(source),
            statusTransactionUi = getType(source, previousTransaction),
            time = getTime(source),
            timeMillis = source.timeMillis,
            dayTitle = getDayTitle(source),
            categoryCode = getCategoryCode(
                source
            ),
            amountColor = getTransactionTitleColor(source),
            isShowHeader = isShowHeader(source, previousTransaction)
        )
    }

    override suspend fun getCurrencyByTransactionId(transactionId: String): String {
        // Reads only the local database; a transaction that is not stored gives an empty string.
        val localDb = App.localDbInstance.transactionDao()
        val dto = localDb.getTransactionByTxId(transactionId)
        // Prefers the native currency code, then the token's currency code.
        return dto?.transaction?.currency?.code ?: dto?.transaction?.token?.currency?.code ?: ""
    }

    override suspend fun getStatusTransaction(
        transactionId: String,
        walletId: String
    ): StatusTransaction? {
        // The DAO read and the network fallback both run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val localDb = App.localDbInstance.transactionDao()
            val transactionFromDb = localDb
                .getTransactionById(walletId, transactionId)

            // A local row wins even if its status is out of date; the network is asked only when
            // no row exists.
            if (transactionFromDb != null) {
                transactionFromDb.transaction.status
            } else {
                getClientTransactionDto(
                    transactionId = transactionId,
                    walletId = walletId
                )?.status
            }
        }
    }

    override suspend fun getTransaction(
        transactionId: String,
        walletId: String
    ): ClientTransactionDto? {
        // Same lookup order as getStatusTransaction, but returns the whole transaction rather than
        // only its status.
        return withContext(Dispatchers.IO) {
            val localDb = App.localDbInstance.transactionDao()
            val transactionFromDb = localDb
                .getTransactionById(walletId, transactionId)

            if (transactionFromDb != null) {
                transactionFromDb.transaction
            } else {
                getClientTransactionDto(
                    transactionId = transactionId,
                    walletId = walletId
                )
            }
        }
    }

    override suspend fun transactionExternalNumber(
        walletId: String,
        transactionId: String
    ): String? {
        val localDb = App.localDbInstance.transactionDao()
        val transactionFromDb = localDb
            .getTransactionById(walletId, transactionId)
        // An empty string means the transaction is not stored locally; the network is not
        // consulted here.
        return if (transactionFromDb != null) {
            transactionFromDb.transactionExternalId
        } else
            ""
    }

    override fun transactionsFlow(
        cryptoCurrency: CryptoCurrency
    ): Flow<PagingData<TransactionDtoEntity>> {
        // isToken drives both the token filter and the gas-tank flag, so token lists include
        // gas-tank entries and coin lists never do.
        return transactionsPagingFlow(
            currency = cryptoCurrency.code,
            isTokenTransaction = cryptoCurrency.isToken,
            tokenPlatform = cryptoCurrency.platform,
            isGasTankInclude = cryptoCurrency.isToken
        )
    }

    /**
     * No wallet-name lookup happens here: the address itself is used as the label.
     */
    private fun getWalletNameByAddress(address: String): String = address
}
