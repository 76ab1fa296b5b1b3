/*
 * Shows how the fiat total balance changed over a selected period as signed text with an up or
 * down arrow, next to the period label. init stores each non-null default fiat currency and starts
 * a remote balance sync; every currency emission restarts the database collector for the selected
 * period. onPeriodChanged swaps that collector for the new period. Each analytics emission
 * refreshes the label. If the emission's currency differs from the default, it requests an
 * analytics update; otherwise the first and last points give the amount text.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.periodic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.analytic.AnalyticSynchronizer
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.TotalBalance
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.AnalyticsBalancePointDto
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.ui.analytic.intervals.getUiLabel
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PeriodicBalanceSwitcherVm : ViewModel() {

    private val _arrowResId: MutableStateFlow<Int> = MutableStateFlow(R.drawable.arrow_up_white)
    val arrowResId: StateFlow<Int> = _arrowResId.asStateFlow()

    private val _balanceAmount: MutableStateFlow<String> = MutableStateFlow("")
    val balanceAmount: StateFlow<String> = _balanceAmount.asStateFlow()

    /**
     * Assigning this directly restarts no collector; onPeriodChanged sets it and restarts the
     * collector.
     */
    var selectedPeriod: Period = TimeInterval.defaultTimeInterval.period

    private val _timeInterval = MutableStateFlow(selectedPeriod.getUiLabel())
    val timeInterval: StateFlow<String> = _timeInterval.asStateFlow()

    private var defaultFiatCurrency: FiatCurrency? = null

    /**
     * The one live analytics collector, cancelled before a replacement is launched so only one
     * period is observed at a time.
     */
    private var diffBalanceJob: Job? = null


    /**
     * Returns an empty string when there are at most two points or no currency is known yet.
     * Otherwise it subtracts the first point's fiat balance from the last, reading missing or
     * unparsable values as zero. Example: 100.50 then 80 gives -20.50, so the down arrow and "-",
     * the symbol and 20.50. A zero difference also takes the down branch. The arrow is set here as
     * a side effect.
     */
    private fun getDiffAmountBalance(source: Array<AnalyticsBalancePointDto>?): String {
        if (source.isNullOrEmpty()) return ""
        if(source.size <= 2) return ""

        val symbol = defaultFiatCurrency?.symbol ?: return ""

        val firstDto = source.first()
        val startFiatBalance = firstDto.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        val lastDto = source.last()
        val endFiatBalance = lastDto.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        val diffAmount = endFiatBalance.subtract(startFiatBalance)
        var diffBalance = ""

        if (diffAmount > BigDecimal.ZERO) {
            _arrowResId.value = R.drawable.arrow_up_white
            diffBalance = "+$symbol${diffAmount.abs().toFiatAmountString()}"
        } else {
            _arrowResId.value = R.drawable.arrow_down_white
            diffBalance = "-$symbol${diffAmount.abs().toFiatAmountString()}"
        }

        return diffBalance
    }

    private suspend fun handleDiffBalance(analyticsBalanceDto: AnalyticsBalanceDto?) {
        if (analyticsBalanceDto == null) return

        // A currency mismatch requests an analytics sync for the selected period and shows nothing
        // from this emission.
        if (defaultFiatCurrency?.title != analyticsBalanceDto.fiatCurrency) {
            AnalyticSynchronizer.updateAnalytic(selectedPeriod)
            return
        }

        // An emission may still carry an earlier period, so this check drops any emission whose
        // period is no longer the selected one.
        if (analyticsBalanceDto.period != selectedPeriod.toStringTitle()) return

        // An empty result is assigned too, which blanks any amount shown before.
        getDiffAmountBalance(analyticsBalanceDto.points).run {
            _balanceAmount.value = this

        }

    }

    private fun observeDefaultFiatCurrency() {
        FiatCurrencyManager.defaultFiatCurrencyFlow.filterNotNull().onEach { fiatCurrency ->
            defaultFiatCurrency = fiatCurrency
            // Every currency emission restarts the collector for the selected period.
            observeDiffBalance(selectedPeriod)
        }.launchIn(viewModelScope)
    }

    private fun observeDiffBalance(period: Period) {
        diffBalanceJob?.cancel()
        // Each emission, null ones included, first refreshes the label from selectedPeriod and
        // then handles the row.
        diffBalanceJob = App.localDbInstance.analyticDao().getFlow(
            period.toStringTitle(),
            "",
            "",
            false
        ).onEach { analyticsDto ->
            setTimeInterval()
            handleDiffBalance(analyticsDto)

        }.launchIn(viewModelScope)
    }

    private fun setTimeInterval() {
        _timeInterval.value = selectedPeriod.getUiLabel()
    }

    private fun updateBalanceFromRemote() {
        BalanceHandler.synchronizeBalanceWithRemote()
    }


    /**
     * Each call launches another currency collector and another remote balance sync.
     */
    fun init() {
        observeDefaultFiatCurrency()
        updateBalanceFromRemote()
    }

    /**
     * Returns the DAO flow as it is, and the caller collects it.
     */
    fun observeBalanceFlow(): Flow<TotalBalance> {
         return App.localDbInstance.balanceDao().getTotalBalanceFlow()
    }


    fun onPeriodChanged(period: Period) {
        // Set before restarting, so the period check in handleDiffBalance accepts rows for the new
        // period.
        selectedPeriod = period
        observeDiffBalance(period)
    }


}
