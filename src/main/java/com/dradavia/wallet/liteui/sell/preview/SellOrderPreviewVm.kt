/*
 * Backs the sell-order preview screen. At construction it reads a quote, a crypto currency, a
 * target wallet id and a provider code from saved state. It then formats the quote into string
 * state flows for display on a background dispatcher. Clicks push one-shot outputs: a fee-details
 * item through a channel, and progress, error and web-view bundles through SingleLiveEvents. The
 * payment hand-off uses whatever coordinates setUserLocation stored beforehand, or 0.0 if it was
 * never called.
 */
package com.dradavia.wallet.liteui.sell.preview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.ui.dialog.fee.provider.PredefinedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SellOrderPreviewVm(stateHandle: SavedStateHandle) : ViewModel() {
    private val _amount = MutableStateFlow("")
    val amount: StateFlow<String> = _amount.asStateFlow()

    private val _paymentMethod = MutableStateFlow("")
    val paymentMethod: StateFlow<String> = _paymentMethod.asStateFlow()

    private val _delivery = MutableStateFlow("")
    val delivery: StateFlow<String> = _delivery.asStateFlow()

    private val _price = MutableStateFlow("")
    val price: StateFlow<String> = _price.asStateFlow()

    private val _fee = MutableStateFlow("")
    val fee: StateFlow<String> = _fee.asStateFlow()

    private val _amountToReceive = MutableStateFlow("")
    val amountToReceive: StateFlow<String> = _amountToReceive.asStateFlow()

    private val _labelEstimate = MutableStateFlow("")
    val labelEstimate: StateFlow<String> = _labelEstimate.asStateFlow()

    /**
     * Stays null until updateUi copies providerCode into it, and stays null for good when no quote
     * was restored.
     */
    private val _providerPermissionCheck = MutableStateFlow<String?>(null)
    val providerPermissionCheck: StateFlow<String?> = _providerPermissionCheck.asStateFlow()

    val openWebViewEvent = SingleLiveEvent<Bundle>()

    val showProgressEvent = SingleLiveEvent<Boolean>(
    )

    val showErrorEvent = SingleLiveEvent<String>()


    /**
     * A buffered channel lets onClickFeeSection send without suspending until the buffer fills;
     * receiveAsFlow hands each item to a single collector, so a click is not replayed.
     */
    private val _feeDetailsFlow = Channel<PredefinedData>(Channel.BUFFERED)
    val feeDetailsFlow: Flow<PredefinedData> = _feeDetailsFlow.receiveAsFlow()


    /**
     * Lazy, so the interactor is only built on the first onClickSend that has a quote. Both
     * callbacks clear progress; onError passes its message through makePayFailure, which clears
     * progress a second time.
     */
    private val paymentProviderInteractor : IPaymentProviderInteractor by lazy {
        PaymentProviderInteractor(onSuccess = {
            showProgressEvent.postValue(false)
            openWebViewEvent.postValue(it)
        }, onError = {
            showProgressEvent.postValue(false)
            makePayFailure(it)
        })
    }

    private var quoteResponseDto: QuoteResponseDto? = null
    private var crypto: CryptoCurrency? = null
    private var targetWalletId: String = ""
    /**
     * The empty default is always replaced in init by the saved-state value, which may be null.
     */
    private var providerCode: String? = ""
    /**
     * These stay 0.0 unless setUserLocation is called while a quote is present.
     */
    private var latitude = 0.0
    private var longitude = 0.0


    init {
        quoteResponseDto =
            stateHandle.get<QuoteResponseDto>("TAG_QUOTE_RESPONSE_DTO")
        crypto =
            stateHandle.get<CryptoCurrency>("TAG_CRYPTO")
        targetWalletId =
            stateHandle.get<String>("TAG_WALLET") ?: ""
        providerCode =
            stateHandle.get<String>("TAG_PAYMENT_PROVIDER")

        // If the quote is missing, updateUi changes nothing and every display flow keeps its
        // initial value.
        viewModelScope.launch {
            updateUi()
        }

        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.OPEN_PREVIEW_SCREEN.value)
    }

    private fun getDeliveryMethod(): String {
        return context().getString(
            R.string.lbl_delivery_interval,
            "10",
            "30"
        )
    }


    private fun getLabelEstimates(quoteResponse: QuoteResponseDto): String {
        return context()
            .getString(
                R.string.lbl_btc_amount_is_an_estimate,
                quoteResponse.digitalCurrency?.code.orEmpty()
            )
    }

    private fun getTotalAmount(quoteResponse: QuoteResponseDto): String {
        // For example, an amount formatted as "0.5" with code "BTC" gives "0.5 BTC". A null
        // currency leaves a trailing space.
        return quoteResponse.digitalAmount.toCryptoAmountString() + " " + quoteResponse.digitalCurrency?.code.orEmpty()
    }

    /**
     * Uses postValue, so interactor callbacks may call it from any thread.
     */
    internal fun makePayFailure(failure : String) {
        showProgressEvent.postValue(false)
        showErrorEvent.postValue(failure)
    }

    private suspend fun updateUi() {
        // The Default dispatcher also runs the database lookup in getPaymentMethod. Flow values
        // are set from this thread, which MutableStateFlow allows.
        withContext(Dispatchers.Default) {
            quoteResponseDto?.let { quoteResponse: QuoteResponseDto ->
                // Prefer the currency symbol, fall back to the currency title
                val symbol = quoteResponse.fiatCurrency?.symbolByCurrencyTitle()
                    ?: quoteResponse.fiatCurrency ?: ""

                _providerPermissionCheck.value = providerCode
                _amount.value = getTotalAmount(quoteResponse)
                _paymentMethod.value = getPaymentMethod()
                _delivery.value = getDeliveryMethod()
                _price.value = getPrice(quoteResponse, symbol)
                _fee.value = getFee(quoteResponse, symbol)
                _amountToReceive.value = getAmountToReceive(quoteResponse, symbol)
                _labelEstimate.value = getLabelEstimates(quoteResponse)
            }
        }
    }


    fun onClickFeeSection() {
        // The click is silently ignored when there is no quote or the provider code is null or
        // blank.
        quoteResponseDto?.let { quoteResponseDto ->
            if (!providerCode.isNullOrBlank()) {
                val sellData = PredefinedData(quoteResponseDto)
                viewModelScope.launch {
                    _feeDetailsFlow.send(sellData)
                }
            }
        }
    }

    fun onClickSend() {
        // Setting value directly requires the main thread, unlike the postValue calls used
        // elsewhere.
        showProgressEvent.value = true
        if (quoteResponseDto == null) {
            makePayFailure(getString(R.string.msg_quote_is_null))
            // makePayFailure has already queued a posted false, so both paths end with progress
            // false.
            showProgressEvent.value = false
            return
        }
        paymentProviderInteractor.makePay(
            providerCode,
            crypto, targetWalletId, quoteResponseDto, latitude, longitude
        )
    }

    /**
     * Longitude comes first here, the reverse of the order makePay receives. The call is ignored
     * when no quote was restored.
     */
    fun setUserLocation(longitude: Double, latitude: Double) {
        quoteResponseDto ?: return
        this.longitude = longitude
        this.latitude = latitude
    }

    private fun getAmountToReceive(
        quoteResponse: QuoteResponseDto,
        fiatCurrencySymbol: String?
    ): String {
        // Plain concatenation with toString and no rounding: a "$" symbol and an amount of 95.5
        // give "$95.5".
        return fiatCurrencySymbol + quoteResponse.fiatAmount.toString()
    }

    private fun getFee(quoteResponse: QuoteResponseDto, fiatCurrencySymbol: String?): String {
        return fiatCurrencySymbol + quoteResponse.totalFeeAmount.toString()
    }

    private suspend fun getPaymentMethod(): String {
        // Empty when no wallet matches targetWalletId or the match has no wallet name.
        return App.localDbInstance.walletsDao().getWalletById(targetWalletId)?.wallet?.name ?: ""
    }

    private fun getPrice(quoteResponse: QuoteResponseDto, fiatCurrencySymbol: String?): String {
        return fiatCurrencySymbol + quoteResponse.fiatTotal.toString()
    }

}
