/*
 * Drives the analytics tab through the Pro UI and reads its results from the local database's
 * analytic tables. One test sets a bitcoin price on the server replacement and expects it in the
 * market list. It then switches to one month and waits for Bitcoin's chart data to be stored. The
 * other sends BTC through the send screens and waits for the server to credit the receiver. It
 * then expects the send as one transaction in the week's spending.
 */
package com.dradavia.wallet.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.serverBalance
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.typeAmount
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Helpers it uses, such as `signUp` and `fund`, come from ProDashboardTest.kt in this package.
 */
class ProAnalyticTest : AppTest() {

    /**
     * Reads the stored market analytics for an interval name such as "MONTH", or null when none is
     * stored.
     */
    private fun marketScope(interval: String) = runBlocking { App.localDbInstance.timeIntervalAnalyticDao().get(interval) }

    /**
     * Reads the stored spending categories for a period name such as "WEEK", or null.
     */
    private fun spending(period: String) = runBlocking { App.localDbInstance.analyticCategoryDao().getAnalyticList(period) }

    @Test
    fun marketPricesAndChartsFollowThePeriod() {
        TestServer.admin("POST", "/admin/price", """{"id":"bitcoin","usd":43250}""")
        val host = signUp()
        openTab(host, R.id.analyticFragment)
        waitPro(host, "Bitcoin price in the market list", 30_000) {
            // Only digits are compared, so formatting such as "$43,250.00" becomes "4325000",
            // which starts with "43250".
            host.row(R.id.rvMarketList, R.id.tvMarketName, "Bitcoin")?.textOf(R.id.tvMarketUsdBalance)?.filter { it.isDigit() }?.startsWith("43250") == true
        }
        tapProRow(host, R.id.rvAnalyticsTimeIntervals, "1M")
        waitPro(host, "month's market charts", 30_000) {
            // The month's record must hold non-empty chart data for Bitcoin.
            marketScope("MONTH")?.listAnalytic?.firstOrNull { it.titleCurrency == "Bitcoin" }?.chartData?.isNotEmpty() == true
        }
        assertEquals(true, host.row(R.id.rvMarketList, R.id.tvMarketName, "Bitcoin") != null)
    }

    @Test
    fun aSendShowsUnderItsCategory() {
        val host = verifiedUser()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fund(btc, "0.01")
        val to = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"
        openTab(host, R.id.paymentsFragment)
        host.click(R.id.llSend)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        waitPro(host, "address screen") { host.proDestination == R.id.addressFragment && host.shown(R.id.cardViewButtonPaste) != null }
        (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", to))
        host.click(R.id.cardViewButtonPaste)
        waitPro(host, "valid address") { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)
        waitPro(host, "amount screen") { host.proDestination == R.id.amountFragment && host.shown(R.id.keyboard) != null }
        host.typeAmount(R.id.keyboard, "0.002")
        waitPro(host, "amount accepted") { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)
        waitPro(host, "overview", 30_000) { host.proDestination == R.id.overviewFragment && host.shown(R.id.btnSendOverview)?.isEnabled == true }
        // The receiver's server balance before the send, so the wait below can see it rise.
        val before = serverBalance("BTC", to)
        host.click(R.id.btnSendOverview)
        waitPro(host, "sent", 30_000) { serverBalance("BTC", to) > before }
        // Pops back to the dashboard, keeping startFragment itself.
        host.proNav.popBackStack(R.id.startFragment, false)
        idle()

        openTab(host, R.id.analyticFragment)
        (host.shown(R.id.tabLayoutAnalytics) as TabLayout).getTabAt(1)!!.select()
        // Exactly one category, holding exactly one transaction: the send above.
        waitPro(host, "week's spending", 30_000) { spending("WEEK")?.listCategories?.size == 1 }
        assertEquals(1, spending("WEEK")!!.listCategories[0].countOfTransactions)
        waitPro(host, "category row") { (host.shown(R.id.rvAnalyticCategoryList) as? RecyclerView)?.childCount == 1 }
    }
}
