/*
 * ViewModel for the screen that reviews a fiat-to-crypto purchase quote before it is paid. At
 * construction it reads a quote, a target wallet id and a return screen from the SavedStateHandle,
 * and formats them into a PreviewUi that it publishes on initFlow. A buy click shows progress and
 * then branches on the quote's provider code. For Simplex and Moonpay it checks the minimum fiat
 * amount, builds a request DTO, calls the interactor and, on success, sends a navigation Bundle.
 * Preview and progress are kept as StateFlows, while navigation, close, error and fee-detail
 * events are one-shot values sent through buffered channels.
 */
package com.dradavia.wallet.liteui.buy.overview

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.buy.overview.interactor.BuyCryptoOverviewInteractor
import com.dradavia.wallet.liteui.buy.overview.interactor.IBuyCryptoOverviewInteractor
import com.dradavia.wallet.liteui.providers.ProviderPaymentData
import com.dradavia.wallet.model.analyticstrack.BuyCryptoLiteAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto
import com.dradavia.wallet.ui.dialog.fee.provider.PredefinedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class BuyCryptoOverviewVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _initFlow = MutableStateFlow<PreviewUi?>(null)
    val initFlow = _initFlow.asStateFlow()

    private val _progressFlow = MutableStateFlow(ProgressState.HIDE)
    val progressFlow = _progressFlow.asStateFlow()

    /**
     * BUFFERED channels hold events sent while no collector is active. receiveAsFlow hands each
     * event to a single collector, so a navigation Bundle is consumed once.
     */
    private val _openNextScreenFlow = Channel<Bundle>(Channel.BUFFERED)
    val openNextScreenFlow = _openNextScreenFlow.receiveAsFlow()

    private val _closeFragmentEvent = Channel<TargetScreen>(Channel.BUFFERED)
    val closeFragmentEvent = _closeFragmentEvent.receiveAsFlow()

    private val _errorFlow = Channel<Int>(Channel.BUFFERED)
    val errorFlow = _errorFlow.receiveAsFlow()

    private val _feeDetailsFlow = Channel<PredefinedData>(Channel.BUFFERED)
    val feeDetailsFlow = _feeDetailsFlow.receiveAsFlow()

    private val overviewInteractor: IBuyCryptoOverviewInteractor by lazy {
        BuyCryptoOverviewInteractor()
    }

    /**
     * Used as the close-event payload and also placed in every next-screen Bundle, so the
     * following screen knows where to return.
     */
    private var targetScreen: TargetScreen = TargetScreen.Dashboard

    /**
     * These stay 0.0 until onLocationReceived runs. Only the Simplex request reads them.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    private var quote: ProviderQuoteResponse? = null
    private var targetWalletId: String? = null

    init {
        // If any of these keys is absent, the value stays null, and targetScreen falls back to
        // Dashboard.
        quote = savedStateHandle["PROVIDER_BUNDLE"]
        targetWalletId = savedStateHandle["PROVIDER_BUNDLE_WALLET_ID"]
        targetScreen =
            savedStateHandle["TARGET_SCREEN"] ?: TargetScreen.Dashboard
        emitInitialFlow()
    }

    private fun emitInitialFlow() {
        // The currency symbol is prefixed to each fiat string below, so price, fee and total all
        // share the quote's fiat currency.
        val symbol = quote?.quote?.fiatCurrency?.symbolByCurrencyTitle()
        val cryptoAmount =
            quote?.quote?.digitalAmount?.toCryptoAmountString() + " ${quote?.quote?.digitalCurrency?.code}"
        val total = symbol + quote?.quote?.fiatTotal?.toFiatAmountString()
        val fiatAmount = symbol + quote?.quote?.fiatAmount?.toFiatAmountString()
        val fee = symbol + quote?.quote?.totalFeeAmount?.toFiatAmountString()
        val currencyCode = quote?.quote?.digitalCurrency?.code ?: ""
        // This is the provider enum's name, for example MOONPAY, and it is shown as the provider
        // title.
        val title = quote?.code?.name ?: ""

        // Payment method and delivery time are fixed texts, whatever the provider.
        val uiData = PreviewUi(
            cryptoAmount = cryptoAmount,
            paymentMethod = "Credit card",
            deliveryString = "10 to 30 minutes",
            price = fiatAmount,
            totalFee = fee,
            transferAmount = total,
            cryptoCurrencyCode = currencyCode,
            paymentProviderName = title,
            providerCode = quote?.code
        )
        _initFlow.value = uiData
    }

    /**
     * Runs in its own viewModelScope coroutine, so the send is not tied to the IO context of the
     * caller. Progress is hidden first and then the Bundle carrying the widget URL is sent.
     */
    private fun emitMoonpayData(data: FiatPaymentResponseDtoSellCryptoPaymentDto): Job =
        viewModelScope.launch {
            val providerData = ProviderPaymentData(
                provider = quote?.code,
                widgetUrl = data.widgetUrl,
                walletId = targetWalletId
            )
            val bundle = bundleOf(
                "payment_provider_tag" to providerData,
                "TARGET_SCREEN" to targetScreen
            )

            _progressFlow.value = ProgressState.HIDE

            _openNextScreenFlow.send(bundle)
        }

    /**
     * Unlike Moonpay, the Bundle carries Simplex's paymentId and partnerName instead of a widget
     * URL. It is sent before progress is hidden.
     */
    private fun emitSimplexData(data: SymplexBuyPaymentResponseDto): Job = viewModelScope.launch {
        val providerData = ProviderPaymentData(
            provider = quote?.code,
            walletId = targetWalletId,
            paymentId = data.paymentId,
            partnerName = data.partnerName
        )

        val bundle = bundleOf(
            "payment_provider_tag" to providerData,
            "TARGET_SCREEN" to targetScreen
        )

        _openNextScreenFlow.send(bundle)

        _progressFlow.value = ProgressState.HIDE
    }

    /**
     * Looks up the target wallet's token platform in the local database, then asks the provider
     * for the fiat currency's minimum amount. For example, a fiatTotal of 25.0 against a minAmount
     * of 30.0 returns false, while a missing minAmount counts as 0.0 and passes. Any exception
     * also yields false, which callers treat the same as being below the minimum.
     */
    private suspend fun isMinimumFiatAmountAllowed(): Boolean {
        val platform = App.localDbInstance.walletsDao().getWalletById(targetWalletId ?: "")?.token?.platform
        return try {
            val fiatCurrency = FiatPaymentProvider().getFiatCurrencyForProvider(
                providerCode = quote?.code?.name ?: "",
                currencyCode = quote?.quote?.fiatCurrency ?: "",
                digitalCurrencyCoingeckoId = quote?.quote?.digitalCurrency?.coingeckoId ?: "",
                platform = platform
            )
            (quote?.quote?.fiatTotal ?: 0.0) >= (fiatCurrency.minAmount ?: 0.0)
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * The minimum check and the network request run on the IO dispatcher.
     */
    private suspend fun performMoonpayPay() = withContext(Dispatchers.IO) {
        if (!isMinimumFiatAmountAllowed()) {
            _progressFlow.value = ProgressState.HIDE
            // -1 is the only error code this class sends. An interactor failure tracks analytics
            // and hides progress but sends nothing on errorFlow.
            _errorFlow.send(-1)
            return@withContext
        }

        val body = MoonpayPaymentRequestDto()
        body.walletId = targetWalletId ?: ""
        body.fiatCurrency = quote?.quote?.fiatCurrency
        // toPlainString avoids scientific notation, so a Double of 1.0E7 is sent as "10000000".
        body.total = quote?.quote?.fiatTotal?.toBigDecimal()?.toPlainString()
        body.counterTotal = quote?.quote?.digitalAmount?.toBigDecimal()?.toPlainString()
        body.quoteId = quote?.quote?.quoteId ?: ""

        runCatching {
            overviewInteractor.makeMoonpayPay(body)
        }.onSuccess {
            emitMoonpayData(it)
        }.onFailure {
            trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.ERROR_DURING_PAYMENT_CREATION.value)
            _progressFlow.value = ProgressState.HIDE
        }
    }

    private suspend fun performProviderPay() {
        // A CHANGELLY quote throws, and that exception is raised inside the coroutine launched by
        // onBuyClicked. A null or any other code does nothing.
        when (quote?.code) {
            ProviderQuoteResponseCode.SIMPLEX -> {
                performSimplexPay()
            }
            ProviderQuoteResponseCode.MOONPAY -> {
                performMoonpayPay()
            }
            ProviderQuoteResponseCode.CHANGELLY -> throw IllegalStateException("CHANGELLY provider doesn't support a buy operations.")
            else -> Unit
        }
    }

    private suspend fun performSimplexPay() = withContext(Dispatchers.IO) {
        if (!isMinimumFiatAmountAllowed()) {
            _progressFlow.value = ProgressState.HIDE
            _errorFlow.send(-1)
            return@withContext
        }

        val body = SimplexPaymentRequestDto()
        body.walletId = targetWalletId ?: ""
        body.fiatCurrency = quote?.quote?.fiatCurrency
        body.total = quote?.quote?.fiatTotal?.toBigDecimal()?.toPlainString()
        body.counterTotal = quote?.quote?.digitalAmount?.toBigDecimal()?.toPlainString()
        body.quoteId = quote?.quote?.quoteId ?: ""
        // The string is formatted as "latitude,longitude", the reverse of the parameter order of
        // onLocationReceived. Without a location update it is "0.0,0.0".
        body.userLocation = "$latitude,$longitude"

        runCatching {
            overviewInteractor.makeSimplexPay(body)
        }.onSuccess {
            emitSimplexData(it)
        }.onFailure {
            trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.ERROR_DURING_PAYMENT_CREATION.value)
            _progressFlow.value = ProgressState.HIDE
        }
    }

    fun onBuyClicked() {
        viewModelScope.launch {
            // Progress is shown before the request. The success, failure and minimum-check paths
            // of each provider hide it again.
            _progressFlow.value = ProgressState.SHOW
            performProviderPay()
        }
    }

    /**
     * Sends the stored targetScreen, which defaults to Dashboard, so the fragment can close toward
     * the screen it came from.
     */
    fun onCLoseButtonClicked() {
        viewModelScope.launch {
            _closeFragmentEvent.send(targetScreen)
        }
    }

    fun onClickFeeSection() {
        // PredefinedData wraps the inner quote. No event is sent when there is no quote.
        val data = quote?.quote?.let { PredefinedData(it) }
        if (data != null)
            viewModelScope.launch {
                _feeDetailsFlow.send(data)
            }
    }

    /**
     * Only stores the coordinates. They take effect in the next Simplex request.
     */
    fun onLocationReceived(longitude: Double, latitude: Double) {
        this.longitude = longitude
        this.latitude = latitude
    }

}
