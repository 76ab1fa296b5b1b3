/*
 * Starts a crypto sell payment with one of two providers and turns the outcome into navigation
 * arguments or an error message. makePay stores its inputs in fields and builds a request from
 * them. It then routes the request by provider code to the Moonpay or Simplex call on a provider
 * manager that is created on first use. The manager's callback reaches onPayComplete. That method
 * reads the same stored fields to build the web view arguments for onSuccess, or passes the
 * message to onError.
 */
package com.dradavia.wallet.liteui.sell.preview

import android.os.Bundle
import com.dradavia.wallet.liteui.sell.web.SellWebViewFragmentLite
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.PaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager.ISellProviderManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager.SellProviderManager
import java.math.BigDecimal

class PaymentProviderInteractor(
    private val onSuccess: (Bundle) -> Unit,
    private val onError: (String) -> Unit
) : IPaymentProviderInteractor {

    private var quoteResponseDto: QuoteResponseDto? = null
    private var targetWalletId: String = ""
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var cryptoCurrency: CryptoCurrency? = null
    private var providerCode: String = ""

    private val sellProviderManagerDelegate = lazy { SellProviderManager() }
    private val sellProviderManager: ISellProviderManager by sellProviderManagerDelegate

    private fun getPaymentRequestDto(
        onResult: (PaymentRequestDto) -> Unit
    ) {
        // Missing quote values become empty strings. The location is sent as "latitude,longitude",
        // so 52.5 and 13.4 give "52.5,13.4".
        val requestDto = PaymentRequestDto(
            quoteResponseDto?.quoteId ?: "",
            targetWalletId,
            "$latitude,$longitude",
            quoteResponseDto?.fiatCurrency ?: "",
            quoteResponseDto?.let {
                // Passing the amount through BigDecimal prints it without exponent notation, so a
                // string form of 1.0E-5 comes out as 0.000010.
                BigDecimal(it.digitalAmount.toString()).toPlainString()
            } ?: "",
            quoteResponseDto?.let {
                BigDecimal(it.fiatTotal.toString()).toPlainString()
            } ?: ""
        )
        onResult(requestDto)
    }

    internal fun makeMoonpayPay(paymentRequestDto: PaymentRequestDto) {
        sellProviderManager.payMoonpay(paymentRequestDto) { dto: FiatPaymentResponseDtoSellCryptoPaymentDto?, success: Boolean, message: String?  ->
            onPayComplete(success, dto, message)
        }
    }

    internal fun makeSimplexPay(paymentRequestDto: PaymentRequestDto) {
        sellProviderManager.paySimplex(paymentRequestDto) { dto: FiatPaymentResponseDtoSellCryptoPaymentDto?, success: Boolean, message: String?  ->
            onPayComplete(success, dto, message)
        }
    }

    private fun onPayComplete(
        isSuccess: Boolean,
        sellPaymentResponseDto: FiatPaymentResponseDtoSellCryptoPaymentDto?,
        errorMessage: String?
    ) {
        if (isSuccess) {
            // A success with no response or URL still calls onSuccess, with an empty widget URL
            // and possibly a null order id.
            val widgetUrl = sellPaymentResponseDto?.widgetUrl ?: ""
            onSuccess(
                SellWebViewFragmentLite.args(
                    widgetUrl,
                    cryptoCurrency,
                    targetWalletId,
                    sellPaymentResponseDto?.payment?.orderId,
                    providerCode
                )
            )
        } else {
            // A failure without a message reports an empty string.
            onError(errorMessage ?: "")
        }
    }

    override fun makePay(
        providerCode: String?,
        cryptoCurrency: CryptoCurrency?,
        targetWalletId: String,
        quoteResponseDto: QuoteResponseDto?,
        latitude: Double,
        longitude: Double
    ) {
        // The fields are set before the request is built because getPaymentRequestDto and the
        // later onPayComplete both read them instead of the parameters.
        this.quoteResponseDto = quoteResponseDto
        this.cryptoCurrency = cryptoCurrency
        this.targetWalletId = targetWalletId
        this.longitude = longitude
        this.latitude = latitude
        this.providerCode = providerCode ?: ""
        // The provider code is matched against enum constant names. A null or any other code sends
        // nothing and calls neither onSuccess nor onError.
        getPaymentRequestDto { paymentRequestDto ->
            if (providerCode == ProviderQuoteResponseCode.MOONPAY.name)
                makeMoonpayPay(paymentRequestDto)
            else
                if (providerCode == ProviderQuoteResponseCode.SIMPLEX.name)
                    makeSimplexPay(paymentRequestDto)
        }
    }
}
