/*
 * Tests the Spending tab after one Bitcoin send. The test sends 0.002 BTC through the Lite send
 * screens and returns to the dashboard. It then checks both the locally stored analytics and the
 * screen for the week, and the day scope once its interval is tapped.
 */
package com.dradavia.wallet.liteui

import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LiteSpendingTest : AppTest() {

    /**
     * The analytics stored locally for a period, or null when none has been stored for it.
     */
    private fun scope(period: String) = runBlocking { App.localDbInstance.analyticCategoryDao().getAnalyticList(period) }

    @Test
    fun aSendShowsUnderItsCategoryForTheWeekAndTheDay() {
        val (host, _, _) = fundedLiteUser("BTC", "0.01")
        refreshDashboard(host)
        openCoinLite(host, "Bitcoin")
        host.click(R.id.btnSendWallet)
        waitUntil(what = "address screen") { host.shown(R.id.etEnterAddressLite) != null }
        (host.shown(R.id.etEnterAddressLite) as EditText).setText("bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq")
        waitUntil(what = "valid address") { host.shown(R.id.buttonNextAddressLite)!!.isEnabled }
        host.click(R.id.buttonNextAddressLite)
        waitUntil(what = "amount screen") { host.shown(R.id.keyboardAmountSendLite) != null }
        host.typeAmount(R.id.keyboardAmountSendLite, "0.002")
        waitUntil(what = "amount accepted") { host.shown(R.id.buttonAmountSendNextLite)!!.isEnabled }
        host.click(R.id.buttonAmountSendNextLite)
        waitUntil(what = "overview") { (host.shown(R.id.btnSendOverviewLite) as? Button)?.isEnabled == true }
        host.click(R.id.btnSendOverviewLite)
        waitUntil(30_000, "sent") { host.shown(R.id.llTransactionConfirmedLite) != null }
        // Returns to the dashboard and keeps it, since inclusive is false.
        host.liteNav.popBackStack(R.id.dashboardFragmentLite, false)
        idle()

        tapBottomBar(host, "Spending")
        // Waits for both the destination and the week's analytics, which may be stored after the
        // screen shows.
        waitUntil(what = "week's spending") { host.liteDestination == R.id.bottomNavigationSpending && scope("WEEK")?.listCategories?.isNotEmpty() == true }
        val week = scope("WEEK")!!.listCategories
        // The single send gives exactly one category holding one transaction.
        assertEquals(1, week.size)
        assertEquals(1, week[0].countOfTransactions)
        waitUntil(what = "category row and total") {
            (host.shown(R.id.rvCategoriesRv) as? RecyclerView)?.adapter?.itemCount == 1 && host.textOf(R.id.tvTotalSpendingAmount).any { it in '1'..'9' }
        }

        waitUntil(what = "category row drawn") { findRow(host, R.id.rvCategoriesRv, "1 transaction") != null }

        // No day analytics are stored until the 1D interval is tapped.
        assertEquals(null, scope("DAY"))
        tapRow(host, R.id.rvSpendingTimeIntervals, "1D")
        // Tapping 1D stores the day's analytics, which also hold the one category.
        waitUntil(what = "day's spending") { scope("DAY")?.listCategories?.size == 1 }
    }
}
