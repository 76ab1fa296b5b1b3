/*
 * Turns the database's total balance flow into a display label made of a fiat currency symbol and
 * an amount. The label is published as a read-only StateFlow that starts as an empty string.
 * Collection starts in init inside viewModelScope, so it stops when the view model is cleared.
 */
package com.dradavia.wallet.liteui.custom.balance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.TotalBalance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BalanceViewVm : ViewModel() {

    private val _balance = MutableStateFlow("")
    val balance = _balance.asStateFlow()

    init {
        observeBalance()
    }

    private fun observeBalance() {
        viewModelScope.launch {
            App.localDbInstance.balanceDao().getTotalBalanceFlow()
                .onEach {
                    _balance.value = getBalanceLabel(it)
                }.collect()
        }
    }

    /**
     * This runs on every emission and reads the default fiat currency each time, so a changed
     * default shows at the next balance update. For example, symbol "$" with no fiat total gives
     * "$0", and a missing currency leaves the symbol part empty.
     */
    private suspend fun getBalanceLabel(totalBalance: TotalBalance?): String {
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()
        // A missing fiat balance is shown as a plain "0"
        val balance = if (totalBalance?.totalFiatBalance == null) {
            "0"
        } else {
            totalBalance.totalFiatBalance?.toFiatAmountString()
        }


        return (currency?.symbol ?: "") + balance

    }
}
