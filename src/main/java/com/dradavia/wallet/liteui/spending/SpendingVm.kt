/*
 * Drives a spending analytics screen for a chosen time interval. It first shows category data
 * cached in the local database, then requests fresh data from the network, stores it, and re-reads
 * the cache to show it again. Results reach the UI as state flows for the total, the interval
 * list, the pie chart slices and the category bundle. A buffered channel carries bundles that open
 * the sell amount screen. lastInterval records the latest request, so color map changes reload
 * that interval and late responses for other intervals are only cached.
 */
package com.dradavia.wallet.liteui.spending

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.custom.chart.PieDataChartSpending
import com.dradavia.wallet.liteui.custom.chart.getCategoryColor
import com.dradavia.wallet.liteui.custom.chart.setOnColorMapChanged
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.liteui.spending.interactor.ITimeIntervalSpendingInteractor
import com.dradavia.wallet.liteui.spending.interactor.TimeIntervalSpendingInteractor
import com.dradavia.wallet.liteui.spending.list.category.CategoryAdapterLite
import com.dradavia.wallet.model.analyticstrack.AnalyticsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.convertToAnalyticCategories
import com.dradavia.wallet.model.network.analytic.AnalyticEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.analytic.intervals.getTimeIntervals
import com.dradavia.wallet.ui.analytic.intervals.setSelectedPositionTimeIntervals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SpendingVm: ViewModel() {
    companion object {
        /**
         * The title of Period.WEEK serves as the interval string for the first load started from
         * init.
         */
        private val DEFAULT_TIME_INTERVAL = Period.WEEK.toStringTitle()
    }
    
    private val _totalSpending = MutableStateFlow("")
    val totalSpending = _totalSpending.asStateFlow()
    
    private val _timeIntervals = MutableStateFlow<List<TimeInterval>?>(getTimeIntervals())
    val timeIntervals = _timeIntervals.asStateFlow()
    
    private val _chartData = MutableStateFlow<List<PieDataChartSpending.PieChartItemObj>?>(null)
    val chartData = _chartData.asStateFlow()
    
    private val _categories = MutableStateFlow<CategoryAdapterLite.CategorySourceBundleObj?>(null)
    val categories = _categories.asStateFlow()
    
    /**
     * With a BUFFERED channel, send returns without waiting for a collector until the buffer
     * fills, and receiveAsFlow hands each bundle to one collector only.
     */
    private val _openSellAmountFlow = Channel<Bundle>(Channel.BUFFERED)
    val openSellAmountFlow = _openSellAmountFlow.receiveAsFlow()
    
    private val timeIntervalSpendingInteractor: ITimeIntervalSpendingInteractor by lazy {
        TimeIntervalSpendingInteractor()
    }
    
    /**
     * This is set at the start of each retrieveAnalytic call, before any data arrives, so it
     * tracks the latest request rather than the latest response.
     */
    private var lastInterval: String = DEFAULT_TIME_INTERVAL
    
    init {
        viewModelScope.launch {
            updateData()
        }
    }
    
    /**
     * The interval list is re-emitted with the new selection before loading starts, so the
     * selection updates without waiting for data.
     */
    fun onClickTimeInterval(interval: TimeInterval) {
        trackAnalyticsEvent(AnalyticsEvents.ANALYTICS_SWITCH_PERIOD.value)
        forcePushTimeIntervals(interval)
        viewModelScope.launch {
            retrieveAnalytic(interval.interval)
        }
    }
    
    /**
     * Loads the default interval, then registers a listener that reloads whatever lastInterval
     * holds on each color map change, so slice colors from getCategoryColor are recomputed.
     */
    private suspend fun updateData() = withContext(Dispatchers.Default) {
        retrieveAnalytic(DEFAULT_TIME_INTERVAL)
        setOnColorMapChanged {
            viewModelScope.launch {
                retrieveAnalytic(lastInterval)
            }
        }
    }
    
    private fun forcePushTimeIntervals(interval: TimeInterval) {
        val list = setSelectedPositionTimeIntervals(interval)
        // Reset first so collectors are notified even if the new list is equal
        _timeIntervals.value = null
        _timeIntervals.value = list
    }
    
    /**
     * The chart goes first, then the total, then the categories. Categories are cleared to null
     * before the new bundle because StateFlow skips a value equal to the current one.
     */
    private suspend fun forcePushCategoriesToUi(fiatSymbol: String, categoriesList: List<AnalyticCategory>) {
        updateChart(categoriesList)
        
        val total = timeIntervalSpendingInteractor.getTotalSpending(categoriesList)
        
        _totalSpending.value = total
        
        _categories.value = null
        _categories.value = CategoryAdapterLite.CategorySourceBundleObj(
            fiatSymbol,
            categoriesList
        )
    }
    
    /**
     * Each category becomes one slice, in list order, sized by percentFromAll and colored by its
     * category code. An empty list gives an empty chart, not null.
     */
    private fun updateChart(categoriesList: List<AnalyticCategory>) {
        val chartObjs = categoriesList.map { category ->
            PieDataChartSpending.PieChartItemObj(
                category.percentFromAll,
                getCategoryColor(category.categoryCode)
            )
        }
        _chartData.value = chartObjs
    }
    
    /**
     * A missing row or a null list yields an empty list. Two stable sorts run, title first and
     * then percentFromAll descending, so equal percentages stay alphabetical. For example, A 30, B
     * 50, C 30 becomes B 50, A 30, C 30.
     */
    private suspend fun getCategoriesFromLocalDb(interval: String, onResult: (List<AnalyticCategory>) -> Unit) {
        val categories = App.localDbInstance.analyticCategoryDao()
            .getAnalyticList(interval)
            ?.listCategories
            ?.toMutableList()
            ?: mutableListOf()
        
        categories.apply {
            if(size > 1) {
                sortBy { it.title }
            }
            if(size > 1) {
                sortByDescending { it.percentFromAll }
            }
        }
        
        onResult(categories)
    }
    
    private suspend fun getSellCurrencyFragmentBundle(
        cryptoCurrency: CryptoCurrency,
        targetFiatCurrency: String? = null,
        walletID: String? = null
    ): Bundle {
        val finalWalletID: String
        // A null or blank wallet id falls back to the single wallet WalletInteractor returns for
        // this currency.
        if(walletID.isNullOrBlank()) {
            finalWalletID = WalletInteractor().getSingleWalletId(cryptoCurrency)
        } else {
            finalWalletID = walletID
        }
        
        return SellAmountFragment.args(
            currency = cryptoCurrency,
            walletID = finalWalletID,
            fiatCurrency = targetFiatCurrency
        )
    }
    
    /**
     * Does nothing when TradeFlowCurrencyHolder.openWalletCurrency is null. Otherwise the built
     * bundle is sent to openSellAmountFlow for the UI to open the sell screen.
     */
    fun onSellFiatCurrencySelected(fiatCurrency: String, walletID: String?) = viewModelScope.launch {
        val currencyForSell = TradeFlowCurrencyHolder.openWalletCurrency ?: return@launch
        
        val bundle = getSellCurrencyFragmentBundle(
            cryptoCurrency = currencyForSell,
            targetFiatCurrency = fiatCurrency,
            walletID = walletID
        )
        _openSellAmountFlow.send(bundle)
    }
    
    /**
     * Cached data is shown first. The network callback is not awaited, so this returns before
     * fresh data arrives.
     */
    private suspend fun retrieveAnalytic(interval: String) {
        lastInterval = interval
        
        getCategoriesFromLocalDb(interval) { categories ->
            viewModelScope.launch {
                forcePushCategoriesToUi(
                    fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "",
                    categoriesList = categories
                )
            }
        }
        
        AnalyticEntryPoint.newInstance().getAnalyticByCategory(interval) { result ->
            if (result is NetworkResult.Success) {
                // Only a successful result updates storage. Its categories are sorted by title and
                // then by transaction count descending before saving, though the display order
                // comes from the percentage sort applied when the cache is read back.
                viewModelScope.launch {
                    val analyticData = result.data
                    val categories =
                        analyticData.globalCategories.toMutableList().convertToAnalyticCategories().toMutableList()
                    
                    categories.apply {
                        if(size > 1) {
                            sortBy { it.title }
                        }
                        if(size > 1) {
                            sortByDescending { it.countOfTransactions }
                        }
                    }
                    
                    updateData(interval, categories)
                }
            }
            // Runs for every result, whether or not it succeeded.
            logNetworkResultIfError(result)
        }
    }
    
    /**
     * Stores the interval's list, then reads it back through getCategoriesFromLocalDb, so the UI
     * shows what the cache holds, sorted the same way as the first cached read.
     */
    private suspend fun updateData(interval: String, listCategories: List<AnalyticCategory>) {
        val dao = App.localDbInstance.analyticCategoryDao()
        val scope = PeriodAnalyticScope(interval, listCategories)

        dao.insertOrUpdate(scope)
        
        // Falls back to an empty string when no default fiat currency is set.
        val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        getCategoriesFromLocalDb(interval) { categories ->
            viewModelScope.launch {
                // A response for an interval that is no longer selected is only cached.
                if (interval != lastInterval) return@launch
                forcePushCategoriesToUi(
                    fiatSymbol = fiatSymbol,
                    categoriesList = categories
                )
            }
        }
    }
}
