/*
 * Drives the screen for buying crypto with fiat. It reads the wallet id, currency titles, fiat
 * limits and a starting amount from SavedStateHandle, then loads the wallet locally and, when
 * needed, refreshes it remotely. Each setAmount checks the fiat limits, cancels the previous quote
 * job and, after a one-second pause, asks the payment provider manager for buy offers. The chosen
 * provider is never stored in a field: it is whichever item of availableProviders has status
 * Selected. Replies are applied only while their request object is still the current
 * paymentProviderResponse, so a stale reply never changes the screen.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.os.Bundle
import android.util.Log
import android.util.Range
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.IPaymentProviderManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.IRemoteWalletEntryPoint
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.providers.SelectProviderDialog
import com.dradavia.wallet.ui.dialog.wallet.select.SelectWalletDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * All arguments are read once in init; later changes reach the screen only through the setters and
 * the LiveData fields below.
 */
class BuyCryptoVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    companion object {

        const val TAG_EXIT_SCREEN = "TAG_EXIT_SCREEN"

        /**
         * Tag for amount
         */
        const val TARGET_AMOUNT_TAG = "TARGET_AMOUNT_TAG"

        const val TAG_WALLET = "tag_wallet"

        /**
         * Tag for wallet id
         */
        const val AMOUNT_WALLET_ID_TAG = "AMOUNT_WALLET_ID_TAG"

        /**
         * Tag for selected currency title
         */
        const val CURRENCY_WALLET_TAG = "CURRENCY_WALLET_TAG"

        /**
         * Tag for fiat currency title
         */
        const val TARGET_FIAT_CURRENCY = "TARGET_FIAT_CURRENCY"

        /**
         * Tag for fiat currency min amount
         */
        const val TARGET_FIAT_MIN_AMOUNT = "TARGET_FIAT_MIN_AMOUNT"

