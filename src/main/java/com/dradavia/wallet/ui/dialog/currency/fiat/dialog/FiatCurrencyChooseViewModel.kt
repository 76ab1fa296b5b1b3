/*
 * Builds the rows for the fiat currency chooser. The dialog calls initLifecycleDependencyLogic
 * with the preselected title. That method stores the title, loads currencies on a worker thread,
 * maps them to rows and publishes them to currenciesLiveData on the main thread.
 */
package com.dradavia.wallet.ui.dialog.currency.fiat.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradavia.wallet.model.getFiatCurrencyLogoByName
import com.dradavia.wallet.model.helper.currency.getFiatCurrencyCoinGeckoIdByCode
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi

class FiatCurrencyChooseViewModel: ViewModel() {

    private var selectionCurrency: String? = null

    val currenciesLiveData = MutableLiveData<List<CurrencyChooseModeUi>>()
    val titleLiveData = MutableLiveData<Int>()

    // Loads the fiat currencies off the main thread and delivers the UI list on the main thread
    private fun retrieveCurrenciesList(callback: (List<CurrencyChooseModeUi>) -> Unit) {
        inWorkerThread {
            val fiatCurrencies = FiatCurrencyManager.getFiatCurrencies()

            // A null result from the manager becomes an empty list, so the dialog shows no rows.
            val currenciesList = fiatCurrencies.orEmpty()
                .map { fiatCurrency ->
                    CurrencyChooseModeUi().apply {
                        currencyTitle = fiatCurrency.title
                        flagResId = fiatCurrency.title.getFiatCurrencyLogoByName()
                        // This is an exact string match: with selection "USD", only the row titled
                        // "USD" is checked.
                        isChecked = fiatCurrency.title == selectionCurrency
                        coinGeckoId = getFiatCurrencyCoinGeckoIdByCode(fiatCurrency.title)
                    }
                }
                .toMutableList()

            // LiveData.value may only be set on the main thread, so the callback is posted there.
            inMainThread {
                callback(currenciesList)
            }
        }
    }

    fun initLifecycleDependencyLogic(selectionCurrency: String?) {
        // This is stored before the load starts because the worker thread reads it while mapping
        // rows.
        this.selectionCurrency = selectionCurrency

        retrieveCurrenciesList { currenciesList ->
            currenciesLiveData.value = currenciesList
        }
    }

}
