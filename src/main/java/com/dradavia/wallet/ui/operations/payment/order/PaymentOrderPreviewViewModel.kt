/*
 * Backs a buy-crypto order preview screen. It reads a quote, target wallet id, exit screen and
 * payment provider from saved state, turns the quote into display strings posted to LiveData, and
 * on send starts a payment with either SimplexManager or MoonpayManager.
 * initLifecycleDependencyLogic fills the labels, onClickFeeSection hands the quote to a buffered
 * channel collected as a flow, and onClickSend disables the send button, builds a
 * provider-specific request from the quote, then posts either a Bundle for a web view or an error
 * message. Coordinates stored by setUserLocation are sent only in the Simplex request.
 */
package com.dradavia.wallet.ui.operations.payment.order

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.moonpay.MoonpayManager
import com.dradavia.wallet.model.network.payment.simplex.SimplexManager
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PaymentOrderPreviewViewModel constructor(
    stateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Stays FromDashboard unless saved state holds "TAG_EXIT_SCREEN"; it is forwarded only in the
     * Simplex success bundle.
     */
    private var targetStateScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    private val amountLiveData = MutableLiveData<String>()
    private val paymentMethodLiveData = MutableLiveData<String>()
    private val deliveryLiveData = MutableLiveData<String>()
    private val priceLiveData = MutableLiveData<String>()
    private val totalFeeLiveData = MutableLiveData<String>()
    private val transferAmountLiveData = MutableLiveData<String>()
    private val labelEstimateLiveData = MutableLiveData<String>()
    private val openWebViewLiveData = SingleLiveEvent<Bundle>()
    private val handleEnabledSendButtonLiveData = MutableLiveData<Boolean>()
    private val showProgressLiveData = MutableLiveData<Boolean>()
    private val providerPermissionCheckLiveData = MutableLiveData<ProviderQuoteResponseCode>()

    /**
     * With a buffered channel, send suspends only once the buffer is full, and receiveAsFlow hands
     * each quote to just one collector.
     */
    private val _feeQuoteFlow = Channel<QuoteResponseDto>(Channel.BUFFERED)
    val feeQuoteFlow: Flow<QuoteResponseDto> = _feeQuoteFlow.receiveAsFlow()

    /**
     * Null when saved state had no quote; then initLifecycleDependencyLogic posts nothing, and
     * both onClickFeeSection and onClickSend show msg_quote_is_null.
     */
    private var quote: QuoteResponseDto? = null
    private var targetWalletId: String? = null
    private var provider: Provider? = null

    /**
     * Both stay 0.0 until setUserLocation runs with a quote present, so an earlier Simplex request
     * carries "0.0,0.0".
     */
    private var longitude: Double = 0.00
    private var latitude: Double = 0.00

    /**
     * These keys must match the ones the caller used when writing the saved state; a mismatched
     * key just leaves the default or null.
     */
    init {
        stateHandle.get<QuoteResponseDto>("quote_response_dto_tag")?.let { quoteCopy ->
            this.quote = quoteCopy
        }

        stateHandle.get<TargetStateScreen>("TAG_EXIT_SCREEN")?.let { exitScreen ->
            targetStateScreen = exitScreen
        }

        targetWalletId = stateHandle["tag_wallet"]

        provider = stateHandle.get<Provider>("TAG_PAYMENT_PROVIDER")
    }

    fun getAmountLiveData(): MutableLiveData<String> = amountLiveData

    fun getPaymentMethodLiveData(): MutableLiveData<String> = paymentMethodLiveData

    fun getDeliveryLiveData(): MutableLiveData<String> = deliveryLiveData

    fun getPriceLiveData(): MutableLiveData<String> = priceLiveData

    fun getTotalFeeLiveData(): MutableLiveData<String> = totalFeeLiveData

    fun getTransferAmountLiveData(): MutableLiveData<String> = transferAmountLiveData

    fun getLabelEstimateLiveData(): MutableLiveData<String> = labelEstimateLiveData

    fun getOpenWebViewLiveData(): SingleLiveEvent<Bundle> = openWebViewLiveData

    fun getHandleEnabledSendButtonLiveData(): MutableLiveData<Boolean> {
        return handleEnabledSendButtonLiveData
    }

    fun getShowProgressLiveData(): MutableLiveData<Boolean> = showProgressLiveData

    fun getProviderPermissionCheckLiveData(): MutableLiveData<ProviderQuoteResponseCode> {
        return providerPermissionCheckLiveData
    }

    private fun getPaymentMethod(): String {
        return context().getString(R.string.lbl_credit_card)
    }

    private fun getDeliveryMethod(): String {
        // The interval bounds are fixed format arguments, not values taken from the quote.
        return context().getString(R.string.lbl_delivery_interval, "10", "30")
    }

    /**
     * Plain concatenation, e.g. symbol "$" and fiatAmount 100 give "$100"; getTotalFee and
     * getTransferAmount work the same way on their own fields.
     */
    private fun getPrice(quoteResponse: QuoteResponseDto, fiatCurrencySymbol: String): String {
        return fiatCurrencySymbol + quoteResponse.fiatAmount
    }

    private fun getTotalFee(quoteResponse: QuoteResponseDto, fiatCurrencySymbol: String): String {
        return fiatCurrencySymbol + quoteResponse.totalFeeAmount
    }

    private fun getTransferAmount(
        quoteResponse: QuoteResponseDto,
        fiatCurrencySymbol: String
    ): String {
        return fiatCurrencySymbol + quoteResponse.fiatTotal
    }

    private fun getLabelEstimates(quoteResponse: QuoteResponseDto): String {
        return context().getString(
            R.string.lbl_btc_amount_is_an_estimate,
            quoteResponse.digitalCurrency?.code.orEmpty()
        )
    }

    private fun getTotalAmount(quoteResponse: QuoteResponseDto): String {
        // Joins the formatted crypto amount, a space and the currency code; with no
        // digitalCurrency the result ends in a trailing space.
        return quoteResponse.digitalAmount.toCryptoAmountString() + ' ' + quoteResponse.digitalCurrency?.code.orEmpty()
    }

    fun initLifecycleDependencyLogic() {
        // Does nothing without a quote. Every value goes out via postValue, so this can be called
        // from any thread and observers see the values later on the main thread.
        quote?.let { quoteResponse ->
            val fiatCurrencySymbol: String =
                quoteResponse.fiatCurrency?.symbolByCurrencyTitle() ?: quoteResponse.fiatCurrency ?: ""

            // A missing provider is reported as SIMPLEX here, while onClickSend sends a missing
            // provider to its else branch instead.
            this.providerPermissionCheckLiveData.postValue(provider?.type ?: ProviderQuoteResponseCode.SIMPLEX)
            amountLiveData.postValue(getTotalAmount(quoteResponse))
            paymentMethodLiveData.postValue(getPaymentMethod())
            deliveryLiveData.postValue(getDeliveryMethod())
            priceLiveData.postValue(getPrice(quoteResponse, fiatCurrencySymbol))
            totalFeeLiveData.postValue(getTotalFee(quoteResponse, fiatCurrencySymbol))
            transferAmountLiveData.postValue(getTransferAmount(quoteResponse, fiatCurrencySymbol))
            labelEstimateLiveData.postValue(getLabelEstimates(quoteResponse))
        }
    }

    fun onClickFeeSection() {
        quote?.let { quoteResponse ->
            viewModelScope.launch {
                _feeQuoteFlow.send(quoteResponse)
            }
        } ?: showErrorDialogs(R.string.msg_quote_is_null)
    }

    fun onClickSend() {
        // The button is disabled before any check, so every exit path below must post true again:
        // the null-quote return here, the unknown-provider branch and both network callbacks.
        handleEnabledSendButtonLiveData.postValue(false)
        if (quote == null) {
            showErrorDialogs(R.string.msg_quote_is_null)
            handleEnabledSendButtonLiveData.postValue(true)
            return
        }
        trackAnalyticsEvent(BuyCryptoProAssetsEvents.OPENED_BUY_WEB_VIEW_UI.value)

        // A null provider, or any type other than the two listed, re-enables the button without
        // starting a request or showing an error.
        when (provider?.type) {
            ProviderQuoteResponseCode.SIMPLEX -> {
                makeSimplexPay()
            }
            ProviderQuoteResponseCode.MOONPAY -> {
                makeMoonpayPay()
            }
            else -> handleEnabledSendButtonLiveData.postValue(true)
        }
    }

    private fun makeSimplexPay() {
        // Set synchronously with value, so this must run on the main thread; the callback uses
        // postValue because it works from any thread.
        showProgressLiveData.value = true
        SimplexManager.newInstance().paySimplex(getSimplexPaymentRequestDto()) { response ->
            handleEnabledSendButtonLiveData.postValue(true)
            showProgressLiveData.postValue(false)
            // Success and Failure are checked separately; any other result only re-enables the
            // button and hides the progress.
            if (response is NetworkResult.Success) {
                Bundle().apply {
                    putSerializable("payment_provider_tag", ProviderQuoteResponseCode.SIMPLEX)
                    // The response data is cast to SymplexBuyPaymentResponseDto to read paymentId
                    // and partnerName. Inside with, this is the DTO, so the wallet id needs the
                    // view model label.
                    with(response.data as SymplexBuyPaymentResponseDto) {
                        putString("payment_id", paymentId)
                        putString("partner_name", partnerName)
                        putString("wallet_target_id", this@PaymentOrderPreviewViewModel.targetWalletId)
                        putSerializable("TAG_EXIT_SCREEN", targetStateScreen)
                        // this@apply posts the Bundle rather than the DTO, which is the innermost
                        // receiver.
                        openWebViewLiveData.postValue(this@apply)
                    }
                }
            }
            if (response is NetworkResult.Failure) {
                makePayFailure(response.data.message)
            }
        }
    }

    private fun makeMoonpayPay() {
        showProgressLiveData.value = true
        MoonpayManager.newInstance().payMoonpay(getMoonpayPaymentRequestDto()) { response ->
            handleEnabledSendButtonLiveData.postValue(true)
            showProgressLiveData.postValue(false)
            if (response is NetworkResult.Success) {
                Bundle().apply {
                    putSerializable(
                        "payment_provider_tag", ProviderQuoteResponseCode.MOONPAY
                    )
                    // Unlike the Simplex bundle, this carries only the provider and the widget
                    // URL, without a wallet id or exit screen.
                    putString("widget_url_tag", response.data.widgetUrl)
                    openWebViewLiveData.postValue(this)
                }
            }
            if (response is NetworkResult.Failure) {
                makePayFailure(response.data.message)
            }
        }
    }

    /**
     * The callbacks have already re-enabled the button before calling this, so the flag is posted
     * true a second time and then the message is shown.
     */
    private fun makePayFailure(failure: String) {
        handleEnabledSendButtonLiveData.postValue(true)
        showErrorDialogs(failure)
    }

    private fun getMoonpayPaymentRequestDto(): MoonpayPaymentRequestDto {
        return MoonpayPaymentRequestDto().apply {
            this.walletId = targetWalletId.orEmpty()
            this.fiatCurrency = quote?.fiatCurrency
            // Both amounts go through a string template and BigDecimal, so toPlainString drops
            // exponent notation: a value rendered as "1.5E-5" is sent as "0.000015".
            this.total = quote?.let { quoteDto -> BigDecimal("${quoteDto.fiatTotal}").toPlainString() }
            this.counterTotal = quote?.let { quoteDto -> BigDecimal("${quoteDto.digitalAmount}").toPlainString() }
            // A missing quote id or wallet id becomes an empty string here, while a missing quote
            // leaves fiatCurrency, total and counterTotal null.
            this.quoteId = quote?.quoteId.orEmpty()
        }
    }

    private fun getSimplexPaymentRequestDto(): SimplexPaymentRequestDto {
        return SimplexPaymentRequestDto().apply {
            this.walletId = targetWalletId.orEmpty()
            this.fiatCurrency = quote?.fiatCurrency
            this.total = quote?.let { quoteDto -> BigDecimal("${quoteDto.fiatTotal}").toPlainString() }
            this.counterTotal = quote?.let { quoteDto -> BigDecimal("${quoteDto.digitalAmount}").toPlainString() }
            this.quoteId = quote?.quoteId.orEmpty()
            // Sent as latitude first, then longitude, although setUserLocation takes longitude as
            // its first argument.
            this.userLocation = "$latitude,$longitude"
        }
    }

    /**
     * Coordinates are stored only when a quote exists; without one the call is ignored and the
     * stored values stay unchanged.
     */
    fun setUserLocation(longitude: Double, latitude: Double) {
        quote?.let {
            this.longitude = longitude
            this.latitude = latitude
        } ?: return
    }
}
