/*
 * Loads category analytics for a chosen time interval and publishes them as a list paired with the
 * default fiat symbol. Each retrieval first posts the cached rows from the local database, then
 * asks the network. A successful response is sorted, stored under the interval, reloaded from the
 * database and posted, but only if that interval is still the latest one requested. A change of
 * default fiat currency signals a one-shot adapter rebuild and repeats the retrieval for the
 * current interval.
 */
package com.dradavia.wallet.ui.analytic.tab.categories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.convertToAnalyticCategories
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.network.analytic.AnalyticEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope
import com.dradavia.wallet.model.util.analytic.TimeInterval
import kotlinx.coroutines.Dispatchers

class CategoriesPagerAnalyticVm : ViewModel() {

    /**
     * Pairs the sorted categories with the default fiat symbol, which is an empty string when no
     * default currency is set.
     */
    val listCategoriesLiveData = MutableLiveData<Pair<List<AnalyticCategory>, String>>()
    val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency?>>()
    val forceRecreateAdapterLiveData = SingleLiveEvent<Boolean?>()

    /**
     * Holds the most recently requested interval: updateData compares against it to drop stale
     * results, and onDefaultFiatChanged reuses it.
     */
    private var lastInterval = DEFAULT_TIME_INTERVAL

    init {
        // Each emission of the default-fiat flow, collected in the ViewModel's coroutine context,
        // is wrapped in an Event before observers receive it.
        changeDefaultFiatDispatcher.dispatch(
            FiatCurrencyManager.defaultFiatCurrencyFlow.asLiveData(viewModelScope.coroutineContext)
        ) { Event(it) }

        retrieveAnalytic(lastInterval)
    }

    private fun retrieveAnalytic(interval: String) {
        // Set before either request starts, so a network answer for an earlier interval that
        // arrives later fails the check in updateData.
        lastInterval = interval

        // Cached rows are shown immediately, so the screen is not empty while the network call
        // runs.
        getCategoriesFromLocalDb(interval) { listCategories ->
            inWorkerThread {
                listCategoriesLiveData.postValue(
                    Pair(
                        listCategories,
                        FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
                    )
                )
            }
        }

        AnalyticEntryPoint.newInstance().getAnalyticByCategory(interval) { netRes ->
            if (netRes is NetworkResult.Success) {
                inWorkerThread {
                    netRes.data.globalCategories
                        .toMutableList()
                        .convertToAnalyticCategories()
                        .toMutableList()
                        .apply {
                            // Sorting by title and then by descending count keeps ties in title
                            // order, because the second sort is stable; for example, counts A=3,
                            // B=5, C=3 end up as B, A, C.
                            if (this.size > 1) {
                                sortBy { it.title }
                            }
                            if (this.size > 1) {
                                sortByDescending { it.countOfTransactions }
                            }
                        }
                        .let { updateData(interval, it) }
                }
            }

            // Failures are only logged, so the cached list already posted stays on screen.
            logNetworkResultIfError(netRes)
        }
    }

    /**
     * Reads the stored scope for the interval on a worker thread and hands the result back on the
     * main thread; a missing row yields an empty list.
     */
    internal fun getCategoriesFromLocalDb(interval: String, onResult: (List<AnalyticCategory>) -> Unit) {
        inWorkerThread {
            val result = App.localDbInstance.analyticCategoryDao()
                .getAnalyticList(interval)
                ?.listCategories
                ?.toMutableList()
                ?.apply {
                    if (this.size > 1) {
                        sortBy { it.title }
                    }
                    if (this.size > 1) {
                        sortByDescending { it.countOfTransactions }
                    }
                }

            result.orEmpty().let { safeResult ->
                Dispatchers.Main.runIn {
                    onResult(safeResult)
                }
            }
        }
    }

    /**
     * Stores the network list under the interval key, then reloads it, so the posted list is the
     * stored and re-sorted version.
     */
    internal fun updateData(interval: String, listCategories: List<AnalyticCategory>) {
        inWorkerThread {
            App.localDbInstance
                .analyticCategoryDao()
                .insertOrUpdate(PeriodAnalyticScope(interval, listCategories))

            val symbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""

            getCategoriesFromLocalDb(interval) { listCategories ->
                if (interval != lastInterval) return@getCategoriesFromLocalDb
                listCategoriesLiveData.postValue(
                    Pair(
                        listCategories,
                        symbol
                    )
                )
            }
        }
    }

    fun onDefaultFiatChanged() {
        // Fires before re-fetching so the adapter is rebuilt for the new currency symbol.
        forceRecreateAdapterLiveData.call()
        retrieveAnalytic(lastInterval)
    }

    fun updateTimeInterval(interval: TimeInterval) {
        retrieveAnalytic(interval.interval)
    }

    companion object {
        /**
         * Uses the weekly period's title string as the interval key.
         */
        private val DEFAULT_TIME_INTERVAL = Period.WEEK.toStringTitle()
    }
}