        /**
         * Tag for fiat currency max amount
         */
        const val TARGET_FIAT_MAX_AMOUNT = "TARGET_FIAT_MAX_AMOUNT"
    }

    /**
     * Volatile because updateSelectedWallet reads it on a worker thread to tell whether a load it
     * started is still wanted.
     */
    @Volatile
    var walletId = ""
        set(value) {
            field = value
            // setValue, not postValue, so any assignment must happen on the main thread.
            walletIdLiveData.value = value
            // Each assignment starts a fresh load; older loads drop their results once they see
            // the id has changed.
            inWorkerThread { updateSelectedWallet() }
        }

    /**
     *  Boolean - whether the next button is enabled
     */
    val manageNextButtonLiveData = MutableLiveData<Boolean>()

    /**
     * The first value is true only after a successful quote; the second is true when the amount is
     * outside the limits or a nonzero amount got no quote.
     */
    val manageProviderSelectorVisibilityLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    val textNextButtonLiveData = MutableLiveData<Int>()

    val walletCurrencyLiveData = MutableLiveData<String>()

    val amountLiveData = MutableLiveData<Double>()

    val walletIdLiveData = MutableLiveData<String>()

    /**
     *  Arguments for opening the next screen
     */
    val openNextScreenLiveData = SingleLiveEvent<Bundle>()

    /**
     *  Arguments for opening the wallet selector
     */
    val openSelectWalletLiveData = SingleLiveEvent<Bundle>()

    /**
     * Arguments for opening the [Provider] selector
     */
    val openSelectProviderLiveData = SingleLiveEvent<Bundle?>()

    /**
     * Selected [Provider]
     */
    val providersLiveData = MutableLiveData<Provider?>()

    val fiatCurrencyLiveData = MutableLiveData<String>()

    val cryptoCurrencyLiveData = MutableLiveData<String>()

    val fiatCurrencyRangeMinLiveData = MutableLiveData<Double>()

    val fiatCurrencyRangeMaxLiveData = MutableLiveData<Double>()

    val selectedCurrencyLiveData = MutableLiveData<CryptoCurrency>()

    /**
     * With no limits in the arguments the range stays 0..0, so any positive amount counts as above
     * the maximum.
     */
    private var fiatCurrencyRange: Range<Double> = Range(0.0, 0.0)

    private var lastFiatAmount: Double = 0.0

    private var lastCryptoAmount: Double = 0.0

    private var walletCurrency: String = ""

    private var fiatCurrencyTitle: String = ""

    /**
     * Written from worker and callback threads and read on the main thread, hence volatile.
     */
    @Volatile
    private var selectedWallet: WalletWithAddressesEntity? = null

    private var providerResponseStatus = ProviderResponseStatus.FINISHED

    private val paymentProvider: IPaymentProviderManager by lazy { PaymentProviderManager() }

    /**
     * Replaced only by a non-empty reply, so an empty or failed quote leaves the earlier providers
     * in place.
     */
    private val availableProviders = mutableListOf<Provider>()

    private var quoteJob: Job? = null

    /**
     * Serves as the identity token for the current quote; null between a new amount and its
     * request, so every earlier reply is ignored.
     */
    private var paymentProviderResponse: PaymentProviderResponse? = null

    private val remoteWalletEntryPoint: IRemoteWalletEntryPoint by lazy { RemoteWalletEntryPoint }

    init {
        walletId = savedStateHandle.get<String>(AMOUNT_WALLET_ID_TAG) ?: ""
        setWalletCurrency(savedStateHandle.get<String>(CURRENCY_WALLET_TAG) ?: "")
        setFiatCurrencyTitle(
            savedStateHandle.get<String>(TARGET_FIAT_CURRENCY) ?: ""
        )

        // android.util.Range throws IllegalArgumentException when the minimum is greater than the
        // maximum, so mismatched limits in the arguments fail here.
        fiatCurrencyRange = Range(
            savedStateHandle.get<Double>(TARGET_FIAT_MIN_AMOUNT) ?: 0.0,
            savedStateHandle.get<Double>(TARGET_FIAT_MAX_AMOUNT) ?: 0.0
        )

        // The starting amount is optional; without it amountLiveData keeps no value.
        savedStateHandle.get<Double>(TARGET_AMOUNT_TAG)?.let {
            amountLiveData.value = it
        }
    }

    private fun setWalletCurrency(value: String) {
        walletCurrency = value
        walletCurrencyLiveData.value = walletCurrency
    }

    private fun setFiatCurrencyTitle(value: String) {
        fiatCurrencyTitle = value
        fiatCurrencyLiveData.value = fiatCurrencyTitle
    }

    /**
     * The quote, wallet id and provider are null when no quote has arrived yet or the wallet has
     * not been loaded.
     */
    fun onClickNext() {
        openNextScreenLiveData.postValue(
            BuyCryptoFragment.bundles(
                getSelectedProvider()?.providerQuoteResponse?.quote,
                TargetStateScreen.FromPayments,
                selectedWallet?.addressEntity?.walletId,
                getSelectedProvider()
            )
        )
    }

    /**
     * Before the first successful quote the dialog receives an empty list.
     */
    fun onProviderClicked() {
        openSelectProviderLiveData.value = SelectProviderDialog.getSelectProviderBundle(availableProviders)
    }

    /**
     * The early return compares titles, while the loop below matches provider.type?.name; if no
     * type name matches, every provider ends up Default and nothing is posted.
     */
    fun onProviderSelected(providerName: String) {
        if (getSelectedProvider()?.title == providerName) {
            return
        }

        availableProviders.forEach { provider ->
            if (provider.type?.name == providerName) {
                setSelectedProvider(provider)
                getSelectedProvider()?.status = StatusProvider.Selected
            } else {
                provider.status = StatusProvider.Default
            }
        }

        getSelectedProvider()?.let {
            providersLiveData.postValue(it)
            cryptoCurrencyLiveData.postValue(it.proposalAmount)
        }
    }

    /**
     * Token wallets keep their wallet, so the selector is never opened for them.
     */
    fun onWalletClicked() {
        if (selectedWallet?.wallet?.walletType == WalletType.TOKEN) {
            return
        }
        val currency = selectedWallet?.toCryptoCurrency()
        openSelectWalletLiveData.value = SelectWalletDialog.getSelectWalletBundle(currency, walletId, true)
    }

    fun setAmount(cryptoAmount: Double, fiatAmount: Double) {
        manageProviderSelectorVisibilityLiveData.postValue(false to false)
        this.lastCryptoAmount = cryptoAmount
        this.lastFiatAmount = fiatAmount
        amountLiveData.value = lastCryptoAmount

        // Runs before the quote so that an out-of-range amount shows its limit message right away.
        checkAmountRange(fiatAmount)

        // One quote request at a time: a new amount cancels the one still waiting or asking.
        quoteJob?.cancel()
        paymentProviderResponse = null
        quoteJob = viewModelScope.launch {

            setProviderResponseStatus(ProviderResponseStatus.PENDING)
            // Next stays disabled during this wait because PENDING was just set.
            delay(1000)

            // With no wallet loaded or no providerCoinGeckoId, no request is made, the status
            // stays PENDING and Next stays disabled.
            selectedWallet.toCryptoCurrency()?.providerCoinGeckoId?.let { cryptoId: String ->
                tryRunPaymentsProviderRequest(cryptoId)
            }
        }
    }

    /**
     * Suspends until one of the callbacks resumes it; if lastFiatAmount is not positive, nothing
     * resumes it and it waits until quoteJob is cancelled. The isActive checks keep a late
     * callback from resuming a cancelled continuation.
     */
    private suspend fun tryRunPaymentsProviderRequest(cryptoId: String) {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (lastFiatAmount > 0.0) {
                paymentProviderResponse = PaymentProviderResponse(
                    cryptoId,
                    fiatCurrencyTitle,
                    BigDecimal(lastFiatAmount.toString()).toPlainString(),
                )

                paymentProviderResponse?.let {
                    receiveProviders(
                        it,
                        { provider ->
                            provider?.let {
                                manageProviderSelectorVisibilityLiveData.postValue(true to false)
                                cryptoCurrencyLiveData.postValue(it.proposalAmount)
                                setSelectedProvider(it)
                                // FINISHED enables Next, and the range check that follows can
                                // disable it again, so an out-of-range amount still ends with Next
                                // disabled.
                                setProviderResponseStatus(ProviderResponseStatus.FINISHED)
                                checkAmountRange(lastFiatAmount)
                            }
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        },
                        {
                            // Shows the error flag only when an amount was entered; a zero amount
                            // hides both parts of the selector.
                            if (lastFiatAmount == 0.0) {
                                manageProviderSelectorVisibilityLiveData.postValue(false to false)
                            } else {
                                manageProviderSelectorVisibilityLiveData.postValue(false to true)
                            }
                            setProviderResponseStatus(ProviderResponseStatus.FINISHED_WITH_ERROR)
                            checkAmountRange(lastFiatAmount)
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Only FINISHED enables Next; PENDING and FINISHED_WITH_ERROR both disable it.
     */
    private fun setProviderResponseStatus(status: ProviderResponseStatus) {
        when (status) {
            ProviderResponseStatus.PENDING -> {
                providerResponseStatus = status
                manageNextButtonState(false)
            }

            ProviderResponseStatus.FINISHED -> {
                providerResponseStatus = status
                manageNextButtonState(true)
            }

            ProviderResponseStatus.FINISHED_WITH_ERROR -> {
                providerResponseStatus = status
                manageNextButtonState(false)
            }
        }
    }

    private fun manageNextButtonState(enableButton: Boolean) {
        // While no wallet id is set, nothing is posted and the button keeps its previous state.
        if (walletId.isNotEmpty()) {
            manageNextButtonLiveData.postValue(enableButton)
        }
    }

    private fun receiveProviders(
        it: PaymentProviderResponse,
        onSuccess: (Provider?) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Captured so that both callbacks can compare it by identity with the current request.
        val request = it
        paymentProvider.getProviders(
            OperationCryptoProviderType.Buy,
            it,
            { paymentProviders: List<Provider> ->
                // Replies come on a network thread and are handled on the main thread.
                inMainThread {
                    // A reply to a request that was replaced or cancelled is ignored.
                    if (request !== paymentProviderResponse) return@inMainThread

                    if (paymentProviders.isNotEmpty()) {

                        // The current selection is read before the list is replaced. An empty
                        // result is reported through onError.
                        val previousTitle = getSelectedProvider()?.title
                        availableProviders.clear()
                        availableProviders.addAll(paymentProviders)

                        // This lookup matches the previously selected title among the newly
                        // received providers; otherwise the first provider is chosen.
                        val selectedType: Provider? = availableProviders.find { provider ->
                            provider.title == previousTitle
                        }

                        // True both when the previous title is absent from the new list and when
                        // the matched title is blank; in either case the first provider is taken.
                        if (selectedType?.title.isNullOrBlank()) {
                            availableProviders[0].title?.let { title -> onProviderSelected(title) }
                            // Marks the first provider even when onProviderSelected found no
                            // matching type name.
                            setSelectedProvider(availableProviders[0])
                        } else {
                            setSelectedProvider(selectedType)
                            onProviderSelected(selectedType?.title ?: "")
                        }

                        providersLiveData.postValue(getSelectedProvider())

                        onSuccess(getSelectedProvider())
                    } else {
                        onError("")
                    }
                }
            },
            {
                // Failures are filtered by the same identity check, so only the current request
                // can report an error.
                inMainThread { if (request === paymentProviderResponse) onError(it) }
            }
        )
    }

    /**
     * Uses equals, so exactly the providers equal to the argument become Selected; passing null
     * resets all of them to Default.
     */
    private fun setSelectedProvider(provider: Provider?) {
        availableProviders.forEach { cProvider ->
            cProvider.status =
                if (cProvider == provider) {
                    StatusProvider.Selected
                } else {
                    StatusProvider.Default
                }
        }
    }

    /**
     * Returns the first Selected provider, or null when the list is empty or none is marked.
     */
    private fun getSelectedProvider(): Provider? {
        availableProviders.forEach { provider: Provider ->
            if (provider.status == StatusProvider.Selected) {
                return provider
            }
        }

        return null
    }

    /**
     * The id is captured before the database read and checked after it. A wallet chosen in the
     * meantime therefore wins, and this load changes nothing.
     */
    private suspend fun updateSelectedWallet() {
        val requestedId = walletId
        val walletsDao = App.localDbInstance.walletsDao()
        val localWallet = walletsDao.getWalletById(requestedId)
        if (requestedId != walletId) return
        selectedWallet = localWallet

        // Nothing is posted when the wallet is missing or has no crypto currency.
        selectedWallet.toCryptoCurrency()?.let { selectedCurrency ->
            selectedCurrencyLiveData.postValue(selectedCurrency)
        }

        // The remote refresh runs only when no currency title came in the arguments; its result
        // replaces selectedWallet, and any failure is only logged.
        if (walletCurrency.isBlank()) {

            if (selectedWallet?.wallet?.walletType == WalletType.TOKEN) {
                // Falls back to ERC20 when the token or its platform is missing.
                val platform: TokenPlatform = selectedWallet?.token?.platform ?: TokenPlatform.ERC20
                TokenManager.updateBoundTokenFromRemote(
                    selectedWallet?.wallet?.tokenContract ?: "",
                    platform
                ) { result ->
                    if (result is NetworkResult.Success<*>) {
                        if (requestedId == walletId) selectedWallet = result.data as WalletWithAddressesEntity?
                    } else {
                        Log.d("LOG_TAG", "error of receiving wallet from remote")
                    }
                }
            } else {
                remoteWalletEntryPoint.getWallet(requestedId) { result ->
                    if (result is NetworkResult.Success) {
                        // The entity conversion runs on a worker thread, and the id check there
                        // drops results meant for a wallet that is no longer selected.
                        inWorkerThread {
                            if (requestedId == walletId) selectedWallet = result.data.toWalletEntity()
                        }
                    } else {
                        Log.d("LOG_TAG", "error of receiving wallet from remote")
                    }
                }
            }
        }
    }

    /**
     * With limits 20..1000, an amount of 10 shows the minimum, 1500 shows the maximum, and 0
     * (empty input) changes nothing. A negative amount falls into the minimum branch. An in-range
     * amount also changes nothing, so Next is enabled again only by a finished quote.
     */
    private fun checkAmountRange(fiatAmount: Double) {
        when {
            fiatAmount < fiatCurrencyRange.lower && fiatAmount != 0.0 -> {
                fiatCurrencyRangeMinLiveData.postValue(fiatCurrencyRange.lower)
                manageProviderSelectorVisibilityLiveData.postValue(false to true)
                manageNextButtonState(false)
            }

            fiatAmount > fiatCurrencyRange.upper -> {
                Log.i(BuyCryptoVm::class.java.simpleName, "$fiatAmount : ${fiatCurrencyRange.upper}")
                fiatCurrencyRangeMaxLiveData.postValue(fiatCurrencyRange.upper)
                manageProviderSelectorVisibilityLiveData.postValue(false to true)
                manageNextButtonState(false)
            }
        }
    }
}
