/*
 * Shows a wallet's gas tank balance on the dashboard: the amount with the platform's currency as
 * text, and a progress value, both set on the view model's LiveData, so it must be invoked on the
 * main thread.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.helper.getGasTankAmountFormat
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal

class UpdateGasTankCallback(
    private val platform: TokenPlatform,
    private val vm: DashboardVm,
) : (WalletWithAddressesEntity?) -> Unit {
    override fun invoke(data: WalletWithAddressesEntity?) {
        // A null wallet, missing balance or unparsable text counts as zero.
        val balance = data?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val gasAmount = getGasTankAmountFormat().format(balance)
        val balanceString = "$gasAmount ${platform.toGasTankCurrencyString()}"
        val gasFormat = GasTankWalletData(balanceString, platform)
        vm.gasTankViewLiveData.value = gasFormat
        // Balance in thousandths, fraction dropped: 0.0125 becomes 12.
        vm.gasTankProgressLiveData.value = balance.multiply(BigDecimal(1000)).toInt()
    }
}
