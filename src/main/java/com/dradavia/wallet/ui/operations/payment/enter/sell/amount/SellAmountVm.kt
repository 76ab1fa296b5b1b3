/*
 * Drives the screen where the user enters a crypto amount to sell and picks a provider and wallet.
 * On creation it reads the navigation arguments from the SavedStateHandle, then publishes UI state
 * through StateFlows and one-shot navigation or visibility signals through buffered Channels. Each
 * amount change is checked against the min/max range and then handed to SellProviderManager. A
 * request counter makes late provider callbacks for older amounts be ignored. An accepted amount
 * refreshes the fiat estimate, the provider icon and name, and the balance check. Next asks
 * payManager for a quote and, on success, emits a Bundle that opens the order preview.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount

import android.os.Bundle
import android.util.Log
import android.util.Range
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.fiatIndexByCode
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.error.ErrorMsg
import com.dradavia.wallet.ui.dialog.providers.SelectProviderDialog
import com.dradavia.wallet.ui.dialog.wallet.select.SelectWalletDialog
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.ISellPayManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.ISellWalletManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellPayManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellProviderManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellWalletManager
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SellAmountVm(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    // Data
    private var crypto: CryptoCurrency? = null
    /**
     * Fiat currency code, empty when no argument was passed; it is used both for the default fiat
     * label and for the provider lookup.
     */
    private var fiat: String = ""

    /**
     * Blank means no wallet is chosen yet, which makes updateWallet ask the wallet manager for
     * one.
     */
    internal var walletId: String = ""
    /**
     * Read from the local database for the current wallet; it is null when the wallet is not found
     * or has no token.
     */
    internal var tokenCoingeckoId: String? = null
    private var targetScreen = TargetStateScreen.FromDashboard

    /**
     * Set only in initStartData; reading it earlier throws UninitializedPropertyAccessException,
     * so the label builders and range checks rely on init having finished.
     */
    private lateinit var range: Range<BigDecimal>

    /**
     * Set by amountWasChanged when the last amount fell outside the range and cleared only when an
     * amount falls inside it; the provider callback drops its result while either flag is true.
     */
    internal var isEnterLessThanMin: Boolean = false
    internal var isEnterMoreThanMax: Boolean = false
    /**
     * Incremented on every amountWasChanged; each provider callback compares its captured value
     * with this to see whether it is still current.
     */
    private var amountRequestId = 0
    /**
     * True only once a provider was found for the current amount; every new amount resets it, and
     * onWalletChanged reads it.
     */
    private var isAmountAccepted = false

    // Title toolbar flow
    private val _titleToolbarFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val titleToolbarFlow: StateFlow<String?> = _titleToolbarFlow.asStateFlow()

    private val _titlePlatformFlow: MutableStateFlow<TokenPlatform?> = MutableStateFlow(null)
    val titlePlatformFlow: StateFlow<TokenPlatform?> = _titlePlatformFlow.asStateFlow()

    // Wallet flow
    private val _walletIdFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val walletIdFlow: StateFlow<String?> = _walletIdFlow.asStateFlow()

    // Switcher flow
    private val _cryptoCurrencySwitcherFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val cryptoCurrencySwitcherFlow: StateFlow<String?> = _cryptoCurrencySwitcherFlow.asStateFlow()

    private val _fiatCurrencySwitcherFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val fiatCurrencySwitcherFlow: StateFlow<String?> = _fiatCurrencySwitcherFlow.asStateFlow()

    /**
     * An empty string means no error is shown; the provider callback may also write null here.
     */
    internal val _errorSwitcherFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorSwitcherFlow: StateFlow<String?> = _errorSwitcherFlow.asStateFlow()

    // Calculated fiat flow
    private val _calculatedFiatFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val calculatedFiatFlow: StateFlow<String?> = _calculatedFiatFlow.asStateFlow()

    // Provider visibility event
    internal val _visibleProviderViewEvent: Channel<Boolean> = Channel(Channel.BUFFERED)
    val visibleProviderViewEvent = _visibleProviderViewEvent.receiveAsFlow()

    // Icon provider flow
    private val _iconProviderFlow: MutableStateFlow<Int?> = MutableStateFlow(null)
    val iconProviderFlow: StateFlow<Int?> = _iconProviderFlow.asStateFlow()

    // Name provider flow
    private val _nameProviderFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val nameProviderFlow: StateFlow<String?> = _nameProviderFlow.asStateFlow()

    // Next button manage enabled
    private val _manageNextButtonFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val manageNextButtonFlow: StateFlow<Boolean> = _manageNextButtonFlow.asStateFlow()

    // Next button progress
    private val _progressNextButtonFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progressNextButtonFlow: StateFlow<Boolean> = _progressNextButtonFlow.asStateFlow()

    // Next button text update
    private val _nextButtonTextFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val nextButtonTextFlow: StateFlow<String?> = _nextButtonTextFlow.asStateFlow()

    // Open wallet dialog event
    private val _openWalletDialogEvent: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openWalletDialogEvent = _openWalletDialogEvent.receiveAsFlow()

    // Open provider dialog event
    private val _openProvidersDialogEvent: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openProvidersDialogEvent = _openProvidersDialogEvent.receiveAsFlow()

    // Open sell order preview screen event
    private val _openSellOrderPreviewScreenEvent: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openSellOrderPreviewScreenEvent = _openSellOrderPreviewScreenEvent.receiveAsFlow()

    /**
     * Both managers are created lazily on first use and kept for the life of the ViewModel.
     */
    private val walletManager: ISellWalletManager by lazy { SellWalletManager() }
    private val payManager: ISellPayManager by lazy { SellPayManager() }

    /**
     * The result arrives through the wallet manager callback. Example: amount 0.5 with balance 0.4
     * disables Next and shows the not-enough-funds text; with balance 0.5 Next is enabled.
     */
    internal fun checkBalanceEnough(enterAmount: BigDecimal) {
        isFundsEnough(enterAmount = enterAmount) {
            if (it) {
                _manageNextButtonFlow.value = true
                _nextButtonTextFlow.value = getString(R.string.lbl_next)
            } else {
                _manageNextButtonFlow.value = false
                _nextButtonTextFlow.value = getString(R.string.lbl_not_enough_funds)
            }
        }
    }

    /**
     * Shown at start and whenever the amount is zero: the symbol found for the fiat code followed
     * by "0".
     */
    private fun dropToDefaultFiatAmount() {
        _calculatedFiatFlow.value = fiat.fiatIndexByCode() + "0"
    }

    /**
     * Formats the upper bound together with the crypto code; when crypto is null the code part is
     * empty.
     */
    private fun getMaxAmountLabel(): String {
        val formatString = context().getString(
            R.string.msg_max_fiat_amount,
            "${range.upper.toCryptoAmountString()} ${crypto?.code ?: ""}"
        )
        return formatString
    }

    private fun getMinAmountLabel(): String {
        val formatString = context().getString(
            R.string.msg_pay_minimum,
            "${range.lower.toCryptoAmountString()} ${crypto?.code ?: ""}"
        )
        return formatString
    }

    /**
     * Runs the DAO query on the IO dispatcher so the caller's thread is not blocked.
     */
    internal suspend fun getTokenCoingeckoId(walletId: String): String? {
        return withContext(Dispatchers.IO) {
            val walletDao = App.localDbInstance.walletsDao()
            val wallet = walletDao.getWalletById(walletId)
            wallet?.token?.coinGeckoId
        }
    }

    /**
     * Crypto is the only required argument; without it the IllegalStateException is thrown inside
     * the coroutine started by init. The wallet id and token id are loaded before the UI flows are
     * filled, and the analytics event is sent last.
     */
    private suspend fun initStartData() {
        crypto = savedStateHandle["TAG_CRYPTO_SELL"] ?: throw IllegalStateException("Crypto object must not be null!")
        fiat = savedStateHandle["TAG_FIAT_SELL"] ?: ""
        walletId = savedStateHandle["TAG_WALLET_ID"] ?: ""
        targetScreen = savedStateHandle["TAG_TARGET_SCREEN_SELL"] ?: TargetStateScreen.FromDashboard
        tokenCoingeckoId = getTokenCoingeckoId(walletId = walletId)

        val minLong = savedStateHandle.get<BigDecimal>("TAG_MIN_RANGE") ?: BigDecimal.ZERO
        // With no max argument the upper bound is BigDecimal(Double.MAX_VALUE), so practically no
        // amount is rejected as too large. Range throws IllegalArgumentException if lower exceeds
        // upper.
        val maxLong = savedStateHandle.get<BigDecimal>("TAG_MAX_RANGE") ?: BigDecimal(Double.MAX_VALUE)
        range = Range(minLong, maxLong)

        updateTitleToolbar()
        updateSwitcher()
        updateWallet()
        dropToDefaultFiatAmount()

        trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_ENTER_AMOUNT_SCREEN.value)
    }

    /**
     * Strict comparison, so the bound itself is allowed: with a minimum of 0.01, the value 0.01
     * passes and 0.009 is rejected.
     */
    private fun isAmountLessThanMin(amount: BigDecimal): Boolean {
        return amount < range.lower
    }

    private fun isAmountMoreThanMax(amount: BigDecimal): Boolean {
        return amount > range.upper
    }

    /**
     * Inclusive comparison: an amount equal to the wallet balance counts as enough.
     */
    private fun isFundsEnough(enterAmount: BigDecimal, onResult: (isEnough: Boolean) -> Unit) {
        walletManager.getWalletBalance(walletId) { walletAmount ->
            onResult.invoke(enterAmount <= walletAmount)
        }
    }

    /**
     * A null quote shows the generic error dialog instead of navigating. Otherwise the bundle
     * carries the quote, the wallet id, the selected provider's code name (empty if none is
     * selected) and the source screen.
     */
    private fun openSellOrderPreviewScreen(quoteResponseDro: QuoteResponseDto?) {
        if (quoteResponseDro == null) {
            Log.d("LOG_TAG", "error receive of QuoteResponseDto for single provider")
            errorDialogLiveData.postValue(ErrorMsg(getString(R.string.msg_error)))
            return
        }
        val providerName = SellProviderManager.getSelectedProvider()?.code?.name ?: ""
        val bundle = Bundle().apply {
            putSerializable("TAG_OVERVIEW_QUOTE_RESPONSE_DTO", quoteResponseDro)
            putString("TAG_OVERVIEW_WALLET_ID", walletId)
            putString("TAG_OVERVIEW_PROVIDER_CODE", providerName)
            putSerializable("TAG_OVERVIEW_SOURCE_SCREEN", targetScreen)
        }
        viewModelScope.launch {
            _openSellOrderPreviewScreenEvent.send(bundle)
        }
    }

    /**
     * The callback's string replaces the calculated fiat value as it is.
     */
    internal fun updateFiatAmount() {
        SellProviderManager.getFiatAmount(onResult = { result ->
            _calculatedFiatFlow.value = result
        })
    }

    /**
     * Icon and title are requested separately, and each callback updates only its own flow.
     */
    internal fun updateProvider() {
        // Icon
        SellProviderManager.getSelectedProviderIcon(onResult = { result ->
            _iconProviderFlow.value = result
        })

        // Name
        SellProviderManager.getSelectedProviderTitle(onResult = { result ->
            _nameProviderFlow.value = result
        })
    }

    private fun updateSwitcher() {
        _cryptoCurrencySwitcherFlow.value = crypto?.code ?: ""
        _fiatCurrencySwitcherFlow.value = fiat
    }

    /**
     * The crypto code is upper-cased with the default locale and placed after the "sell" label;
     * the platform becomes null when crypto is null.
     */
    private fun updateTitleToolbar() {
        _titleToolbarFlow.value = "${getString(R.string.lbl_sell)} ${crypto?.code?.uppercase(Locale.getDefault())}"
        _titlePlatformFlow.value = crypto?.platform
    }

    /**
     * When no wallet id is set, the wallet manager picks one for the crypto. Its callback
     * publishes the id (possibly null), stores it as empty if null, and reloads the token id
     * asynchronously. A non-blank id is only published.
     */
    private fun updateWallet() {
        if (walletId.isBlank()) {
            crypto?.let { cryptoCurrency ->
                walletManager.getWalletId(crypto = cryptoCurrency, onResult = { walletId ->
                    _walletIdFlow.value = walletId
                    this@SellAmountVm.walletId = walletId.orEmpty()
                    viewModelScope.launch {
                        tokenCoingeckoId = getTokenCoingeckoId(walletId = this@SellAmountVm.walletId)
                    }
                })
            }
        } else {
            _walletIdFlow.value = walletId
        }
    }

    /**
     * First resets the screen: Next disabled, its label restored, error cleared. Zero hides the
     * provider and restores the default fiat. Other amounts are range-checked inside a coroutine,
     * and only in-range amounts reach the provider lookup.
     */
    fun amountWasChanged(cryptoAmount: BigDecimal) {
        val requestId = ++amountRequestId
        isAmountAccepted = false
        _manageNextButtonFlow.value = false
        _nextButtonTextFlow.value = getString(R.string.lbl_next)
        _errorSwitcherFlow.value = ""

        // signum ignores scale, so 0.00 is treated as zero here, unlike BigDecimal.equals.
        if (cryptoAmount.signum() == 0) {
            viewModelScope.launch {
                _visibleProviderViewEvent.send(false)
            }
            dropToDefaultFiatAmount()
        } else {
            viewModelScope.launch {
                when {
                    isAmountLessThanMin(amount = cryptoAmount) -> {
                        _errorSwitcherFlow.value = getMinAmountLabel()
                        _visibleProviderViewEvent.send(false)
                        isEnterLessThanMin = true
                    }
                    isAmountMoreThanMax(amount = cryptoAmount) -> {
                        _errorSwitcherFlow.value = getMaxAmountLabel()
                        _visibleProviderViewEvent.send(false)
                        isEnterMoreThanMax = true
                    }
                    else -> {
                        isEnterLessThanMin = false
                        isEnterMoreThanMax = false

                        SellProviderManager.isProviderFound(
                            crypto = crypto?.code ?: "",
                            tokenCoingeckoId = tokenCoingeckoId,
                            fiat = fiat,
                            amount = cryptoAmount,
                        ) { isFound, errorMsg ->
                            if (requestId != amountRequestId || isEnterLessThanMin || isEnterMoreThanMax) {
                                return@isProviderFound
                            }
                            // A missing provider and a non-blank error message both count as
                            // failure; the message, possibly null, replaces the error text.
                            if (!isFound || !errorMsg.isNullOrBlank()) {
                                viewModelScope.launch {
                                    _visibleProviderViewEvent.send(false)
                                }
                                _errorSwitcherFlow.value = errorMsg
                            } else {
                                _errorSwitcherFlow.value = ""
                                viewModelScope.launch {
                                    _visibleProviderViewEvent.send(true)
                                }
                                updateFiatAmount()
                                updateProvider()
                                // Set before the balance check, so a later wallet change re-checks
                                // this amount even if funds are currently short.
                                isAmountAccepted = true
                                checkBalanceEnough(enterAmount = cryptoAmount)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The progress indicator is turned off in the callback whatever the outcome. A failure with a
     * blank message shows nothing to the user.
     */
    fun onClickNext() {
        _progressNextButtonFlow.value = true
        payManager.paymentProviderQuote(onResult = { isSuccess, quoteResponseDro, errorMessage ->
            _progressNextButtonFlow.value = false
            if (isSuccess) {
                openSellOrderPreviewScreen(quoteResponseDro = quoteResponseDro)
            } else if (!errorMessage.isNullOrBlank()) {
                errorDialogLiveData.postValue(ErrorMsg(errorMessage))
            }
        })
    }

    fun onClickProvider() {
        // The bundle is built at once from the manager's current provider list; only the send is
        // deferred to the coroutine.
        val bundle = SelectProviderDialog.getSelectProviderBundle(providers = SellProviderManager.getProvidersList())
        viewModelScope.launch {
            _openProvidersDialogEvent.send(bundle)
        }
    }

    fun onClickWallet() {
        viewModelScope.launch {
            // Passes the current crypto and selected wallet id, with the gas-tank and zero-balance
            // filter flags set to true.
            val bundle = SelectWalletDialog.getSelectWalletBundle(
                cryptoCurrency = crypto,
                selectedWallet = walletId,
                includeGasTank = true,
                isFilteredByZeroBalance = true,
            )
            _openWalletDialogEvent.send(bundle)
        }
    }

    /**
     * Records the analytics event, then refreshes the provider icon and name and the fiat estimate
     * for the newly selected provider.
     */
    fun onProviderChanged(providerName: String) {
        trackAnalyticsEvent(SellProCryptoAssetsEvents.CHANGE_PROVIDER.value)

        SellProviderManager.setSelectedProvider(providerName)
        updateProvider()
        updateFiatAmount()
    }

    fun onWalletChanged(walletId: String, enterAmount: BigDecimal) {
        // A non-blank id sends updateWallet straight to publishing it; enterAmount comes from the
        // caller, because this class does not keep the typed amount.
        this.walletId = walletId
        updateWallet()
        // An accepted amount is checked again against the newly chosen wallet's balance.
        if (isAmountAccepted) {
            checkBalanceEnough(enterAmount = enterAmount)
        }
    }

    /**
     * initStartData suspends on a database read, so the flows stay at their initial values until
     * it resumes.
     */
    init {
        viewModelScope.launch {
            initStartData()
        }
    }
}
