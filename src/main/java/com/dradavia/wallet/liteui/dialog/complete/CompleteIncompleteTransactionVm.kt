/*
 * Loads one transaction, picked by wallet and transaction ids from saved state, and exposes its
 * display fields as state flows, with one-shot screen events sent through channels. On creation,
 * updateView reads the ids into walletId and transactionId and fetches the transaction through
 * getTransaction. That call takes the local database row if there is one, otherwise the network
 * result. setDataOnUi then fills every flow, or the screen is asked to close when nothing is
 * found. onClickComplete fetches the transaction again and uses the stored ids, so it assumes
 * updateView has already set them.
 */
package com.dradavia.wallet.liteui.dialog.complete

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.custom.category.CategoryView.CategoryViewBundle
import com.dradavia.wallet.liteui.sell.confirm.SellConfirmTransactionFragment
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.getTimeWithMonthTransaction
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.transaction.cancel.CancelTransactionManager
import com.dradavia.wallet.model.helper.transaction.cancel.ICancelTransactionManager
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CompleteIncompleteTransactionVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _cryptoAmount = MutableStateFlow("")
    val cryptoAmount = _cryptoAmount.asStateFlow()

    private val _fiatAmount = MutableStateFlow("")
    val fiatAmount = _fiatAmount.asStateFlow()

    private val _categoryBundle = MutableStateFlow(CategoryViewBundle())
    val categoryBundle = _categoryBundle.asStateFlow()

    private val _date = MutableStateFlow("")
    val date = _date.asStateFlow()

    private val _walletFrom = MutableStateFlow(WalletBundle())
    val walletFrom = _walletFrom.asStateFlow()

    private val _walletTo = MutableStateFlow(WalletBundle())
    val walletTo = _walletTo.asStateFlow()

    /**
     * Buffered channels keep events sent before the screen starts collecting, and receiveAsFlow
     * hands each event to a single collector rather than replaying it.
     */
    private val _closeScreenFlow = Channel<Boolean>(Channel.BUFFERED)
    val closeScreenFlow = _closeScreenFlow.receiveAsFlow()

    private val _confirmFlow = Channel<Bundle?>(Channel.BUFFERED)
    val confirmFlow = _confirmFlow.receiveAsFlow()

    private val _openCancelTransactionDialog = Channel<String?>(Channel.BUFFERED)
    val openCancelTransactionDialog = _openCancelTransactionDialog.receiveAsFlow()

    private val cancelTransactionManager: ICancelTransactionManager = CancelTransactionManager()

    /**
     * These stay empty strings until updateView sets them; getTransaction, createCategoryBundle
     * and the local wallet lookup in getWalletFrom all read them.
     */
    private var walletId = ""
    private var transactionId = ""

    init {
        viewModelScope.launch {
            updateView()
        }
    }

    /**
     * A null amount returns false at once. An amount that does not parse is checked as zero, so
     * "abc" asks the manager about BigDecimal.ZERO.
     */
    private suspend fun checkCancellationTransaction(transactionDto: ClientTransactionDto): Boolean {
        val transactionAmount = transactionDto.amount ?: return false
        return cancelTransactionManager.isFundsEnough(
            walletId,
            transactionAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        )
    }

    /**
     * The work runs in a standalone IO scope rather than viewModelScope. The isActive checks let
     * only the first resume take effect.
     */
    private suspend fun getTransaction(): TransactionDtoEntity? {
        return suspendCancellableCoroutine { continuation ->
            object : CoroutineScope {
                override val coroutineContext: CoroutineContext
                    get() = Dispatchers.IO
            }.launch {
                // The local copy answers first; the remote result is used only while nothing was resumed yet
                val local =
                    App.localDbInstance.transactionDao().getTransactionById(walletId, transactionId)
                // After this resume the continuation is no longer active, so a later network
                // result is dropped.
                if (local != null && continuation.isActive) {
                    continuation.resume(local)
                }
                ClientInstance.transactionRetrofitInstance.getTransactionByNumber(
                    walletId = walletId,
                    transactionNumber = (transactionId),
                ).enqueue { response ->
                    if (response is NetworkResult.Success) {
                        inWorkerThread {
                            // If the local row was missing, a successful remote response is
                            // converted and returned instead.
                            if (continuation.isActive)
                                continuation.resume(response.data.toEntity(false, false))
                        }
                    } else {
                        // A failed request yields null only when no local row answered; updateView
                        // then closes the screen.
                        if (continuation.isActive)
                            continuation.resume(null)
                    }
                }
            }.start()
        }
    }

    /**
     * getFiatAmount and getWalletFrom suspend, so the flows are filled one after another.
     * walletFrom can lag behind the others while its network call runs.
     */
    private suspend fun setDataOnUi(transactionDtoEntity: TransactionDtoEntity) {
        _cryptoAmount.value = getCryptoAmount(transactionDtoEntity)
        _fiatAmount.value = getFiatAmount(transactionDtoEntity)
        _categoryBundle.value = createCategoryBundle()
        _date.value = getDate(transactionDtoEntity)
        _walletFrom.value = getWalletFrom(transactionDtoEntity)
        _walletTo.value = getWalletTo(transactionDtoEntity)
    }

    private suspend fun updateView() {
        // A missing saved-state key becomes an empty id rather than an error.
        withContext(context = Dispatchers.Default) {
            walletId = savedStateHandle.get<String>("TAG_WALLET_ID").orEmpty()
            transactionId =
                savedStateHandle.get<String>("TAG_TRANSACTION_ID").orEmpty()
            getTransaction()?.let {
                setDataOnUi(it)
            } ?: kotlin.run {
                _closeScreenFlow.send(true)
            }
        }
    }

    /**
     * The transaction is fetched again here instead of reusing the loaded one. If that fetch gives
     * null, the funds check is skipped and the confirm bundle is still sent.
     */
    fun onClickComplete() {
        viewModelScope.launch {
            getTransaction()?.let {
                val isCompanyApproved = checkCancellationTransaction(it.transaction)
                // The check is false for a null amount or when the manager reports too few funds,
                // and the cancel dialog then opens for this transactionId.
                if (!isCompanyApproved) {
                    _openCancelTransactionDialog.send(transactionId)
                    return@launch
                }
            }
            val bundle = SellConfirmTransactionFragment.bundles(
                walletId = walletId,
                transactionNumber = transactionId
            )
            _confirmFlow.send(bundle)
        }
    }

    private fun createCategoryBundle() = CategoryViewBundle(
        walletId = walletId,
        transactionId = transactionId
    )

    /**
     * Null parts become empty text, so a null amount with title "BTC" yields " BTC".
     */
    private fun getCryptoAmount(transactionDtoEntity: TransactionDtoEntity): String {
        val currencyTitle = transactionDtoEntity.currencyTitle
        val amountDecimal = transactionDtoEntity.transaction.amount

        return "${amountDecimal?.toCryptoAmountString().orEmpty()} ${currencyTitle.orEmpty()}"
    }

    /**
     * The symbol is placed directly before the amount with no space. A missing default currency or
     * fiat amount leaves that part empty, giving "≈ $" for symbol "$" and no amount.
     */
    private suspend fun getFiatAmount(transactionDtoEntity: TransactionDtoEntity): String {
        val fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
        val fiatAmount =
            transactionDtoEntity.transaction.fiatAmount?.toFiatAmountString().orEmpty()


        return "≈ $fiatCurrencySymbol$fiatAmount"
    }

    private fun getDate(transactionDtoEntity: TransactionDtoEntity): String {
        // An absent createdAt gives an empty date string.
        return transactionDtoEntity.transaction.createdAt?.let { getTimeWithMonthTransaction(it) }.orEmpty()
    }

    /**
     * The icon comes from the currency title, or the stub drawable when there is no title. A
     * wallet stored locally wins, and its name, address and token platform are used.
     */
    private suspend fun getWalletFrom(entity: TransactionDtoEntity): WalletBundle {
        val currencyTitle = entity.currencyTitle

        val icResId = if (currencyTitle == null)
            R.drawable.stub_transaction_icon
        else
            getIconByTitleCurrency(currencyTitle)
        val walletEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
        if (walletEntity != null) {
            // A token icon URL is looked up only when isTokenTransaction is exactly true; null and
            // false both give an empty URL.
            val tokenIconUrl = if (entity.isTokenTransaction == true) {
                val currencyCode = entity.transaction.token?.code.orEmpty()
                ExchangeSelectSendCurrencyInteractor().getTokenIconUrl(currencyCode).orEmpty()
            } else ""
            return WalletBundle(
                icResId,
                tokenIconUrl,
                walletEntity.wallet.name.orEmpty(),
                walletEntity.addressEntity.address.orEmpty(),
                tokenPlatform = walletEntity.token?.platform
            )
        }

        // Wallet is not stored locally, so its name comes from the backend
        val from = entity.transaction.from
        // The remote lookup uses entity.walletId, and the address always comes from the first
        // "from" entry, whether the request succeeds or fails.
        return suspendCoroutine { continuation ->
            if (from.isNotEmpty()) {
                ClientInstance.walletRetrofitInstance.getWallet(
                    walletId = entity.walletId
                ).enqueue { result ->
                    if (result is NetworkResult.Success) {
                        continuation.resume(
                            WalletBundle(
                                iconResId = icResId,
                                tokenIconUrl = "",
                                title = result.data.name.orEmpty(),
                                address = from.first().address.orEmpty(),
                                tokenPlatform = entity.transaction.token?.platformDto?.toTokenPlatform()
                            )
                        )
                    } else {
                        // On failure the title keeps its empty default, but the address and token
                        // platform are still filled.
                        continuation.resume(
                            WalletBundle(
                                iconResId = icResId,
                                address = from.first().address.orEmpty(),
                                tokenPlatform = entity.transaction.token?.platformDto?.toTokenPlatform()
                            )
                        )
                    }
                }
            } else {
                // With no sender entries there is no request, so only the icon and token platform
                // are set.
                continuation.resume(
                    WalletBundle(
                        iconResId = icResId,
                        tokenPlatform = entity.transaction.token?.platformDto?.toTokenPlatform()
                    )
                )
            }
        }
    }

    private fun getWalletTo(transactionDtoEntity: TransactionDtoEntity): WalletBundle {
        val provider = transactionDtoEntity.transaction.payment?.provider
        // Only SIMPLEX gets its own icon; every other provider, including null, shows the MoonPay
        // drawable.
        val icResId = if (provider == ProviderQuoteResponseCode.SIMPLEX)
            R.drawable.ic_simplex
        else
            R.drawable.ic_moonpay

        val title = provider?.name.orEmpty()

        // An empty recipient list gives an empty address instead of a first() failure.
        val address: String = transactionDtoEntity.transaction.to.takeIf {
            it.isNotEmpty()
        }?.first()?.address.orEmpty()

        return WalletBundle(
            iconResId = icResId,
            title = title,
            address = address
        )
    }


    /**
     * All-default instances fill the wallet flows until loading finishes, showing the stub icon
     * and empty text.
     */
    data class WalletBundle(
        @DrawableRes val iconResId: Int = R.drawable.stub_transaction_icon,
        val tokenIconUrl: String = "",
        val title: String = "",
        val address: String = "",
        val tokenPlatform: TokenPlatform? = null
    )
}
