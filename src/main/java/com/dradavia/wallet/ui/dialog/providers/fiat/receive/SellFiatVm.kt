/*
 * Backs a fiat currency picker for selling crypto. It fetches fiat codes from a payment provider
 * and turns them into unchecked rows on a worker thread. Back on the main thread,
 * markSelectedItemSearchQuery checks the current selection and applies the search filter, and the
 * results go out through LiveData. initLifecycleDependencyLogic must be called for the first list.
 * Each search edit starts a new fetch, and only the newest one is shown. Choosing a row stores it
 * and emits it as the result.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.receive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getFlagFiatFromRawResources
import com.dradavia.wallet.model.helper.currency.getFiatCurrencyCoinGeckoIdByCode
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.IFiatPaymentProvider
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi
import com.dradavia.wallet.ui.base.BaseViewModel

class SellFiatVm(savedStateHandle: SavedStateHandle): BaseViewModel() {

    val currenciesLiveData: MutableLiveData<List<CurrencyChooseModeUi>> = MutableLiveData()

    val titleLiveData: MutableLiveData<Int> = MutableLiveData()

    val emptySearchLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val handleProgressBarLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val returnResultLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    val scrollPositionLiveData: SingleLiveEvent<Int> = SingleLiveEvent()

    val closeWithoutResultLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private val fiatPaymentProvider: IFiatPaymentProvider by lazy { FiatPaymentProvider() }

    private var selectedFiatCurrency: String = ""
    private var selectedProvider: String = ""
    private val selectedCryptoCurrency: CryptoCurrency
    /**
     * Raised by each search so a callback can spot that a newer search started after it, and drop
     * its stale result.
     */
    private var searchRequestId: Int = 0

    init {
        // Both arguments are required: a missing key makes error() throw IllegalStateException
        // while the view model is being built.
        selectedFiatCurrency = savedStateHandle.get<String>("TAG_SELECTED_FIAT") ?: error("Selected fiat currency should be inside the bundle")
        // Crypto currency
        selectedCryptoCurrency = savedStateHandle.get<CryptoCurrency>("TAG_SELECTED_CRYPTO") ?: error("Selected crypto currency should be inside the bundle")
    }

    /**
     * Rows are built off the main thread, but onResult runs on the main thread, so callers may set
     * LiveData.value directly.
     */
    private fun convertToCurrencyChooseModeUi(source: List<String>, onResult: (List<CurrencyChooseModeUi>) -> Unit) {
        inWorkerThread {
            val transformedList = arrayListOf<CurrencyChooseModeUi>()
            source.forEach {
                val currencyChooseModeUi = CurrencyChooseModeUi()
                currencyChooseModeUi.currencyTitle = it
                currencyChooseModeUi.flag = getFlagFiatFromRawResources(it)
                currencyChooseModeUi.isChecked = false
                currencyChooseModeUi.coinGeckoId = getFiatCurrencyCoinGeckoIdByCode(it)
                transformedList.add(currencyChooseModeUi)
            }

            inMainThread {
                onResult(transformedList)
            }
        }
    }

    private fun getFiatListCurrencies(onResult: (List<CurrencyChooseModeUi>) -> Unit) {
        // With no provider set, the default sell list is used; otherwise the provider's fiat list
        // for this coin and platform is reduced to titles. On failure only the progress bar is
        // hidden, onResult never runs, and the shown list stays as it was.
        if (selectedProvider.isBlank()) {
            fiatPaymentProvider.getSellDefaultFiatCurrencies({
                convertToCurrencyChooseModeUi(it, onResult)
            }, {
                handleProgressBarLiveData.postValue(false)
            })
        } else {
            fiatPaymentProvider.getFiatListForProvider(
                selectedCryptoCurrency.coingeckoId,
                selectedCryptoCurrency.platform, selectedProvider, {
                val currenciesList = arrayListOf<String>()
                it.forEach { fiatCurr ->
                    currenciesList.add(fiatCurr.title)
                }

                convertToCurrencyChooseModeUi(currenciesList, onResult)
            }, {
                handleProgressBarLiveData.postValue(false)
            })
        }
    }

    /**
     * Mutates the passed rows in place, then keeps rows whose title or CoinGecko id contains the
     * query, ignoring case. A null or empty query keeps every row, since any string contains "",
     * and "us" keeps "USD".
     */
    internal fun markSelectedItemSearchQuery(searchQuery: String?, listSources: List<CurrencyChooseModeUi>): List<CurrencyChooseModeUi> {
        // With no selected currency no entry is marked, but the query is still applied.
        if (selectedFiatCurrency.isNotBlank()) listSources.forEach {
            if (it.currencyTitle == selectedFiatCurrency) {
                it.isChecked = true
            }
        }
        val returnedList: MutableList<CurrencyChooseModeUi> = listSources.filter {
            it.currencyTitle.contains(searchQuery ?: "", true) ||
                    it.coinGeckoId.contains(searchQuery ?: "", true)
        }.toMutableList()

        return returnedList
    }

    private fun retrieveCurrenciesList(searchQuery: String, onResult: (List<CurrencyChooseModeUi>) -> Unit) {
        getFiatListCurrencies {
            onResult(markSelectedItemSearchQuery(searchQuery, it))
        }
    }

    private fun scrollToSelectedCurrencyPosition(mutableList: List<CurrencyChooseModeUi>) {
        if (selectedFiatCurrency.isBlank()) return
        // Yields -1 when the selection is not in the list, and that value is still posted.
        val index: Int = mutableList.map { it.currencyTitle }.indexOf(selectedFiatCurrency)
        scrollPositionLiveData.postValue(index)
    }

    fun initLifecycleDependencyLogic() {
        // Uses setValue, so this must run on the main thread.
        titleLiveData.value = R.string.lbl_receive

        retrieveCurrenciesList("") {
            handleProgressBarLiveData.postValue(false)
            currenciesLiveData.value = it
            scrollToSelectedCurrencyPosition(it)
        }
    }

    fun onCurrencyChoose(currencyTitle: String) {
        // Only the stored selection changes; rows are checked again on the next load or search.
        this.selectedFiatCurrency = currencyTitle
        returnResultLiveData.postValue(currencyTitle)
    }

    fun onSearchTextChanged(query: String) {
        val requestId = ++searchRequestId
        retrieveCurrenciesList(query) {
            // Example: typing "e" (id 1) then "eu" (id 2); if the "e" result arrives last, 1 != 2
            // and it is ignored.
            if (requestId != searchRequestId) return@retrieveCurrenciesList
            currenciesLiveData.value = it
            // True only when a non-blank query matches no rows, so an empty list with a blank
            // query does not show the empty-search state.
            emptySearchLiveData.value = query.isNotBlank() && it.isEmpty()
        }
    }

}
