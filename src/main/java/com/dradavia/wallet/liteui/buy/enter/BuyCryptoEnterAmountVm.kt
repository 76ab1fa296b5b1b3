/*
 * Drives the buy-crypto amount entry screen. It reads the chosen currency, target screen and fiat
 * code from the saved state, resolves the wallet, balance and allowed fiat range, and then, while
 * a valid amount is entered, keeps asking the interactor for payment provider quotes. Results are
 * pushed to the view in two ways: StateFlows hold the latest toolbar, amount, range and balance
 * state, and buffered Channels carry one-shot provider-selector and next-button events.
 * onInitViewModel must run first, because every later step reads the currency item it loads;
 * setAmount then restarts the repeating quote cycle for each new input.
 */
package com.dradavia.wallet.liteui.buy.enter

import android.util.Range
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.buy.enter.interactor.IBuyCryptoEnterAmountInteractor
import com.dradavia.wallet.liteui.buy.enter.viewstate.AmountSwitcherState
import com.dradavia.wallet.liteui.buy.enter.viewstate.AmountUi
import com.dradavia.wallet.liteui.buy.enter.viewstate.NextButtonSate
import com.dradavia.wallet.liteui.buy.enter.viewstate.ProviderSelectorState
import com.dradavia.wallet.liteui.buy.enter.viewstate.ToolbarInfoViewState
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem.CurrencyItem
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem.TokenItem
import com.dradavia.wallet.model.analyticstrack.BuyCryptoLiteAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.dropTickerJob
import com.dradavia.wallet.model.util.getToolbarIconByTitleCurrencyLite
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.model.util.setTickerJob
import com.dradavia.wallet.model.util.tickerFlow
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.getPlatformSmallDrawableId
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Owner of all logic and fields related to the buy crypto enter amount screen
 */
class BuyCryptoEnterAmountVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Built on first access, which is normally inside the coroutine started by emitCurrencyData.
     */
    private val enterAmountInteractor: IBuyCryptoEnterAmountInteractor by lazy { EnterAmountInteractorProvider() }

    private val _toolbarInfoFlow: MutableStateFlow<ToolbarInfoViewState?> = MutableStateFlow(null)
    val toolbarInfoViewState: StateFlow<ToolbarInfoViewState?> = _toolbarInfoFlow.asStateFlow()

    private val _amountStateFlow: MutableStateFlow<AmountUi> = MutableStateFlow(AmountUi())
    val amountSateFlow: StateFlow<AmountUi> = _amountStateFlow.asStateFlow()

    /**
     * A buffered Channel rather than a StateFlow, so each button event reaches one collector once
     * and is held while no collector is active.
     */
    private val _nextButtonStateFlow: Channel<NextButtonSate> = Channel(BUFFERED)
    val nextButtonStateFlow: Flow<NextButtonSate> = _nextButtonStateFlow.receiveAsFlow()

    private val _amountSwitcherStateFlow: MutableStateFlow<AmountSwitcherState?> = MutableStateFlow(null)
    val amountSwitcherStateFlow: StateFlow<AmountSwitcherState?> = _amountSwitcherStateFlow.asStateFlow()

    /**
     * Same one-shot Channel delivery as the next-button events; commands such as opening the
     * providers dialog are not replayed to a new collector.
     */
    private val _providersSelectorState: Channel<ProviderSelectorState> = Channel(BUFFERED)
    val providersSelectorState: Flow<ProviderSelectorState> = _providersSelectorState.receiveAsFlow()

    private val _coinWalletsBalanceFlow = MutableStateFlow<String?>(null)
    val coinWalletsBalanceFlow: StateFlow<String?> = _coinWalletsBalanceFlow.asStateFlow()

    private var targetScreen: TargetScreen = TargetScreen.Dashboard
    /**
     * Starts as 0 to Double.MAX_VALUE, so every non-negative amount passes until
     * observeFiatCurrencyRange stores the range from the interactor's flow.
     */
    internal var currencyRange: Range<Double> = Range(0.0, Double.MAX_VALUE)

    private var currencyItem: SCurrencyItem? = null
    private var walletId: String? = null
    private var cryptoCurrencyCode: String? = null
    private var fiatCurrencyCode: String? = null
    private var selectedProvider: Provider? = null

    private val availableProviders = mutableListOf<Provider>()
    /**
     * Written by setAmount and read later by the ticker work, so the repeating cycle always uses
     * the most recent input.
     */
    private var lastCryptoAmount: Double = 0.0
    internal var lastFiatAmount: Double = 0.0
    private var selectedWallet: WalletWithAddressesEntity? = null

    /**
     * The fiat code from saved state may be null; getFiatCurrencyCode then falls back to the
     * default fiat currency.
     */
    fun onInitViewModel() {
        currencyItem = savedStateHandle.get<SCurrencyItem>("CURRENCY_ITEM")
        targetScreen = savedStateHandle.get<TargetScreen>("TARGET_SCREEN") ?: TargetScreen.Dashboard
        fiatCurrencyCode = savedStateHandle.get<String>("TARGET_FIAT_CURRENCY")

        emitCurrencyData()
        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.OPEN_SCREEN_ENTER_AMOUNT.value)
    }

    fun onNextClicked() {
        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.CLICK_NEXT_BUTTON.value)

        // The provider entry is null when no provider is selected, for example after a failed
        // quote load.
        val resultBundle = bundleOf(
            "PROVIDER_BUNDLE" to (selectedProvider?.providerQuoteResponse),
            "PROVIDER_BUNDLE_WALLET_ID" to walletId,
            "TARGET_SCREEN" to targetScreen
        )

        viewModelScope.launch {
            _nextButtonStateFlow.send(NextButtonSate.OpenNextScreen(resultBundle))
        }
    }

    /**
     * Every status is reset to Default before matching. If no provider has this title,
     * selectedProvider becomes null and no selector state is sent.
     */
    fun onProviderSelected(providerTitle: String) {
        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.CHANGED_PROVIDER.value)

        availableProviders.forEach {
            it.status = StatusProvider.Default
        }

        val isProvidersSelectorVisible = availableProviders.size > 1
        val provider = availableProviders.firstOrNull { it.title == providerTitle }
        selectedProvider = provider
        selectedProvider?.let {
            it.status = StatusProvider.Selected
            viewModelScope.launch {
                _providersSelectorState.send(
                    ProviderSelectorState.Visible(
                        it,
                        isProvidersSelectorVisible
                    )
                )
            }
        }
    }

    /**
     * With zero or one provider there is nothing to choose, so no dialog event is sent.
     */
    fun onProviderSelectorClicked() {
        if (availableProviders.size > 1) {
            viewModelScope.launch {
                _providersSelectorState.send(ProviderSelectorState.OpenProvidersDialog(availableProviders))
            }
        }
    }

    /**
     * The previous ticker job is dropped before the range check, so an amount outside the range
     * stops the old quote cycle and does not start a new one. Zero counts as in range, so the
     * cycle starts, but requestPaymentProviders skips the network call while the amount is 0.
     */
    fun setAmount(cryptoAmount: Double, fiatAmount: Double) {
        lastCryptoAmount = cryptoAmount
        lastFiatAmount = fiatAmount

        dropTickerJob()
        val isInRange: Boolean = isInAmountRange(fiatAmount)

        if (isInRange) {
            // On each emission the latest amounts are republished and quotes are requested again;
            // the job is registered so the next setAmount can drop it.
            tickerFlow(500L)
                .onEach {
                    emitAmountData()
                    requestPaymentProviders()
                }
                .launchIn(viewModelScope)
                .let(::setTickerJob)
        }
    }

    private fun applyToolbarInfo() {
        // A CurrencyItem with no code falls back to icon id 0 and an empty title. Any other
        // subtype leaves the toolbar state unchanged.
        when (val item = currencyItem) {
            is CurrencyItem -> {
                emitToolbarInfo(
                    ToolbarInfoViewState(
                        item.code?.getToolbarIconByTitleCurrencyLite() ?: 0,
                        item.code ?: "",
                        null,
                    )
                )
            }
            is TokenItem -> {
                emitToolbarInfo(
                    ToolbarInfoViewState(
                        item.platform.getPlatformSmallDrawableId(),
                        item.title,
                        item.platform,
                    )
                )
            }
            else -> {}
        }
    }

    private fun emitAmountData() {
        _amountStateFlow.value = AmountUi(
            cryptoAmount = lastCryptoAmount,
            fiatAmount = lastFiatAmount
        )
    }

    /**
     * Order matters: the codes and walletId are resolved first, then amount state is reset to zero
     * amounts with those codes, and only then are syncInitialData and the toolbar started. A null
     * currency item stops everything here.
     */
    private fun emitCurrencyData() {
        viewModelScope.launch {
            if (currencyItem == null) return@launch
            cryptoCurrencyCode = currencyItem?.getTokenTitleOrCurrencyCode()
            fiatCurrencyCode = getFiatCurrencyCode()
            // Tokens get their wallet from getDefaultTokenWalletId; every other item type uses the
            // coin lookup, which also takes the fiat code.
            walletId = if (currencyItem !is SCurrencyItem.TokenItem) {
                enterAmountInteractor.getDefaultCoinWalletId(currencyItem ?: return@launch, fiatCurrencyCode.orEmpty())
            } else {
                val tokenItem = currencyItem as? SCurrencyItem.TokenItem ?: return@launch
                enterAmountInteractor.getDefaultTokenWalletId(tokenItem)
            }

            _amountStateFlow.value = AmountUi(
                cryptoCurrencyCode = cryptoCurrencyCode,
                fiatCurrencyCode = fiatCurrencyCode
            )

            syncInitialData()
            applyToolbarInfo()
        }
    }

    private fun emitToolbarInfo(toolbarInfoState: ToolbarInfoViewState) {
        _toolbarInfoFlow.value = toolbarInfoState
    }

    /**
     * Does nothing when the crypto code is null or blank, or when no currency item is set.
     */
    private suspend fun getCoinWalletsBalance() {
        if (cryptoCurrencyCode.isNullOrBlank()) return
        when (val selectedItem = currencyItem) {
            null -> return
            else -> _coinWalletsBalanceFlow.value = enterAmountInteractor.getDefaultWalletBalance(
                selectedItem,
                fiatCurrencyCode.orEmpty()
            )
        }
    }

    private suspend fun SCurrencyItem.getCurrencyCoingeckoId(): String? = when (this) {
        is CurrencyItem -> code?.getCurrencyCoingeckoId()
        is TokenItem -> getTokenCoingeckoId(code.orEmpty(), tokenPlatform)
        else -> null
    }

    private suspend fun getFiatCurrencyCode(): String? {
        // A blank saved code counts as missing, just like null.
        return fiatCurrencyCode.takeIf { !it.isNullOrBlank() }
            ?: FiatCurrencyManager.getDefaultFiatCurrency()?.title
    }

    private suspend fun getTokenCoingeckoId(
        tokenTitle: String,
        platform: TokenPlatform
    ): String? {
        return App.localDbInstance.tokensDao().getTokenByTitle(
            tokenTitle,
            platform
        )?.coinGeckoId
    }

    private suspend fun String.getCurrencyCoingeckoId(): String? {
        return App.localDbInstance.currenciesDao().getCurrencyByTitle(this)?.fullName
    }

    /**
     * Both known subtypes expose code; any other subtype yields null.
     */
    private fun SCurrencyItem.getTokenTitleOrCurrencyCode(): String? = when (this) {
        is CurrencyItem -> code
        is TokenItem -> code
        else -> null
    }

    /**
     * Called after each quote load. For a zero or out-of-range amount the switcher is first set to
     * RangeOk and then isInAmountRange sets it again. With range 10..5000 and amount 3, the final
     * value is RangeErrorMin(10); with amount 0 it stays RangeOk.
     */
    private suspend fun handleProviderSelectorState() {
        val isInputAmountZero = lastFiatAmount.compareTo(0.0) == 0
        val isInAmountRange = !((lastFiatAmount < currencyRange.lower) || (lastFiatAmount > currencyRange.upper))
        if (isInputAmountZero || !isInAmountRange) {
            _providersSelectorState.send(ProviderSelectorState.Hidden)
            _nextButtonStateFlow.send(NextButtonSate.Disabled)
            _amountSwitcherStateFlow.value = AmountSwitcherState.RangeOk
            isInAmountRange(lastFiatAmount)
            return
        }

        val isShowSelectButton = availableProviders.size > 1

        // A selected provider enables Next. The select button is shown only when there are at
        // least two providers.
        selectedProvider?.let {
            _providersSelectorState.send(ProviderSelectorState.Visible(it, isShowSelectButton))
            _nextButtonStateFlow.send(NextButtonSate.Active)
            _amountSwitcherStateFlow.value = AmountSwitcherState.RangeOk
        }

        // An empty list always ends with the selector hidden and Next disabled, even if an earlier
        // step showed them.
        if (availableProviders.isEmpty()) {
            _providersSelectorState.send(ProviderSelectorState.Hidden)
            _nextButtonStateFlow.send(NextButtonSate.Disabled)
        }
    }

    /**
     * Zero is exempt from the minimum check. With range 10..5000: 5 gives RangeErrorMin(10) and
     * false, 0 gives RangeOk and true, and 6000 gives RangeErrorMax(5000) and false. The hide and
     * disable events are sent from a separate coroutine, so they arrive after this method returns.
     */
    internal fun isInAmountRange(fiatAmount: Double): Boolean {
        when {
            fiatAmount.compareTo(currencyRange.lower) < 0 && fiatAmount.compareTo(0.0) != 0 -> {
                _amountSwitcherStateFlow.value = AmountSwitcherState.RangeErrorMin(currencyRange.lower)
                viewModelScope.launch {
                    _providersSelectorState.send(ProviderSelectorState.Hidden)
                    _nextButtonStateFlow.send(NextButtonSate.Disabled)
                }
                return false
            }
            fiatAmount.compareTo(currencyRange.upper) > 0 -> {
                _amountSwitcherStateFlow.value = AmountSwitcherState.RangeErrorMax(currencyRange.upper)
                viewModelScope.launch {
                    _providersSelectorState.send(ProviderSelectorState.Hidden)
                    _nextButtonStateFlow.send(NextButtonSate.Disabled)
                }
                return false
            }

            else -> {
                _amountSwitcherStateFlow.value = AmountSwitcherState.RangeOk
            }
        }

        return true
    }

    /**
     * Collects the range flow in viewModelScope, so currencyRange keeps updating after this call
     * returns. When no coingecko id can be resolved, currencyRange keeps its current value.
     */
    private suspend fun observeFiatCurrencyRange(targetFiatCode: String) = withContext(Dispatchers.IO) {
        currencyItem
            ?.getCurrencyCoingeckoId()
            ?.let { cryptoCoingeckoCurrencyId ->
                val selectedCurrencyTokenPlatform: TokenPlatform? = (currencyItem as? TokenItem)?.tokenPlatform

                enterAmountInteractor
                    .currencyRangeForProvidersFlow(
                        selectedCurrencyTokenPlatform,
                        cryptoCoingeckoCurrencyId,
                        targetFiatCode
                    )
                    .onEach { range ->
                        currencyRange = range
                    }
                    .launchIn(viewModelScope)
            } ?: Range(0.0, Double.MAX_VALUE)
    }

    /**
     * Amounts that are zero or negative, or items without providerCoinGeckoId, make no request.
     */
    private suspend fun requestPaymentProviders() {
        if (lastFiatAmount > 0.0) {
            currencyItem?.providerCoinGeckoId?.let { providerCrypto ->
                runPaymentsProviderRequest(providerCrypto)
            }
        }
    }

    private suspend fun runPaymentsProviderRequest(currencyCoingeckoId: String) {
        // The request is built from lastFiatAmount at this moment, so quotes match the amount in
        // the current ticker cycle.
        val response = withContext(Dispatchers.IO) { createPaymentProviderResponse(currencyCoingeckoId) }

        // Load failures clear availableProviders, so no quote for an earlier amount is kept.
        runCatching {
            withContext(Dispatchers.IO) { enterAmountInteractor.loadProvidersData(response) }
        }.onFailure {
            // Cancellation is rethrown so that dropping the ticker job really stops this
            // coroutine, instead of the cancellation being treated as a load failure.
            if (it is CancellationException) throw it
            availableProviders.clear()
        }.onSuccess { quotes ->
            availableProviders.clear()
            availableProviders.addAll(quotes.orEmpty())
        }.also {
            // This runs after failures too, where the cleared list leaves no selection. A provider
            // with the same title as before stays selected. Otherwise the first provider is used,
            // or null when the list is empty.
            selectedProvider = availableProviders.firstOrNull { it.title == selectedProvider?.title }
                ?: if (availableProviders.isNotEmpty()) {
                    // For example, with "A" selected before and new quotes [B, A], A stays
                    // selected; with [B, C], B is selected.
                    availableProviders[0]
                } else {
                    null
                }
        }

        // Runs after the list and the selection are updated, so the UI reflects the new quotes.
        handleProviderSelectorState()
    }

    private suspend fun createPaymentProviderResponse(currencyCoingeckoId: String): PaymentProviderResponse {
        val fiatCurrencyCode = getFiatCurrencyCode().orEmpty()
        // plain string keeps the amount out of exponent notation
        val plainFiatAmount = BigDecimal(lastFiatAmount.toString())
        return PaymentProviderResponse(
            currencyCoingeckoId,
            fiatCurrencyCode,
            plainFiatAmount.toPlainString()
        )
    }

    /**
     * Runs in its own coroutine, so the balance lookup does not delay the range observation that
     * follows.
     */
    private fun syncFiatBalance(): Job {
        return viewModelScope.launch {
            getCoinWalletsBalance()
        }
    }

    private fun syncInitialData(): Job {
        return viewModelScope.launch {
            // The wallet is refreshed before the balance sync starts, so both use the same
            // walletId.
            updateSelectedWallet()
            syncFiatBalance()
            getFiatCurrencyCode()?.let {
                observeFiatCurrencyRange(it)
            }
        }
    }

    /**
     * A null walletId or a wallet missing from the database leaves selectedWallet null. Otherwise
     * the stored entity is replaced with the one the interactor returns.
     */
    private suspend fun updateSelectedWallet() = withContext(Dispatchers.IO) {
        selectedWallet = walletId?.let { App.localDbInstance.walletsDao().getWalletById(it) }
        val wallet = selectedWallet ?: return@withContext
        selectedWallet = enterAmountInteractor.updateSelectedWallet(wallet)
    }

}
