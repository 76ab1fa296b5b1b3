package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import android.util.Log
import com.dradavia.wallet.model.fiatIndexByCode
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.IPaymentProviderManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.ProviderQuoteResponse
import com.dradavia.wallet.model.util.payment.StatusProvider
import com.dradavia.wallet.model.util.web.providers.QuoteRequestDto
import java.math.BigDecimal
import java.util.Locale

/**
 * A class responsible for managing the selection and retrieval of sell providers
 * within the payment operations context of the application.
 *
 * This object implements the [ISellProviderManager] interface and handles operations
 * related to sell providers, such as fetching available providers, setting and
 * retrieving the selected provider, and converting provider data to a format
 * suitable for further processing.
 */
object SellProviderManager : ISellProviderManager {

    private val paymentProviderManager: IPaymentProviderManager by lazy { PaymentProviderManager() }
    private var selectedProvider : ProviderQuoteResponse? = null
    internal val accessingProviderList : MutableList<ProviderQuoteResponse> = mutableListOf()
    private val providersList: MutableList<Provider> = mutableListOf()


    private fun defineSelectProvider(listProviders: List<ProviderQuoteResponse>) {
        // An empty result always clears the selection, even one made earlier.
        if(listProviders.isEmpty()) {
            selectedProvider = null
            return
        }

        // The provider chosen earlier is kept by code across refreshes. With no earlier choice, or
        // when its code is gone, the first provider that has a quote is chosen, or null if none
        // has one.
        selectedProvider = if(this.selectedProvider == null) {
            listProviders.firstOrNull { it.quote != null }
        } else {
            findSelectedProvider(listProviders)
        }
    }

    private fun findSelectedProvider(listProviders: List<ProviderQuoteResponse>): ProviderQuoteResponse? {
        return listProviders.firstOrNull { it.code == selectedProvider?.code }
            ?: listProviders.firstOrNull { it.quote != null }
    }

    private fun getProviders(
        crypto: String,
        tokenCoingeckoId: String?,
        fiat: String,
        amount: BigDecimal,
        onResult: (List<ProviderQuoteResponse>, String?) -> Unit)
    {
        val request = QuoteRequestDto().apply {
            digitalCurrencyCoingeckoId = getCurrencyCoingeckoId(crypto, tokenCoingeckoId)
            fiatCurrency  = fiat
            this.amount = amount.toPlainString()
        }

        ClientInstance.paymentProviderRetrofitInstance.getSellProviders(request = request).enqueue {
            if (it is NetworkResult.Success) {
                getProvidersWithQuotes(it.data) { listProviders, errorMsg ->

                    defineSelectProvider(listProviders)

                    // The list is replaced only after the selection is settled.
                    // setSelectedProvider looks names up in this list, so it sees only the latest
                    // successful result.
                    accessingProviderList.clear()
                    accessingProviderList.addAll(listProviders)
                    inMainThread { onResult(listProviders, errorMsg) }
                }
            } else if ( it is NetworkResult.Failure) {
                selectedProvider = null
                accessingProviderList.clear()
                // A failed request clears the selection and the list and reports an empty message,
                // not null, just like a success.
                inMainThread { onResult(listOf(), "") }
                Log.d("LOG_TAG","Failed to get providers. e = ${it.data.message}")
            }
        }
    }

    /**
     * Passes on the providers without an error. If every provider has an error,
     * the error of the first one is passed along with the empty list.
     */
    fun getProvidersWithQuotes(source: List<ProviderQuoteResponse>, onResult: (List<ProviderQuoteResponse>, String?) -> Unit ) {
        // Only providers without an error are kept. If every provider has an error, the first
        // one's error is reported with the empty list, e.g. 3 of 3 failing gives ([], first
        // error). An empty source or any success gives an empty message.
        val result = source.filter { it.error == null }.toMutableList()
        if(source.isNotEmpty() && result.isEmpty())
            onResult(result, source.first().error)
        else
            onResult(result, "")
    }

