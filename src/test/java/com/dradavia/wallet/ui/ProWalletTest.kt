/*
 * Robolectric UI tests for single-wallet screens reached from the dashboard, each starting from
 * signUp(). One funds the BTC wallet and checks that its screen shows the history row, the balance
 * and the address. The other funds the gas wallet, binds USDT, and follows the dashboard's gas
 * tank card to its own screen with the funded balance.
 */
package com.dradavia.wallet.ui

import android.widget.TextView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.util.web.wallet.WalletType
import org.junit.Test

class ProWalletTest : AppTest() {

    @Test
    fun walletScreenShowsBalanceAndHistory() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fundAndRefresh(host, btc, "0.25")
        host.row(R.id.rvWallets, R.id.tvWalletName, btc.wallet.name!!)!!.tapWalletRow()
        waitUntil(30_000, "wallet screen") { host.proDestination == R.id.walletFragment }
        waitUntil(30_000, "history, balance and address") {
            // The history row reads "+ 0.25 BTC", while the balance is only required to contain
            // "0.25", whatever its formatting around it.
            host.row(R.id.rvListTransactions, R.id.tvAmountTransaction, "+ 0.25 BTC") != null &&
                host.findViewById<TextView>(R.id.tvWalletBalanceSingleWallet).text.contains("0.25") &&
                host.findViewById<TextView>(R.id.tvAddressWallet).text.toString() == btc.addressEntity.address
        }
    }

    @Test
    fun tokenTabsGasTankCardOpensTheTankWithItsBalance() {
        val host = signUp()
        // the recovery phrase counts as verified (a job of its own), so the gas tank opens without that gate
        SpModule.setVerifiedMnemonic(true)
        fund(localWallets().first { it.wallet.walletType == WalletType.GAS }, "0.25")
        bindUsdtFromCurrencyDialog(host)
        // The refresh is inside the condition, so each check pulls the dashboard again and idles
        // three seconds until the card shows the balance.
        waitDashboard(host, 60_000, "gas tank card with its balance on the token tab") {
            host.pullToRefresh(R.id.pullToRefreshDashboard)
            idle(3000)
            host.proDestination == R.id.startFragment && (host.shown(R.id.tvGasTankAmount) as? TextView)?.text?.contains("0.25") == true
        }
        host.click(R.id.clDashboardGasTank)
        waitUntil(30_000, "gas tank screen with its balance") {
            // The gas tank screen must show the balance exactly as "0.25 ETH".
            host.proDestination == R.id.gasTankWalletFragment && (host.shown(R.id.tvWalletBalanceSingleWallet) as? TextView)?.text?.toString() == "0.25 ETH"
        }
    }
}
