/*
 * Turns an entered send amount into an exchange quote and shows the chosen provider.
 * setEnterAmount is the entry point: it checks the amount against a minimum, zero and maxAmount,
 * then fetches fixed or floating quotes and requires the first quote's fromAmount to match the
 * request. It then turns the result into listener callbacks and passes the provider code to
 * refreshView. The last quote lists and codeProvider persist between calls and are read later by
 * getSelectedQuoteId, getProviderCode and the dropdown marker. The view only updates between
 * onAttachView and onDetachView.
 */
package com.dradavia.wallet.ui.custom.provider

import android.util.Log

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyByName
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.payment.provider.IPaymentProviderManager
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangeMinimumAmountHandler
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ProviderExchangeFixQuoteResponse
import com.dradavia.wallet.model.util.payment.ProviderExchangeFloatingQuoteResponse
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.provider.ProviderView.PaymentProviderListener
import com.dradavia.wallet.ui.custom.provider.ProviderView.PaymentProviderListener.PaymentProviderViewResultState

import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Coroutines launched here are children of job and run on the main dispatcher, so the fields below
 * are updated from resumed coroutines on the main thread.
 */
class ProviderViewController : CoroutineScope {

    /**
     * Null before onAttachView and after onDetachView; refreshView skips all view work while it is
     * null.
     */
    private var view: ProviderViewContract? = null

    private var job = Job()
    override val coroutineContext = Dispatchers.Main + job

    /**
     * When false, an amount above maxAmount still clears the provider but shows no
     * not-enough-funds label.
     */
    private var isErrorHandlingEnable: Boolean = false

    /**
     * Written only by refreshView; null means no usable provider, and getProviderCode then throws.
     */
    private var codeProvider: String? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Set while a quote request is in flight; the getProviderCodeFromResponse methods send
     * listener callbacks only when it is false.
     */
    private var isApiCallRunning: Boolean = false

    /**
     * Holds the newest setEnterAmount coroutine so the next call can cancel it before starting its
     * own.
     */
    private var quoteJob: Job? = null

    /**
     * Replaced on each successful floating response and cleared on failure; its size decides
     * whether the dropdown marker is shown.
     */
    private var lastFloatingQuotes: MutableList<ProviderExchangeFloatingQuoteResponse> =
        mutableListOf()

    /**
     * Same lifecycle for fixed quotes; getSelectedQuoteId reads its first entry.
     */
    private var lastFixedQuotes: MutableList<ProviderExchangeFixQuoteResponse> =
        mutableListOf()

    /**
     * Appended to the received-amount text; reset at the start of each setEnterAmount run.
     */
    private var receiveCurrencyTitle = ""

    /**
     * Starts at zero, so any positive amount counts as too large until setMaxAmount is called.
     */
    private var maxAmount = BigDecimal.ZERO

    var listener: PaymentProviderListener? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Used here only to look up the provider icon in refreshView.
     */
    private val paymentProviderManager: IPaymentProviderManager by lazy {
        PaymentProviderManager()
    }

    fun enableErrorHandling() {
        isErrorHandlingEnable = true
    }

    fun disableErrorHandling() {
        isErrorHandlingEnable = false
    }

    fun setMaxAmount(maxAmount: BigDecimal) {
        this.maxAmount = maxAmount
    }

    fun setReceiveAmountListener(callback: PaymentProviderListener?) {
        listener = callback
    }

