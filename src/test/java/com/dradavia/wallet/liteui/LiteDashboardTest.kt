/*
 * Exercises the Lite dashboard against the test server. It covers a funded coin's row, its dollar
 * total and the Request sheet behind its swipe menu. It covers the currencies sheet's search,
 * which adds a coin wallet and binds a token found under the ERC20 row. It covers the balance
 * switcher's chart and the period carried back to the dashboard, and it checks that rebuilding the
 * dashboard stops the view models behind its balance views. Each step waits on visible or stored
 * state with waitUntil, because the screens fill asynchronously.
 */
package com.dradavia.wallet.liteui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout
import com.dradavia.wallet.ui.swipeLeft
import com.github.mikephil.charting.charts.LineChart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LiteDashboardTest : AppTest() {

    @Test
    fun dashboardShowsFundedCoinInFiatAfterRefreshAndItsRequestAction() {
        // fundedLiteUser gives the host activity and, in third place, the coin's address, which
        // the Request sheet must show.
        val (host, _, address) = fundedLiteUser("BTC", "0.5")
        refreshDashboard(host)
        waitUntil(what = "funded balance") { "0.5 BTC" in rowTexts(host, R.id.rvCurrencies, "Bitcoin") }
        // The row reads name, amount, value, unit price and two actions: 0.5 BTC at $43,250 each
        // is $21,625, the same figure the total at the top must show.
        assertEquals(listOf("Bitcoin", "0.5 BTC", "$21,625", "≈ $43,250", "Buy", "Request"), rowTexts(host, R.id.rvCurrencies, "Bitcoin"))
        assertEquals("$21,625", host.textOf(R.id.tvBalanceView))

        val row = findRow(host, R.id.rvCurrencies, "Bitcoin")!!.second
        row.swipeLeft()
        idle()
        // The swipe must open the row's menu before Request can be clicked.
        assertTrue("menu open", (row as SwipeMenuLayout).isMenuShow())
        row.findViewById<View>(R.id.rlRequest).pressable().performClick()
        waitUntil(what = "request sheet with the address") { host.liteDestination == R.id.requestFundsDialogLite && (host.shown(R.id.tvWalletAddress) as? TextView)?.text?.toString() == address }
    }

    @Test
    fun searchShowsNothingFoundThenAddsTheCoinAndBindsTheTokenFound() {
        val host = signUpLite(freshPhone())
        host.click(R.id.cvButtonSettings)
        waitUntil(what = "currencies sheet") { host.shown(R.id.etSearchCurrencies) != null }
        val search = host.shown(R.id.etSearchCurrencies) as EditText
        // A string that no coin name contains must bring up the empty-search layout.
        search.setText("zzzqqq")
        waitUntil(what = "nothing found") { host.shown(R.id.layoutCurrenciesEmptySearch) != null }

        search.setText("Litecoin")
        waitUntil(what = "Litecoin row") { rowTexts(host, R.id.rvCurrenciesDialog, "Litecoin").isNotEmpty() }
        findRow(host, R.id.rvCurrenciesDialog, "Litecoin")!!.second.findViewById<View>(R.id.checkBox).performClick()
        // The local database must hold an LTC wallet before the server's count is checked.
        waitUntil(30_000, "coin wallet created") { runBlocking { App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCode("LTC") }.isNotEmpty() }
        // The server must hold exactly one LTC wallet, so ticking the check box created no
        // duplicate.
        assertEquals(1, appGet("/api/wallet/all?currency=LTC&include_gas_tank=false").asJsonArray.size())

        search.setText("Chainlink")
        waitUntil(what = "search result") { host.shown(R.id.layoutCurrenciesEmptySearch) == null }
        // The Chainlink row is expected only after the ERC20 row is tapped; ticking its check box
        // binds the token.
        tapRow(host, R.id.rvCurrenciesDialog, "ERC20")
        waitUntil(what = "Chainlink row") { rowTexts(host, R.id.rvCurrenciesDialog, "Chainlink").isNotEmpty() }
        findRow(host, R.id.rvCurrenciesDialog, "Chainlink")!!.second.findViewById<View>(R.id.checkBox).performClick()
        waitUntil(30_000, "token bound") {
            runBlocking { App.localDbInstance.walletsDao().getTokenWalletsWithAddresses() }.any { it.token?.fullName == "Chainlink" }
        }
        // The bound token must also be listed by the server under its name.
        assertTrue(appGet("/api/token/bound").asJsonArray.any { it.asJsonObject.get("name").asString == "Chainlink" })
        host.click(R.id.ivCloseCurrencies)
        waitUntil(what = "Litecoin and Chainlink on the dashboard") { rowTexts(host, R.id.rvCurrencies, "Litecoin").isNotEmpty() && rowTexts(host, R.id.rvCurrencies, "Chainlink").isNotEmpty() }
    }

    @Test
    fun balanceSwitcherOpensTotalBalanceChartByPeriod() {
        val (host, _, _) = fundedLiteUser("BTC", "0.5")
        refreshDashboard(host)
        waitUntil(what = "funded total") { host.textOf(R.id.tvBalanceView) == "$21,625" }
        host.click(R.id.periodicBalanceSwitcher)
        waitUntil(what = "week chart") { ((host.shown(R.id.analyticChartLite) as? LineChart)?.data?.entryCount ?: 0) > 0 }
        val chart = host.shown(R.id.analyticChartLite) as LineChart
        val week = chart.data!!.entryCount
        val pixels = IntArray(chart.width * chart.height)
        Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888).apply { chart.draw(Canvas(this)) }.getPixels(pixels, 0, chart.width, 0, 0, chart.width, chart.height)
        // More pixels in the data set's own colour than half the chart width counts as a drawn
        // line; a chart with data but no line drawn stays below that.
        assertTrue("the chart drew its line", pixels.count { it == chart.data!!.dataSets[0].color } > chart.width / 2)
        tapRow(host, R.id.rvAnalyticsTimeIntervals, "1M")
        // The month series is told from the week one by its different number of entries.
        waitUntil(what = "month chart") { (host.shown(R.id.analyticChartLite) as LineChart).data!!.entryCount != week }
        host.click(R.id.ivCloseAnalytic)
        waitUntil(what = "dashboard period") { host.shown(R.id.analyticChartLite) == null }
        // After the chart closes, the dashboard must keep the chosen period, and the change shown
        // for it must start with "+$".
        assertEquals("1M", host.textOf(R.id.tvLabelTimeInterval))
        assertTrue(host.textOf(R.id.tvChangeAmountBalance).startsWith("+$"))
    }

    @Test
    fun leavingTheDashboardReleasesTheViewModelsOfItsBalanceViews() {
        val host = signUpLite(freshPhone())
        // These are the balance views of the dashboard before it is refreshed.
        val views = listOf(R.id.tvBalance, R.id.periodicBalanceSwitcher, R.id.ivDashboardSubstrate).map { host.findViewById<View>(it) }
        refreshDashboard(host)
        // Waits for a new tvBalance instance, compared by identity, so the captured views belong
        // to the dashboard that was replaced.
        waitUntil(what = "a new dashboard") { host.findViewById<View>(R.id.tvBalance).let { it != null && it !== views[0] } }
        // Reads each captured view's private "vm" field by reflection, so a view class without
        // that field fails with NoSuchFieldException. Any view whose view model scope is still
        // active ends up in the list, which must be empty.
        val stillCollecting = views.filter {
            (it.javaClass.getDeclaredField("vm").apply { isAccessible = true }.get(it) as ViewModel).viewModelScope.isActive
        }
        assertEquals(emptyList<View>(), stillCollecting)
    }
}
