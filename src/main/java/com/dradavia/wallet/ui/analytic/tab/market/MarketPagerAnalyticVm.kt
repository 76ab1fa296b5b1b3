/*
 * Feeds a market analytics screen with a list of market entries paired with the default fiat
 * symbol. On creation it forwards changes to the default fiat as one-shot events and loads the
 * default interval. A load posts the local cache when it has data, then fetches from remote,
 * stores that result locally and posts it. A flag marks a running remote sync, and a request made
 * meanwhile is kept and run once the current sync ends.
 */
package com.dradavia.wallet.ui.analytic.tab.market

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.market.IMarketAnalyticHelper
import com.dradavia.wallet.model.helper.market.MarketAnalyticHelper
import com.dradavia.wallet.model.network.analytic.MarketUpdater
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.dradavia.wallet.model.util.analytic.TimeInterval
import kotlinx.coroutines.Dispatchers

class MarketPagerAnalyticVm : ViewModel() {

    /**
     * The string is the default fiat symbol, or empty when no default is set.
     */
    val listAnalyticMarketLiveData = MutableLiveData<Pair<List<AnalyticMarketUi>, String>>()
    val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency?>>()
    val defaultFiatChangedLiveData = MutableLiveData<String>()

    /**
     * Last interval passed to onUpdateTimeInterval, reused when the default fiat changes.
     */
    private var timeInterval = TimeInterval.defaultTimeInterval
    private val marketHelper: IMarketAnalyticHelper by lazy { MarketAnalyticHelper() }
    private var isSynchronizerRunning = false

    // Interval requested while a sync was running; synced once the running one finishes.
    private var lastTimeInterval: String? = null

    init {
        changeDefaultFiatDispatcher.dispatch(
            FiatCurrencyManager.getDefaultFiatCurrencyFlow().asLiveData(viewModelScope.coroutineContext),
            { Event(it) }
        )
        refreshListMarkets(TimeInterval.defaultTimeInterval.interval)
    }

    private fun refreshListMarkets(interval: String) {
        // Only a true result skips the cache; a null result is treated as not empty and reads
        // local data.
        marketHelper.isLocalBdIsClear(interval) { isEmpty ->
            if (isEmpty == true) {
                syncWithRemote(interval)
                return@isLocalBdIsClear
            }
            marketHelper.getFromLocalDb(interval) { scope ->
                inWorkerThread {
                    listAnalyticMarketLiveData.postValue(
                        Pair(
                            scope?.listAnalytic?.toMutableList() ?: mutableListOf(),
                            FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
                        )
                    )
                    // The cached list is posted first so the screen has data while the remote
                    // fetch runs.
                    syncWithRemote(interval)
                }
            }
        }
    }

    private fun syncWithRemote(timeInterval: String) {
        // A later request overwrites an earlier waiting one, so only the newest waiting interval
        // is synced.
        if (isSynchronizerRunning) {
            lastTimeInterval = timeInterval
            return
        }
        isSynchronizerRunning = true
        lastTimeInterval = null
        marketHelper.getFromRemoteDb(timeInterval) { scope ->
            if (scope == null) {
                Log.d("LOG_TAG", "error of receive analytic market scope")
                isSynchronizerRunning = false
                // A failed fetch posts nothing, but a waiting interval is still synced.
                if (lastTimeInterval != null) {
                    syncWithRemote(lastTimeInterval!!)
                }
                return@getFromRemoteDb
            }
            marketHelper.putToLocalDb(scope) {
                isSynchronizerRunning = false
                // A newer request wins: if day is syncing and week then month are picked, the day
                // result is stored but not posted, and month is synced next.
                if (lastTimeInterval != null) {
                    syncWithRemote(lastTimeInterval!!)
                    return@putToLocalDb
                }
                inWorkerThread {
                    listAnalyticMarketLiveData.postValue(
                        Pair(
                            scope.listAnalytic?.toMutableList() ?: mutableListOf(),
                            FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
                        )
                    )
                }
            }
        }
    }

    fun onDefaultFiatChanged() {
        // The market update is not awaited, so the refresh below may read data from before it.
        Dispatchers.IO.runIn {
            MarketUpdater().updateMarket()
        }
        onUpdateTimeInterval(timeInterval)
    }

    fun onUpdateTimeInterval(interval: TimeInterval) {
        this.timeInterval = interval
        inWorkerThread {
            defaultFiatChangedLiveData.postValue(FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "")
            refreshListMarkets(interval.interval)
        }
    }
}
