/*
 * ViewModel for the sell-order preview screen. At construction it reads the quote, wallet id,
 * provider code and source screen from the saved state, then fills the amount, field-list and
 * currency LiveData from them. On sell it builds a payment request from the quote and sends it
 * through the provider manager method chosen by the provider code. The callback hides progress,
 * then either posts a bundle that opens the web view or shows an error. A fee click passes the
 * quote through a buffered channel to the UI. The user location is included in the request only if
 * setUserLocation runs before onClickSell.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.PaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.error.ErrorMsg
import com.dradavia.wallet.ui.dialog.fee.provider.PredefinedData
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager.ISellProviderManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager.SellOverviewFieldsManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager.SellProviderManager
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SellOverviewVm(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val amountLiveData = MutableLiveData<String>()
    val fieldsLiveData = MutableLiveData<List<SellOverviewItem>>()
    val currencyLiveData = MutableLiveData<String>()
    val openWebViewLiveData = SingleLiveEvent<Bundle>()
    val manageProgressLiveData = MutableLiveData<Boolean>()

    /**
     * A buffered channel keeps fee-dialog requests sent while no collector is active until the UI
     * collects them, and receiveAsFlow hands each request to a single collector.
     */
    private val _feeDialogFlow = Channel<PredefinedData>(Channel.BUFFERED)
    val feeDialogFlow: Flow<PredefinedData> = _feeDialogFlow.receiveAsFlow()

    private var walletId: String = ""
    private var providerCode: String = ""
    private var targetStateScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    /**
     * Holds "latitude,longitude" and stays empty unless setUserLocation is called first.
     */
    private var userLocation: String = ""

    private val sellOverviewFieldsManager by lazy { SellOverviewFieldsManager() }
    private val sellProviderManager: ISellProviderManager by lazy { SellProviderManager() }
    private var quoteResponseDto: QuoteResponseDto? = null

    private fun getAmount(onResult: (result: String) -> Unit) {
        // With no quote, the text is 0.0 formatted as a crypto amount followed by an empty
        // currency code.
        val amount = (quoteResponseDto?.digitalAmount ?: 0.0).toCryptoAmountString()
        val currency = quoteResponseDto?.digitalCurrency?.code ?: ""
        onResult("$amount $currency")
    }

    private fun getCurrency(onResult: (result: String) -> Unit) {
        val currency = quoteResponseDto?.digitalCurrency?.code ?: ""
        onResult(context().getString(R.string.lbl_btc_amount_is_an_estimate, currency))
    }

    private fun getFields(onResult: (result: List<SellOverviewItem>) -> Unit) {
        sellOverviewFieldsManager.getFieldsList(
            quoteResponseDto,
            providerCode,
            walletId,
            onResult,
        )
    }

    private fun getPaymentRequestDto(onResult: (result: PaymentRequestDto) -> Unit) {
        val quoteId = quoteResponseDto?.quoteId ?: ""
        val fiatCurrency = quoteResponseDto?.fiatCurrency ?: ""
        // Passing the Double through toString and BigDecimal.toPlainString avoids exponent
        // notation: 1.0E-5 becomes "1.0E-5", then "0.000010".
        val digitalAmount = quoteResponseDto?.digitalAmount?.let {
            BigDecimal(it.toString()).toPlainString()
        } ?: ""
        // fiatTotal is read straight from the quote, so this value is empty only when the quote
        // itself is missing.
        val fiatTotal = quoteResponseDto?.let {
            BigDecimal(it.fiatTotal.toString()).toPlainString()
        } ?: ""

        val paymentRequestDto = PaymentRequestDto(
            quoteId,
            walletId,
            userLocation,
            fiatCurrency,
            digitalAmount,
            fiatTotal,
        )

        onResult(paymentRequestDto)
    }

    /**
     * The providerCode parameter shadows the field, and each caller passes the enum name of the
     * provider that succeeded; a null dto gives an empty URL and a null order id.
     */
    private fun openWebView(dto: FiatPaymentResponseDtoSellCryptoPaymentDto?, providerCode: String) {
        val bundle = Bundle().apply {
            putString("TAG_SELL_URL", dto?.widgetUrl ?: "")
            putSerializable("TAG_SELL_TARGET_SCREEN", targetStateScreen)
            putString("TAG_SELL_WALLET_ID", walletId)
            putString("TAG_SELL_TRANSACTION_NUMBER", dto?.payment?.orderId)
            putString("TAG_SELL_PROVIDER_CODE", providerCode)
        }
        openWebViewLiveData.value = bundle
    }

    private fun pay(paymentRequestDto: PaymentRequestDto) {
        // Matches the code against the enum constant names, so an empty code from a missing
        // argument, or any other value, throws.
        when(providerCode) {
            ProviderQuoteResponseCode.MOONPAY.name -> payMoonpay(paymentRequestDto)
            ProviderQuoteResponseCode.SIMPLEX.name -> paySimplex(paymentRequestDto)
            else -> throw Exception("Unknown provider.")
        }
    }

    private fun payMoonpay(paymentRequestDto: PaymentRequestDto) {
        sellProviderManager.payMoonpay(paymentRequestDto) { dto, success, error ->
            manageProgressLiveData.value = false
            if (success) openWebView(dto, ProviderQuoteResponseCode.MOONPAY.name)
            else if (!error.isNullOrBlank()) errorDialogLiveData.value = ErrorMsg(error)
        }
    }

    private fun paySimplex(paymentRequestDto: PaymentRequestDto) {
        sellProviderManager.paySimplex(paymentRequestDto) { dto, success, error ->
            manageProgressLiveData.value = false
            if (success) openWebView(dto, ProviderQuoteResponseCode.SIMPLEX.name)
            else if (!error.isNullOrBlank()) errorDialogLiveData.value = ErrorMsg(error)
        }
    }

    private fun updateView() {
        getAmount { amountLiveData.value = it }
        getFields { fieldsLiveData.value = it }
        getCurrency { currencyLiveData.value = it }
    }

    fun onClickFees() {
        // The !! below relies on this check having passed.
        if (quoteResponseDto == null) throw RuntimeException("Quote is null")
        viewModelScope.launch {
            _feeDialogFlow.send(PredefinedData(quoteResponseDto!!))
        }
    }

    fun onClickSell() {
        // Progress turns on before the request is built and turns off only inside the provider
        // callbacks.
        manageProgressLiveData.value = true
        getPaymentRequestDto {
            pay(it)
        }
    }

    fun setUserLocation(longitude: Double, latitude: Double) {
        // Latitude comes first in the stored string, the reverse of the parameter order.
        userLocation = "${latitude},${longitude}"
    }

    init {
        // Get data from passed args
        savedStateHandle.get<QuoteResponseDto>("TAG_OVERVIEW_QUOTE_RESPONSE_DTO").let {
            quoteResponseDto = it
        }
        savedStateHandle.get<String>("TAG_OVERVIEW_WALLET_ID").let {
            walletId = it ?: ""
        }
        savedStateHandle.get<String>("TAG_OVERVIEW_PROVIDER_CODE").let {
            providerCode = it ?: ""
        }
        savedStateHandle.get<TargetStateScreen>("TAG_OVERVIEW_SOURCE_SCREEN").let {
            targetStateScreen = it ?: TargetStateScreen.FromDashboard
        }

        // Must run after every argument is read, because the getters use the quote, provider code
        // and wallet id.
        updateView()
        trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_ORDER_PREVIEW_SCREEN.value)
    }
}