    /**
     * runCatching turns a thrown request into a null response, which takes the NotFoundProvider
     * branch with an empty message. The unchecked cast holds only because callers request the base
     * state type.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : PaymentProviderViewResultState> getFixedProvider(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto
    ): T {
        isApiCallRunning = true
        val response = runCatching {
            ClientInstance
                .paymentProviderRetrofitInstance
                .getExchangeFixedQuotes(exchangeQuotes = exchangeQuoteRequestDto)
        }.getOrNull()
        // Throws if this setEnterAmount run was cancelled during the request, so a stale response
        // never replaces lastFixedQuotes.
        currentCoroutineContext().ensureActive()

        val currentProvider = if (response?.isSuccessful == true) {
            lastFixedQuotes.clear()
            lastFixedQuotes.addAll(response.body() ?: emptyList())
            // Only the first quote is shown; with an empty body the text becomes "≈ 0" followed by
            // the currency title.
            val firstQuote = if (lastFixedQuotes.isEmpty()) null else lastFixedQuotes.first()
            PaymentProviderListener.FoundProvider(
                null,
                firstQuote,
                "≈ ${(firstQuote?.quote?.toAmount?.toCryptoAmountString() ?: "0")} $receiveCurrencyTitle"
            )
        } else {
            lastFixedQuotes.clear()
            val error = response?.message() ?: ""
            PaymentProviderListener.NotFoundProvider(error)
        }

        isApiCallRunning = false

        return currentProvider as T
    }

    /**
     * Mirrors getFixedProvider, but fills the floating slot of FoundProvider and leaves the fixed
     * slot null.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : PaymentProviderViewResultState> getFloatingProvider(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto
    ): T {
        isApiCallRunning = true

        val response = runCatching {
            ClientInstance
                .paymentProviderRetrofitInstance
                .getExchangeFloatingQuotes(exchangeQuotes = exchangeQuoteRequestDto)
        }.getOrNull()
        currentCoroutineContext().ensureActive()

        val currentProvider = if (response?.isSuccessful == true) {
            lastFloatingQuotes.clear()
            lastFloatingQuotes.addAll(response.body() ?: emptyList())
            val firstQuote = if (lastFloatingQuotes.isEmpty()) null else lastFloatingQuotes.first()
            PaymentProviderListener.FoundProvider(
                firstQuote,
                null,
                "≈ ${(firstQuote?.quote?.toAmount?.toCryptoAmountString() ?: "0")} $receiveCurrencyTitle"
            )
        } else {
            lastFloatingQuotes.clear()
            val error = response?.message() ?: ""
            PaymentProviderListener.NotFoundProvider(error)
        }

        isApiCallRunning = false
        return currentProvider as T
    }

    /**
     * The rate type alone decides which request is sent and which quote list is refreshed.
     */
    private suspend fun <T : PaymentProviderViewResultState> tryGettingProvider(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        rateType: ExchangeRateObjType,
    ): T {
        return when (rateType) {
            ExchangeRateObjType.Floating -> {
                getFloatingProvider(exchangeQuoteRequestDto)
            }

            ExchangeRateObjType.Fixed -> {
                getFixedProvider(exchangeQuoteRequestDto)
            }
        }
    }

    /**
     * Dispatches on the rate type to the method that reads the matching response slot.
     */
    private fun <T : PaymentProviderViewResultState> getProviderCodeFromResponse(
        actualProviderState: T,
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        rateType: ExchangeRateObjType
    ): String? {
        return when (rateType) {
            ExchangeRateObjType.Floating -> {
                getProviderCodeFromResponseFloating(actualProviderState, exchangeQuoteRequestDto)
            }

            ExchangeRateObjType.Fixed -> {
                getProviderCodeFromResponseFixed(actualProviderState, exchangeQuoteRequestDto)
            }
        }
    }

    /**
     * Returns the first floating quote's provider code only when that quote has a quote body.
     * Otherwise the quote's own error text wins, then a NOT_AVAILABLE status maps to the
     * unavailable message, and anything else resets to the default amount.
     */
    private fun <T : PaymentProviderViewResultState> getProviderCodeFromResponseFloating(
        actualProviderState: T,
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto
    ): String? {
        var providerCode: String? = null
        if (actualProviderState is PaymentProviderListener.FoundProvider) {
            if (actualProviderState.responseFloating?.quote == null) {
                val error = actualProviderState.responseFloating?.error
                    ?: if (actualProviderState.responseFloating?.status == ProviderExchangeFloatingQuoteResponse.Status.NOT_AVAILABLE) {
                        getString(R.string.msg_providers_unavailable)
                    } else {
                        null
                    }
                if (error != null) {
                    if (!isApiCallRunning) {
                        listener?.onProviderReceiveError(error)
                    }
                } else {
                    if (!isApiCallRunning) {
                        listener?.onDefaultAmount()
                    }
                }
            } else {
                if (!isApiCallRunning) {
                    listener?.onReceiveAmountChanged(actualProviderState.received)
                }
                providerCode = actualProviderState.responseFloating?.code?.name
            }
        } else if (actualProviderState is PaymentProviderListener.NotFoundProvider) {
            // BigDecimal == compares scale too, so an amount of 0.00 does not equal
            // BigDecimal.ZERO and takes the error branch.
            if (exchangeQuoteRequestDto.amount() == BigDecimal.ZERO) {
                if (!isApiCallRunning) {
                    listener?.onDefaultAmount()
                }
            } else {
                if (!isApiCallRunning) {
                    listener?.onProviderReceiveError(actualProviderState.message)
                }
            }
        } else if (actualProviderState is PaymentProviderListener.Unknown) {
            if (!isApiCallRunning) {
                listener?.onDefaultAmount()
            }
        }
        return providerCode
    }

