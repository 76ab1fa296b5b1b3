/*
 * Holds the state for the colored balance switcher. setCurrency and onPeriodChanged each store
 * their input and restart a single balance job. That job passes each bundle from the interactor's
 * getState callback into a StateFlow that starts as null. Nothing is emitted until both a currency
 * and a period are set, in either order.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.liteui.custom.balance_switcher.colored.interactor.balance.ColoredViewBalanceInteractor
import com.dradavia.wallet.liteui.custom.balance_switcher.colored.interactor.balance.ColoredViewBalanceInteractorImpl
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ColoredBalanceSwitcherVm : ViewModel() {

    /**
     * Stays null until the first callback arrives, so observers must handle null.
     */
    private val _stateFlow = MutableStateFlow<ColoredBalanceViewBundle?>(null)
    val stateFlow: StateFlow<ColoredBalanceViewBundle?> = _stateFlow.asStateFlow()

    private val coloredViewBalanceInteractor: ColoredViewBalanceInteractor = ColoredViewBalanceInteractorImpl()

    private var currency: CryptoCurrency? = null
    private var selectedPeriod: Period? = null
    private var balanceJob: Job? = null

    private fun observeBalance() {
        // Both a currency and a period are needed; the values are captured at call time
        val currency = currency ?: return
        val period = selectedPeriod ?: return

        // Each call starts another coroutine, which lives until getState returns, a newer call
        // replaces it, or the ViewModel is cleared.
        balanceJob?.cancel()
        // The Job is stored so the next call can cancel it, which keeps results for an older
        // currency or period from overwriting the flow.
        balanceJob = viewModelScope.launch {
            coloredViewBalanceInteractor.getState(
                currency = currency,
                period = period,
            ) {
                _stateFlow.value = it
            }
        }
    }

    /**
     * For example, calling setCurrency before any onPeriodChanged only stores the currency, and
     * the first onPeriodChanged then starts the job.
     */
    fun setCurrency(crypto: CryptoCurrency) {
        currency = crypto
        observeBalance()
    }

    fun onPeriodChanged(period: Period) {
        selectedPeriod = period
        observeBalance()
    }
}