    /**
     * Retrieves the fiat amount, including the currency index, from the quote of the
     * selected sell provider.
     *
     * The value is built in a worker thread and handed back on the main thread.
     * Nothing is returned when no provider is selected.
     *
     * @param onResult A callback function to be executed with the fiat amount as a String.
     *                 This callback is invoked on the main thread.
     */
    override fun getFiatAmount(onResult: (String) -> Unit) {
        inWorkerThread {
            selectedProvider?.let { selected ->
                val value = selected.quote?.fiatCurrency?.fiatIndexByCode() + selected.quote?.fiatAmount?.toFiatAmountString()
                inMainThread { onResult(value) }
            }
        }
    }

    override fun getListProviders(
        type: OperationCryptoProviderType,
        crypto: String,
        tokenCoingeckoId: String?,
        fiat: String,
        amount: BigDecimal,
        onResult: (List<Provider>) -> Unit)
    {
        // The error message is dropped here, and callers get only the converted list.
        getProviders(crypto, tokenCoingeckoId, fiat, amount) { listProviders, _ ->
            paymentProviderManager.convertToProvider(type,  listProviders) { list -> onResult(list) }
        }
    }

    override fun getSelectedProvider(): ProviderQuoteResponse? {
        return selectedProvider
    }

    override fun getSelectedProviderIcon(onResult: (Int) -> Unit) {
        // The callback is not called when no provider is selected.
        selectedProvider?.let {
            onResult(paymentProviderManager.getIconProvider(it.code?.name.orEmpty()))
        }
    }

    override fun getSelectedProviderTitle(onResult: (String) -> Unit) {
        selectedProvider?.let {
            // The code name is lowercased and its first letter capitalised, e.g. "ABC" becomes
            // "Abc". A missing code gives "".
            onResult(it.code?.name?.lowercase(Locale.getDefault())?.replaceFirstChar { char ->
                if (char.isLowerCase())
                    char.titlecase(Locale.getDefault())
                else
                    char.toString()
            } ?: "")
        }
    }

    override fun isProviderFound(
        crypto: String,
        tokenCoingeckoId: String?,
        fiat: String,
        amount: BigDecimal,
        onResult: (Boolean, String?) -> Unit)
    {
        // providersList is rebuilt on every result. The flag is true only when at least one
        // provider came back without an error.
        getProviders(crypto, tokenCoingeckoId, fiat, amount) { listProviders, error ->
            providersList.clear()
            providersList.addAll(convertProvidersList(listProviders))

            onResult(listProviders.isNotEmpty(), error)
        }
    }

    fun convertProvidersList(providers: List<ProviderQuoteResponse>): List<Provider> {
        val list = ArrayList<Provider>(providers.size)
        // Only items the callback adds before convertToProvider returns are in the returned list.
        paymentProviderManager.convertToProvider(OperationCryptoProviderType.Sell, providers) { item ->
            list.addAll(item)
        }
        return list
    }

    override fun setSelectedProvider(nameProvider: String) {
        // An unknown name leaves the selection and all statuses unchanged. Titles are matched to
        // code names ignoring case.
        accessingProviderList.firstOrNull { it.code?.name == nameProvider }?.let {
            selectedProvider = it
            providersList.forEach { provider ->
                if(provider.title?.equals(it.code?.name, ignoreCase = true) == true) provider.status = StatusProvider.Selected
                else provider.status = StatusProvider.Default
            }
        }
    }

    /**
     * This is the live list itself, so later refreshes clear and refill what the caller holds.
     */
    fun getProvidersList(): MutableList<Provider> = providersList

    private fun getCurrencyCoingeckoId(crypto: String, tokenCoingeckoId: String?): String {
        // The token ID is used only when the currency has no blank-free ID of its own. If both are
        // missing, the blank ID is sent.
        return if(crypto.getCurrencyCoinGeckoID().isBlank() && tokenCoingeckoId != null)
                   tokenCoingeckoId
               else crypto.getCurrencyCoinGeckoID()
    }

}
