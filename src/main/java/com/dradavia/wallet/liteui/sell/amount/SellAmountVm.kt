/*
 * Drives the sell-amount screen, where the user enters a crypto amount to sell. On creation it
 * reads the currency, wallet id and fiat code from saved state. It then loads the token's
 * CoinGecko id and platform from the local database, fetches the allowed amount range and pushes
 * initial values into the exposed StateFlows. Each amount change is checked against that range and
 * then passed to SellProviderManager, whose callback sets the fiat estimate, the provider display
 * and a balance check that enables Next. Next requests a quote from payManager and emits a preview
 * or error event. Amount checks only take full effect after initStartData has set currency and
 * range.
 */
package com.dradavia.wallet.liteui.sell.amount

import android.os.Bundle
import android.util.Log
import android.util.Range
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog.BundleData
import com.dradavia.wallet.liteui.sell.amount.viewstate.VisibleProviderState
import com.dradavia.wallet.liteui.sell.preview.SellOrderPreviewFragment
import com.dradavia.wallet.model.fiatIndexByCode
import com.dradavia.wallet.model.getIconSmallByTitleCurrency
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.ISellPayManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.ISellWalletManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellPayManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellProviderManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellWalletManager
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SellAmountVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set only from saved state; while null, amountWasChanged returns before the provider lookup
     * and the labels omit the code.
     */
    private var currency: CryptoCurrency? = null
    private var tokenCoingeckoId: String? = null
    /**
     * Written as a side effect of getTokenCoingeckoId on the IO dispatcher and read later by
     * updateToolbar.
     */
    internal var tokenPlatform: TokenPlatform? = null
    /**
     * Lower and upper crypto bounds from payManager; while null, both bound checks return false
     * and the min/max labels are empty.
     */
    private var range: Range<BigDecimal>? = null
    /**
     * Together with isEnterMoreThanMax, records that the last entered amount was out of range, so
     * a provider callback that arrives late is ignored.
     */
    private var isEnterLessThanMin = false
    private var isEnterMoreThanMax = false
    /**
     * Incremented on every amountWasChanged call. Callbacks compare their captured value to it, so
     * after typing 0.1 then 0.15 the first lookup (id 1, counter 2) is discarded.
     */
    private var amountRequestId = 0

    /**
     * Either the saved-state code or the default fiat title; "" when neither exists.
     */
    private var fiat = ""
    /**
     * A blank value means unknown, and updateWallet then resolves it through walletManager.
     */
    private var walletId = ""

    private val _titleToolbar = MutableStateFlow("")
    val titleToolbar = _titleToolbar.asStateFlow()
    private val _iconToolbar = MutableStateFlow(R.drawable.btc_icon_small)
    val iconToolbar = _iconToolbar.asStateFlow()
    private val _platformToolbar = MutableStateFlow(null as TokenPlatform?)
    val platformToolbar = _platformToolbar.asStateFlow()
    private val _walletIdFlow = MutableStateFlow(null as Pair<String, String>?)
    val walletIdFlow = _walletIdFlow.asStateFlow()
    private val _cryptoCurrencySwitcher = MutableStateFlow("")
    val cryptoCurrencySwitcher = _cryptoCurrencySwitcher.asStateFlow()
    private val _fiatCurrencySwitcher = MutableStateFlow("")
    val fiatCurrencySwitcher = _fiatCurrencySwitcher.asStateFlow()
    /**
     * Nullable because the lookup callback's error may be null; "" is the no-error state.
     */
    private val _errorSwitcher = MutableStateFlow<String?>("")
    val errorSwitcher = _errorSwitcher.asStateFlow()
    private val _calculatedFiat = MutableStateFlow("")
    val calculatedFiat = _calculatedFiat.asStateFlow()
    /**
     * Stays null until the first amount change.
     */
    private val _visibleProviderView = MutableStateFlow(null as VisibleProviderState?)
    val visibleProviderView = _visibleProviderView.asStateFlow()
    private val _iconProvider = MutableStateFlow(R.drawable.stub_transaction_icon)
    val iconProvider = _iconProvider.asStateFlow()
    private val _nameProvider = MutableStateFlow("")
    val nameProvider = _nameProvider.asStateFlow()
    private val _manageNextButton = MutableStateFlow(false)
    val manageNextButton = _manageNextButton.asStateFlow()
    private val _progressNextButton = MutableStateFlow(false)
    val progressNextButton = _progressNextButton.asStateFlow()
    private val _nextButtonText = MutableStateFlow("")
    val nextButtonText = _nextButtonText.asStateFlow()

    var openProvidersDialogEvent = SingleLiveEvent<List<Provider>>()
    var openSellOrderPreviewScreenEvent = SingleLiveEvent<Bundle>()
    var openErrorDialogEvent = SingleLiveEvent<BundleData>()


    private val walletManager: ISellWalletManager by lazy { SellWalletManager() }
    private val payManager: ISellPayManager by lazy { SellPayManager() }


    /**
     * The launch is not awaited, so the analytics event is tracked before the start data is
     * loaded.
     */
    init {
        viewModelScope.launch { initStartData() }
        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.OPEN_ENTER_AMOUNT_SCREEN.value)
    }

    /**
     * If there is no saved currency it returns at once, and every flow keeps its default.
     * getTokenCoingeckoId must run before updateToolbar, because it sets the tokenPlatform used
     * for the icon.
     */
    private suspend fun initStartData() {
        withContext(Dispatchers.Default) {
            currency = savedStateHandle.get<CryptoCurrency>("TAG_CURRENCY")?: return@withContext
            walletId = savedStateHandle.get<String>("TAG_WALLET_ID") ?: ""
            val fiatCode =  savedStateHandle.get<String>("TAG_FIAT_CURRENCY")
            // A null or blank saved code falls back to the default fiat title, or "" if there is
            // no default.
            fiat = if (fiatCode.isNullOrBlank()) FiatCurrencyManager.getDefaultFiatCurrency()?.title
                ?: "" else fiatCode
            tokenCoingeckoId = getTokenCoingeckoId(walletId)
            initRange()
            updateToolbar()
            updateSwitcher()
            updateWallet()
            dropToDefaultFiatAmount()
        }
    }

    /**
     * Next is disabled and the error is cleared before any check, so the previous amount's state
     * never lingers. With a range of 0.001–2, for example, 0.0005 shows the minimum label and 3
     * shows the maximum label, both hiding the provider view.
     */
    fun amountWasChanged(cryptoAmount: BigDecimal) {
        val requestId = ++amountRequestId
        _manageNextButton.value = false
        _nextButtonText.value = getString(R.string.lbl_next)
        _errorSwitcher.value = ""
        when {
            // signum avoids scale issues, so both 0 and 0.00 reset the fiat text.
            cryptoAmount.signum() == 0 -> {
                dropToDefaultFiatAmount()
                _visibleProviderView.value = VisibleProviderState(false, false)
                return
            }
            isAmountLessThanMin(cryptoAmount) -> {
                _errorSwitcher.value = getMinAmountLabel()
                _visibleProviderView.value = VisibleProviderState(false, false)
                isEnterLessThanMin = true
                return
            }
            isAmountMoreThanMax(cryptoAmount) -> {
                _errorSwitcher.value = getMaxAmountLabel()
                _visibleProviderView.value = VisibleProviderState(false, false)
                isEnterMoreThanMax = true
                return
            }
        }
        // These flags are cleared before the lookup, so a callback for this in-range amount is
        // accepted.
        isEnterLessThanMin = false
        isEnterMoreThanMax = false
        // The lookup is skipped, with Next left disabled, when currency is null.
        SellProviderManager.isProviderFound(
            currency?.code ?: return,
            tokenCoingeckoId,
            fiat,
            cryptoAmount
        ) { isSuccess: Boolean, error: String? ->
            // The amount may have left the allowed range while the lookup was running
            if(requestId != amountRequestId || isEnterLessThanMin || isEnterMoreThanMax) return@isProviderFound
            // Success needs both the flag and a blank error; any other result hides the provider
            // view and shows the error, which may be null.
            when (isSuccess && error.isNullOrBlank()) {
                true -> {
                    _visibleProviderView.value =
                        VisibleProviderState(
                            isSuccess,
                            SellProviderManager.getProvidersList().size > 1
                        )
                    updateFiatAmount()
                    updateProvider()
                    // Only an in-range amount with a found provider reaches the balance check that
                    // can enable Next.
                    checkBalanceEnough(cryptoAmount)
                }
                false -> {
                    _visibleProviderView.value = VisibleProviderState(false, false)
                    _errorSwitcher.value = error
                }
            }
        }
    }

    /**
     * compareTo ignores scale, so an amount equal to the upper bound (2 vs 2.00) is allowed; the
     * lower check likewise allows the bound itself.
     */
    private fun isAmountMoreThanMax(amount: BigDecimal) = range?.let {
        amount.compareTo(it.upper) > 0
    } ?: false

    private fun isAmountLessThanMin(amount: BigDecimal) = range?.let {
        amount.compareTo(it.lower) < 0
    } ?: false

    /**
     * The result arrives through the walletManager callback. The true branch is the only place in
     * this class that enables Next.
     */
    private fun checkBalanceEnough(enterAmount: BigDecimal) {
        isFundsEnough(enterAmount) {
            when (it) {
                true -> {
                    _manageNextButton.value = true
                    _nextButtonText.value = getString(R.string.lbl_next)
                }
                false -> {
                    _manageNextButton.value = false
                    _nextButtonText.value = getString(R.string.lbl_not_enough_funds)
                }
            }
        }
    }

    /**
     * Builds the zero amount from the fiatIndexByCode prefix followed by "0".
     */
    private fun dropToDefaultFiatAmount() {
        val fiatDefaultAmount = "${fiat.fiatIndexByCode()}0"
        _calculatedFiat.value = fiatDefaultAmount
    }

    private fun getString(@StringRes stringResId: Int) = context().getString(stringResId)

    /**
     * The label combines the formatted bound with the currency code; with no range it is "".
     */
    private fun getMinAmountLabel() = range?.let {
        context().getString(
            R.string.msg_pay_minimum,
            "${it.lower.toCryptoAmountString()} ${currency?.code ?: ""}"
        )
    } ?: ""

    private fun getMaxAmountLabel() = range?.let {
        context().getString(
            R.string.msg_max_fiat_amount, "${it.upper.toCryptoAmountString()} ${currency?.code ?: ""}"
        )
    } ?: ""

    /**
     * Runs the database lookup on IO. A missing wallet or token yields a null id and sets
     * tokenPlatform to null.
     */
    private suspend fun getTokenCoingeckoId(walletId: String): String? =
        withContext(Dispatchers.IO) {
        val walletTokenEntity = App.getLocalDbInstance()
            .walletsDao()
            .getWalletById(walletId)
        val token = walletTokenEntity?.token
        tokenPlatform = token?.platform
        token?.coinGeckoId
    }

    /**
     * Uses BigDecimal compareTo through <=, so a balance of 0.5 is enough for 0.50.
     */
    private fun isFundsEnough(enterAmount: BigDecimal, onResult: (Boolean) -> Unit) {
        walletManager.getWalletBalance(walletId, onResult = {
            onResult(enterAmount <= it)
        })
    }

    /**
     * Leaves range null when currency is null.
     */
    private suspend fun initRange() {
        currency?.let { range = payManager.getRange(it.code) }
    }

    /**
     * A null quote shows the generic error dialog. Otherwise the preview args carry the selected
     * provider's code name, or "" if none is selected.
     */
    private fun openSellOrderPreviewScreen(quoteResponseDto: QuoteResponseDto?) {
        if (quoteResponseDto == null) {
            Log.d("LOG_TAG", "error receive of QuoteResponseDto for single provider")
            openErrorDialogEvent.postValue(BundleData(message = getString(R.string.msg_error)))
            return
        }
        val selectedProvider = SellProviderManager.getSelectedProvider()
        openSellOrderPreviewScreenEvent.value =
            SellOrderPreviewFragment.args(
                quote = quoteResponseDto,
                crypto = currency,
                targetWalletId = walletId,
                paymentProvider = selectedProvider?.code?.name ?: ""
            )
    }

    /**
     * The icon and title are requested separately, and each callback updates only its own flow.
     */
    private fun updateProvider() {
        SellProviderManager.getSelectedProviderIcon {
            _iconProvider.value = it
        }
        SellProviderManager.getSelectedProviderTitle {
            _nameProvider.value = it
        }
    }

    private fun updateFiatAmount() {
        SellProviderManager.getFiatAmount {
            _calculatedFiat.value = it
        }
    }

    private fun updateSwitcher() {
        _cryptoCurrencySwitcher.value = currency?.code ?: ""
        _fiatCurrencySwitcher.value = fiat
    }

    /**
     * The title is the localized sell label plus the upper-cased currency code.
     */
    private fun updateToolbar() {
        _titleToolbar.value =
            "${getString(R.string.lbl_sell)} ${currency?.code?.uppercase(Locale.getDefault()) ?: ""}"
        _iconToolbar.value = (currency?.code ?: "").getIconSmallByTitleCurrency(tokenPlatform)
        _platformToolbar.value = tokenPlatform
    }

    /**
     * When walletId is blank, the id is fetched by currency and also stored in the walletId field,
     * so later balance checks and the preview use it. A null result becomes "".
     */
    private fun updateWallet() {
        if (walletId.isBlank())
        {
            currency?.let {
                walletManager.getWalletId(it, onResult = {
                    _walletIdFlow.value = it.orEmpty() to fiat
                    walletId = it.orEmpty()
                })
            }
        }
        else _walletIdFlow.value = walletId to fiat
    }

    /**
     * Progress is switched off in the callback. A failure with a blank error emits nothing besides
     * that.
     */
    fun onClickNext() {
        _progressNextButton.value = true
        payManager.paymentProviderQuote(onResult = { isSuccess, quoteResponseDto, error ->
            _progressNextButton.value = false
            when {
                isSuccess -> openSellOrderPreviewScreen(quoteResponseDto)
                !error.isNullOrBlank() -> openErrorDialogEvent.postValue(BundleData(message = error))
            }
        })
    }

    /**
     * Sends the provider list as it stands at click time.
     */
    fun onClickProvider() {
        openProvidersDialogEvent.value = SellProviderManager.getProvidersList()
    }

    /**
     * The name is upper-cased before selection, then the provider display and the fiat estimate
     * are refreshed for the new choice.
     */
    fun onProviderChanged(providerName: String) {
        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.CHANGE_PROVIDER.value)
        SellProviderManager.setSelectedProvider(providerName.uppercase(Locale.getDefault()))
        updateProvider()
        updateFiatAmount()
    }
}
