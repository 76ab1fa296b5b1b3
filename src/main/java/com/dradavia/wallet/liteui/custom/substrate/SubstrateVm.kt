/*
 * Picks a dashboard picture from the total fiat balance stored locally. On creation it collects
 * the balance flow in viewModelScope and passes each value to checkBalance, which publishes a
 * drawable ID on resIdSubstrate. Until the first balance arrives, the flow holds a stub drawable.
 */
package com.dradavia.wallet.liteui.custom.substrate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.TotalBalance
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SubstrateVm : ViewModel() {
    companion object {
        private val DEFAULT_SUBSTRATE_RES_ID = R.drawable.empty_stub_substrate
    }

    private val _resIdSubstrate = MutableStateFlow(DEFAULT_SUBSTRATE_RES_ID)
    val resIdSubstrate: StateFlow<Int> = _resIdSubstrate.asStateFlow()

    init {
        observeBalance()
    }

    private fun observeBalance() {
        viewModelScope.launch {
            App.localDbInstance.balanceDao().getTotalBalanceFlow().collect { balance ->
                checkBalance(balance)
            }
        }
    }

    fun checkBalance(totalBalance: TotalBalance?) {
        // A null balance, a null field or text that does not parse as a number is treated as zero.
        var totalFiatInBalance = totalBalance?.totalFiatBalance?.toBigDecimalOrNull()

        if (totalFiatInBalance == null) totalFiatInBalance = BigDecimal.ZERO

        // For example, "0.00" compares as equal to zero and picks the empty picture, while "12.5"
        // picks the non-empty one.
        val newRes = if (totalFiatInBalance <= BigDecimal.ZERO) {
            R.drawable.empty_dashboard_picture
        } else {
            R.drawable.not_empty_dashboard_picture
        }
        // StateFlow drops values equal to the current one, so repeated balances giving the same
        // picture do not re-emit.
        _resIdSubstrate.value = newRes
    }
}