    /**
     * Same mapping as the floating version, applied to the fixed response slot and fixed status
     * values.
     */
    private fun <T : PaymentProviderViewResultState> getProviderCodeFromResponseFixed(
        actualProviderState: T,
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto
    ): String? {
        var providerCode: String? = null
        if (actualProviderState is PaymentProviderListener.FoundProvider) {
            if (actualProviderState.responseFixed?.quote == null) {
                val error = actualProviderState.responseFixed?.error
                    ?: if (actualProviderState.responseFixed?.status == ProviderExchangeFixQuoteResponse.Status.NOT_AVAILABLE) {
                        getString(R.string.msg_providers_unavailable)
                    } else {
                        null
                    }
                if (error != null) {
                    if (!isApiCallRunning) {
                        listener?.onProviderReceiveError(error)
                    }
                } else {
                    if (!isApiCallRunning) {
                        listener?.onDefaultAmount()
                    }
                }
            } else {
                if (!isApiCallRunning) {
                    listener?.onReceiveAmountChanged(actualProviderState.received)
                }
                providerCode = actualProviderState.responseFixed?.code?.name
            }
        } else if (actualProviderState is PaymentProviderListener.NotFoundProvider) {
            if (exchangeQuoteRequestDto.amount() == BigDecimal.ZERO) {
                if (!isApiCallRunning) {
                    listener?.onDefaultAmount()
                }
            } else {
                if (!isApiCallRunning) {
                    listener?.onProviderReceiveError(actualProviderState.message)
                }
            }
        } else if (actualProviderState is PaymentProviderListener.Unknown) {
            if (!isApiCallRunning) {
                listener?.onDefaultAmount()
            }
        }

        return providerCode
    }

    /**
     * Returns an empty string, after logging, when no fixed quote exists or its id is blank, so
     * callers must treat "" as no quote.
     */
    fun getSelectedQuoteId(): String {
        if (lastFixedQuotes.isEmpty()) {
            Log.e("LOG_TAG", "Not found quote for fixed rate!")
            return ""
        }
        val quoteId = lastFixedQuotes.first().quote?.quoteId

        if (quoteId.isNullOrBlank()) {
            Log.e("LOG_TAG", "Quote id for fixed rate is null or blank!")
            return ""
        }

        return quoteId
    }

    /**
     * Valid only after refreshView received a non-null code; otherwise it throws.
     */
    fun getProviderCode(): String {
        return codeProvider ?: throw Exception("Selected provider is null")
    }

    /**
     * Dropping the listener as well means results still arriving after detach produce no
     * callbacks.
     */
    fun onDetachView() {
        listener = null
        view = null
    }

    fun onAttachView(view: ProviderViewContract) {
        this.view = view
    }

