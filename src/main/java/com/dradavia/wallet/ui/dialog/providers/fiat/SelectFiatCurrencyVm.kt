/*
 * Backs a dialog where the user picks a fiat currency to pay with. Init reads the preselected
 * fiat, the crypto and the provider from the SavedStateHandle. initLifecycleDependencyLogic then
 * looks up a CoinGecko id for the crypto, fetches the fiat list, builds UI items off the main
 * thread, checks the selected item, filters it and publishes it through LiveData. Each search
 * refetches the whole list, and a request counter drops stale replies. Searches should start only
 * after initLifecycleDependencyLogic has set digitalCurrencyCoingeckoId, because until then the
 * requests carry an empty id.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getFlagFiatFromRawResources
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.currency.getFiatCurrencyCoinGeckoIdByCode
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.IFiatPaymentProvider
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi
import com.dradavia.wallet.ui.base.BaseViewModel

class SelectFiatCurrencyVm(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {


    val currenciesLiveData = MutableLiveData<List<CurrencyChooseModeUi>>()
    val titleLiveData = MutableLiveData<Int>()
    val emptySearchLiveData = SingleLiveEvent<Boolean>()
    val handleProgressBarLiveData = SingleLiveEvent<Boolean>()
    val returnResultLiveData = SingleLiveEvent<CurrencyChooseModeUi>()
    val scrollPositionLiveData = SingleLiveEvent<Int>()
    val closeWithoutResultLiveData = SingleLiveEvent<Boolean>()
    /**
     * Empty means nothing is preselected. onCurrencyChoose overwrites it, so later searches check
     * the new choice.
     */
    private var selectedCurrency: String = ""
    private var selectedCryptoCurrency: String = ""
    private var selectedProvider: String = ""
    /**
     * Stays empty until findCachedCoingeckoIdForCurrency answers, and stays empty when neither
     * local table knows the crypto.
     */
    private var digitalCurrencyCoingeckoId: String = ""
    private var tokenPlatform: TokenPlatform? = null
    /**
     * Each search takes a new value from this counter, so a reply can tell whether a newer query
     * has replaced it.
     */
    private var searchRequestId: Int = 0

    private val fiatPaymentProvider: IFiatPaymentProvider by lazy {
        FiatPaymentProvider()
    }

    init {
        this.selectedCurrency = savedStateHandle.get<String>("SELECTED_CURRENCY") ?: ""
        this.selectedCryptoCurrency =
            savedStateHandle.get<String>("SELECTED_CRYPTO_CURRENCY") ?: ""
        this.selectedProvider = savedStateHandle.get<String>("SELECTED_PROVIDER") ?: ""
        // May be null when the key is absent. It is passed unchanged to both provider requests.
        this.tokenPlatform = savedStateHandle.get<TokenPlatform?>("SELECTED_CRYPTO_IS_TOKEN")
        trackAnalyticsEvent(BuyCryptoProAssetsEvents.DIALOG_WITH_FIAT_CURRENCY_SELECTION_OPENED.value)
    }

    private fun convertToCurrencyChooseModeUi(
        source: List<String>,
        onResult: (List<CurrencyChooseModeUi>)->Unit,
    ){
        // Flag lookup and id mapping run on a worker thread. The callback is handed back to the
        // main thread, which lets callers assign LiveData.value directly.
        inWorkerThread {
            val result = mutableListOf<CurrencyChooseModeUi>()
            source.forEach {
                val currencyChooseModeUi = CurrencyChooseModeUi().apply {
                    currencyTitle = it
                    flag = getFlagFiatFromRawResources(it)
                    isChecked = false
                    coinGeckoId = getFiatCurrencyCoinGeckoIdByCode(it)
                }
                result.add(currencyChooseModeUi)
            }
            inMainThread {  onResult(result) }
        }
    }

    /**
     * Checks the currencies table first and uses that row's fullName as the id. Only when no row
     * matches does it fall back to the ERC20 token table and its coinGeckoId, which may be null.
     */
    private fun findCachedCoingeckoIdForCurrency(currencyTitle: String, onResult: (String?) -> Unit){
        execute({ com.dradavia.wallet.App.Companion.localDbInstance.currenciesDao().getCurrencyByTitle(currencyTitle) }){ result ->
            if(result != null)
                onResult.invoke(result.fullName)
            else {
                getTokenByTitle(currencyTitle, TokenPlatform.ERC20){onResult.invoke(it)}
            }
        }
    }

    /**
     * A blank provider selects the default list; otherwise the provider-specific list is used. On
     * error onResult is never called, so only the progress bar is hidden and the shown list keeps
     * its old contents. A null code becomes an empty title.
     */
    private fun getFiatListCurrencies(onResult: (List<CurrencyChooseModeUi>) -> Unit){
        if (selectedProvider.isBlank()) {
            fiatPaymentProvider.getDefaultFiatCurrencies(
                digitalCurrencyCoingeckoId,
                tokenPlatform,
                listFiatCurrencies = { listPaymentCurrencyDto ->
                    convertToCurrencyChooseModeUi (listPaymentCurrencyDto.map { it.code ?: "" }) { onResult(it) }
                },
                onError = {
                    handleProgressBarLiveData.postValue(false)
                }
            )
        } else {
            fiatPaymentProvider.getFiatListForProvider(
                digitalCurrencyCoingeckoId,
                tokenPlatform,
                selectedProvider,
                list = { listFiatCurrency ->
                    convertToCurrencyChooseModeUi(listFiatCurrency.map { it.title }){ onResult(it) }
                },
                onError = {
                    handleProgressBarLiveData.postValue(false)
                }
            )
        }
    }

    @VisibleForTesting
    internal fun getTokenByTitle(currencyTitle: String, tokenPlatform: TokenPlatform, onResult: (String?) -> Unit){
        execute({ com.dradavia.wallet.App.Companion.localDbInstance.tokensDao().getTokenByTitle(currencyTitle, tokenPlatform)}){ result ->
            onResult.invoke(result?.coinGeckoId)
        }
    }

    @VisibleForTesting
    internal fun markSelectedItemSearchQuery(searchQuery: String?, listSources: List<CurrencyChooseModeUi>): MutableList<CurrencyChooseModeUi>{
        // Sets isChecked on the passed items before filtering. Matching is by exact title.
        if(selectedCurrency.isNotBlank()) {
            listSources.forEach {
                if(it.currencyTitle == selectedCurrency)
                    it.isChecked = true
            }
        }
        // The title match is case-sensitive but the id match ignores case. An empty or null query
        // keeps every item, since contains("") is true. Example: query "eu" misses the title "EUR"
        // but matches the id "eur", if that is its id.
        return listSources.filter {
            it.currencyTitle.contains(searchQuery ?: "") || it.coinGeckoId.contains(searchQuery ?: "", true)
        }.toMutableList()
    }

    private fun retrieveCurrenciesList(
        searchQuery: String = "",
        list: (MutableList<CurrencyChooseModeUi>) -> Unit,
    ) {
        getFiatListCurrencies {
            //Marks the selected item in the list
            markSelectedItemSearchQuery(searchQuery, it).let {filterList ->
                list(filterList) }
        }
    }

    @VisibleForTesting
    internal fun scrollToSelectedCurrencyPosition(mutableList: MutableList<CurrencyChooseModeUi>) {
            if(selectedCurrency.isBlank())
                return

            // If the selected currency is missing from the list, indexOf gives -1 and that value
            // is posted unchanged.
            val index = mutableList.map { it.currencyTitle }
                .indexOf(selectedCurrency)

            scrollPositionLiveData.postValue(index)

    }

    fun initLifecycleDependencyLogic() {
        titleLiveData.value = R.string.lbl_pay_with
        // The progress bar is turned off only by the success callback below or by a fetch error.
        // If the lookup never calls back, it stays on.
        findCachedCoingeckoIdForCurrency(selectedCryptoCurrency) {
            this.digitalCurrencyCoingeckoId = it ?: ""
            retrieveCurrenciesList { list ->
                handleProgressBarLiveData.postValue(false)
                // A direct assignment is valid here because convertToCurrencyChooseModeUi delivers
                // on the main thread.
                currenciesLiveData.value = list
                scrollToSelectedCurrencyPosition(list)
            }
        }
    }

    fun onCurrencyChoose(currencyChooseModeUi: CurrencyChooseModeUi) {
        // Stored before the result is posted, so any later search in this ViewModel marks this
        // item as checked.
        selectedCurrency = currencyChooseModeUi.currencyTitle
        returnResultLiveData.postValue(currencyChooseModeUi)
    }

    fun onSearchTextChanged(query: String) {
        // Example: typing "u" then "us" sends requests 1 and 2. If request 1 answers last, 1 != 2
        // and its list is discarded.
        val requestId = ++searchRequestId
        retrieveCurrenciesList(query) {
            if (requestId != searchRequestId) return@retrieveCurrenciesList
            currenciesLiveData.value = it
            // True only for a non-blank query with no matches, so clearing the search never shows
            // the empty state.
            emptySearchLiveData.value = query.isNotBlank() && it.isEmpty()
        }
    }

}
