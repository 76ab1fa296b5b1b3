/*
 * Fetches payment provider quotes and turns them into Provider items for buy or sell screens.
 * getProviders builds a quote request from the user's amount and queues it on the payment-provider
 * client. On success, the returned array goes through the private overload into the public
 * convertToProvider. That method drops quotes that carry an error or no quote, formats each
 * amount, and sets the title, status and icon. Status depends on the provider currently selected
 * in SellProviderManager, read at the moment of conversion.
 */
package com.dradavia.wallet.model.network.payment.provider

import android.annotation.SuppressLint
import com.dradavia.wallet.model.helper.getCryptoAmountFormat
import com.dradavia.wallet.model.helper.getFiatAmountFormat
import com.dradavia.wallet.model.helper.getUniversalAmountCryptoFormat
import com.dradavia.wallet.model.helper.toAmountDouble
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.QuoteRequestDto
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager.SellProviderManager
import java.math.BigDecimal
import java.util.Locale

class PaymentProviderManager : IPaymentProviderManager {
    
    @SuppressLint("DefaultLocale")
    private fun convertToProvider(
        type: OperationCryptoProviderType,
        networkResult: NetworkResult<Array<ProviderQuoteResponse>>,
        onResult: (List<Provider>) -> Unit
    ) {
        (networkResult as NetworkResult.Success).let {
            // The cast holds only for Success results. getProviders checks for Success before
            // calling, and any other result would throw ClassCastException here.
            convertToProvider(type, it.data.toMutableList(), onResult)
        }
    }

    /**
     * Buy shows the crypto amount the user receives with its coin code. Sell shows the fiat amount
     * with its currency. In both cases one space separates amount and code.
     */
    private fun getProposalAmount(type: OperationCryptoProviderType, paymentProviderDto: ProviderQuoteResponse): String {
        return when (type) {
            OperationCryptoProviderType.Buy -> {

                val format = getCryptoAmountFormat()

                format.format(paymentProviderDto.quote?.digitalAmount) + ' ' + paymentProviderDto.quote?.digitalCurrency?.code.orEmpty()
            }
            OperationCryptoProviderType.Sell -> {

                val format = getFiatAmountFormat()

                format.format(paymentProviderDto.quote?.fiatAmount) + ' ' + paymentProviderDto.quote?.fiatCurrency.orEmpty()
            }
        }
    }

    /**
     * Builds the quote request from the user's entered fiat amount and currency and the crypto's
     * CoinGecko id.
     */
    private fun getQuoteRequestDto(response: PaymentProviderResponse): QuoteRequestDto {
        val quoteRequestDto = QuoteRequestDto()
        // An amount that fails to parse becomes 0.0. Passing it through BigDecimal and
        // toPlainString keeps the number out of exponent notation, so 1.0E7 is sent as 10000000.
        val fiatAmount = BigDecimal((response.fiatAmount.toAmountDouble(getUniversalAmountCryptoFormat()) ?: 0.0).toString())
        quoteRequestDto.amount = fiatAmount.toPlainString()
        quoteRequestDto.fiatCurrency = response.fiatCurrency
        quoteRequestDto.digitalCurrencyCoingeckoId = response.cryptoCurrencyCoingeckoId
        return quoteRequestDto
    }

    /**
     * Delegates to the String extension, which expects the enum constant name such as MOONPAY, not
     * the display title.
     */
    override fun getIconProvider(titleProvider: String) = titleProvider.getIconProvider()

    @SuppressLint("DefaultLocale")
    override fun getProviders(
        type: OperationCryptoProviderType,
        response: PaymentProviderResponse,
        onSuccess: (List<Provider>) -> Unit,
        onError: (String) -> Unit
    ) {
        getQuoteRequestDto(response).also { quoteRequestDto ->
            ClientInstance.getPaymentProviderRetrofitInstance().getQuotes(cryptoCurrency = quoteRequestDto).enqueue {
                // A failure reports only its message text through onError.
                if (it is NetworkResult.Success) convertToProvider(type, it, onSuccess)
                else if (it is NetworkResult.Failure) onError(it.data.message)
            }
        }
    }

    /**
     * If a provider is already selected and has a code, only the quote with the same code is
     * Selected. Otherwise the first item is Selected. With no selection, indexes 0, 1 and 2 give
     * Selected, Default and Default.
     */
    override fun getStatusProvider(indexProviderInList: Int, code: ProviderQuoteResponseCode?): StatusProvider =
        SellProviderManager.getSelectedProvider()?.code?.let {
            if (it == code) StatusProvider.Selected else StatusProvider.Default
        } ?: if (indexProviderInList == 0) StatusProvider.Selected else StatusProvider.Default

    override fun convertToProvider(
        type: OperationCryptoProviderType,
        listResponse: List<ProviderQuoteResponse>,
        onResult: (List<Provider>) -> Unit
    ) {
        // Indexes count only the quotes that pass the filter, so the first valid quote gets index
        // 0 even when an earlier response carried an error.
        listResponse.filter { it.error.isNullOrBlank() && it.quote != null }.mapIndexed { index, paymentProviderDto ->
            Provider().also { provider ->
                provider.title = paymentProviderDto.code?.name?.lowercase(Locale.getDefault())?.replaceFirstChar {
                    // The title turns the enum name into lower case with a capital first letter,
                    // so MOONPAY becomes Moonpay. A null code leaves the title null.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                provider.proposalAmount = getProposalAmount(type, paymentProviderDto)
                provider.status = getStatusProvider(index, paymentProviderDto.code)
                provider.type = paymentProviderDto.code
                provider.providerQuoteResponse = paymentProviderDto
                // The icon uses the raw enum name because the extension compares against enum
                // names. A null code passes an empty string, which falls back to the Simplex icon.
                provider.icon = getIconProvider(paymentProviderDto.code?.name ?: "")
            }
        }.also(onResult)
    }

}