    /**
     * Each call supersedes the previous one, so only the latest amount can reach the listener and
     * the view.
     */
    fun setEnterAmount(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        sendCurrencyTitle: String,
        rateType: ExchangeRateObjType
    ) {
        // Cancelling first stops an older request from finishing after this one and overwriting
        // the shared quote state.
        quoteJob?.cancel()
        quoteJob = launch {
            receiveCurrencyTitle = exchangeQuoteRequestDto.toCurrency.getCurrencyByName()

            // Resets the action label to the default before any check can replace it.
            listener?.onNotEnoughError(false, getString(R.string.lbl_next))
            // Zero checks below use this scale: an amount of 0.000 has scale 3 and equals
            // BigDecimal.ZERO.setScale(3), while plain ZERO would not match it.
            val cryptoScale: Int = exchangeQuoteRequestDto.amount().scale()
            // A non-null result is the minimum that was not reached; the message is skipped for a
            // zero amount so an empty field shows no minimum warning.
            val minimumAmount =
                ExchangeMinimumAmountHandler.isEnterAmountLessThanMinimum(exchangeQuoteRequestDto, rateType)
            if (minimumAmount != null) {
                val message = minimumAmount.toCryptoAmountString()
                if (exchangeQuoteRequestDto.amount() != BigDecimal.ZERO.setScale(cryptoScale)) {
                    listener?.onProviderReceiveError(
                        context()
                            .getString(R.string.msg_pay_minimum, "$message $sendCurrencyTitle")
                    )
                }
                refreshView(null)
                return@launch
            }

            // Clears the shown receive amount and marks the provider invalid before the request,
            // so old results cannot be used while it runs.
            listener?.onDefaultAmount()
            listener?.setProviderValid(false)

            //zero send amount
            if (exchangeQuoteRequestDto.amount() == BigDecimal.ZERO.setScale(cryptoScale)) {
                listener?.onDefaultAmount()
                refreshView(null)
                return@launch
            }

            // Larger amounts never trigger a request; the not-enough-funds label appears only with
            // error handling enabled.
            if (exchangeQuoteRequestDto.amount() > maxAmount) {
                if (isErrorHandlingEnable) {
                    listener?.onNotEnoughError(false, getString(R.string.lbl_not_enough_funds))
                }
                refreshView(null)
                return@launch
            } else {
                listener?.onNotEnoughError(false, getString(R.string.lbl_next))
            }

            // May throw CancellationException if a newer amount arrived during the request, ending
            // this run here.
            val actualProviderState =
                tryGettingProvider<PaymentProviderViewResultState>(exchangeQuoteRequestDto, rateType)

            // An error is taken only from a quote whose status is ERROR, and it is reported before
            // the amount match is checked.
            if (actualProviderState is PaymentProviderListener.FoundProvider) {
                val error: String?
                val from: String?
                when (rateType) {
                    ExchangeRateObjType.Fixed -> {
                        val response = actualProviderState.responseFixed
                        error = response?.takeIf {
                            it.status == ProviderExchangeFixQuoteResponse.Status.ERROR
                        }?.error
                        from = response?.quote?.fromAmount
                    }

                    ExchangeRateObjType.Floating -> {
                        val response = actualProviderState.responseFloating
                        error = response?.takeIf {
                            it.status == ProviderExchangeFloatingQuoteResponse.Status.ERROR
                        }?.error
                        from = response?.quote?.fromAmount
                    }
                }

                if (error != null) {
                    listener?.onProviderReceiveError(error)
                }

                val responseFrom = from?.toBigDecimalOrNull()
                // compareTo ignores scale, so a quote whose fromAmount parses as "1.0" matches a
                // requested 1.00. A missing or unparsable fromAmount clears the provider.
                if (responseFrom == null || responseFrom.compareTo(exchangeQuoteRequestDto.amount()) != 0) {
                    refreshView(null)
                    return@launch
                }

                // Sends the listener callbacks for this state and gives back the code to show, or
                // null.
                val providerCode: String? =
                    getProviderCodeFromResponse(actualProviderState, exchangeQuoteRequestDto, rateType)

                // A null code here still hides the view and clears codeProvider.
                refreshView(providerCode)
            } else {
                refreshView(null)
            }
        }
    }

    /**
     * codeProvider and visibility are set before the early return, so getProviderCode works while
     * detached, but setProviderValid then goes unsent.
     */
    fun refreshView(quoteCodeName: String?) {
        view?.visible(quoteCodeName != null)
        codeProvider = quoteCodeName

        view ?: return

        // Icons are skipped on small screens; a null code is looked up as an empty string.
        if (!isSmallScreen()) {
            view?.providerIcon()?.setImageResource(paymentProviderManager.getIconProvider(codeProvider ?: ""))
        }

        // A code such as "EXAMPLE" is shown as "Example": lowercased with Locale.ROOT, then its
        // first letter is titlecased in the default locale.
        view?.providerName().let { textView ->
            textView?.text = codeProvider?.lowercase(Locale.ROOT)?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            } ?: ""
        }

        // Shown only when more than one floating quote is cached, whatever the current rate type.
        view?.dropdownMarker()?.visible(lastFloatingQuotes.size > 1)

        // Tells the listener whether a provider is now selected, matching the view's visibility.
        listener?.setProviderValid(quoteCodeName != null)
    }
}
