package com.dradavia.wallet.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.AndroidKeyStoreStandIn
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.liteui.pressable
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.pull_to_refresh.PullToRefreshLayout
import com.dradavia.wallet.ui.dashboard.adapter.currency.CurrencyAdapter
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Pro sign-up, with the device key store the app keeps the recovery phrase under. */
fun AppTest.signUp(): Activity {
    AndroidKeyStoreStandIn.install()
    return signUpPro(freshPhone())
}

/** The wallets stored on the device. */
fun localWallets(): List<WalletWithAddressesEntity> = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }

/** Credits the wallet's address on the server replacement's ledger. */
fun fund(wallet: WalletWithAddressesEntity, amount: String) {
    TestServer.admin("POST", "/admin/fund", """{"coin":"${wallet.wallet.currency}","address":"${wallet.addressEntity.address}","amount":"$amount"}""")
}

/** Calls the server replacement with the headers the app sends for the signed-in user. */
fun serverAsUser(path: String, method: String = "GET", body: String? = null): String =
    TestServer.admin(method, path, body, getWalletClientHeaders())

/** Funds the wallet and pulls the dashboard down (again, as a user does, while the row does not show it yet). */
fun AppTest.fundAndRefresh(host: Activity, wallet: WalletWithAddressesEntity, amount: String) {
    fund(wallet, amount)
    showCoinWallets(host, wallet.wallet.currency!!)
    waitDashboard(host, 60_000, "funded row") {
        host.pullToRefresh(R.id.pullToRefreshDashboard)
        idle(3000)
        host.row(R.id.rvWallets, R.id.tvWalletName, wallet.wallet.name!!)?.textOf(R.id.tvWalletMainBalance) == "$amount ${wallet.wallet.currency}"
    }
}

/**
 * Taps the coin's tab in the dashboard carousel unless it is the one selected, as a user does to see that coin's
 * wallets: after sign-up the dashboard does not always open on the first coin (its first sync and its choice of a
 * default tab run at the same time).
 */
fun AppTest.showCoinWallets(host: Activity, code: String) {
    fun selected() = runBlocking { App.localDbInstance.currenciesDao().getSelectedCurrency()?.title }
    fun tab(): View? {
        val list = host.shown(R.id.rvCurrencies) as? RecyclerView ?: return null
        val ui = (list.adapter as? CurrencyAdapter)?.currenciesUi ?: return null
        val position = (ui.list + ui.tokensEntity).sortedBy { if (it is Currency) it.order else (it as TokensEntity).order }
            .indexOfFirst { it is Currency && it.title == code }.takeIf { it >= 0 } ?: return null
        list.scrollToPosition(position)
        idle(50)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }
    waitDashboard(host, 30_000, "$code tab") { selected() == code || tab() != null }
    if (selected() != code) tab()!!.tap()
    waitDashboard(host, 30_000, "$code selected") { selected() == code }
}

/** waitUntil, and when it times out, says what the Pro dashboard showed. */
fun AppTest.waitDashboard(host: Activity, timeoutMillis: Long, what: String, condition: () -> Boolean) {
    try {
        waitUntil(timeoutMillis, what, condition)
    } catch (e: AssertionError) {
        val list = host.shown(R.id.rvWallets) as? RecyclerView
        val rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).let { r -> r.textOf(R.id.tvWalletName) + ": " + r.textOf(R.id.tvWalletMainBalance) } }
        val selected = runBlocking { App.localDbInstance.currenciesDao().getSelectedCurrency()?.title }
        throw AssertionError("${e.message}; destination ${host.proDestination?.let(host.resources::getResourceEntryName)}, selected coin $selected, rows $rows", e)
    }
}

/** Pulls the screen's pull-to-refresh layout of this id down, as the user's pull does. */
fun Activity.pullToRefresh(id: Int) {
    (shown(id) as PullToRefreshLayout).refreshCallback!!.invoke()
}

/** The shown row of a RecyclerView whose text view of textId reads text. */
fun Activity.row(listId: Int, textId: Int, text: String): View? {
    val list = shown(listId) as? RecyclerView ?: return null
    return (0 until list.childCount).map(list::getChildAt)
        .firstOrNull { (it.findViewById<View>(textId) as? TextView)?.text?.toString() == text }
}

/** Scrolls the list item by item, as the user does, until such a row shows; returns it or null. */
fun AppTest.scrollToRow(host: Activity, listId: Int, textId: Int, text: String): View? {
    val list = host.shown(listId) as? RecyclerView ?: return null
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        host.row(listId, textId, text)?.let { return it }
        list.scrollToPosition(position)
        idle(50)
    }
    return host.row(listId, textId, text)
}

/** Taps a wallet row where it takes taps. */
fun View.tapWalletRow() {
    listOf(R.id.viewControllerClicker, R.id.foregroundContainer).map { findViewById<View>(it) }.first { it?.hasOnClickListeners() == true }!!.tap()
}

fun View.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

/** Drags the view from its end to its start, as a finger swipes a row open. */
fun View.swipeLeft() {
    val t = SystemClock.uptimeMillis()
    val y = height / 2f
    val x = width - 5f
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    for (i in 1..10) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (width - 10f) / 10, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 5f, y, 0))
}

/** A finger's tap on the middle of the shown [target], dispatched to this view: it reaches whatever lies on top there. */
fun View.tapOn(target: View) {
    target.pressable()
    val at = IntArray(2).also(target::getLocationInWindow)
    val me = IntArray(2).also(::getLocationInWindow)
    val x = at[0] - me[0] + target.width / 2f
    val y = at[1] - me[1] + target.height / 2f
    val t = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

class ProDashboardTest : AppTest() {

    @Test
    fun refreshShowsFundedWalletAndTotalInFiat() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fundAndRefresh(host, btc, "0.5")
        waitUntil(30_000, "fiat balance on the row") {
            host.row(R.id.rvWallets, R.id.tvWalletName, btc.wallet.name!!)?.textOf(R.id.tvWalletAlternativeBalance)?.matches(Regex("""\(\$[1-9][\d,.]*\)""")) == true
        }
        assertEquals("0.5", localWallets().first { it.wallet.walletId == btc.wallet.walletId }.wallet.balance)
    }

    @Test
    fun addCoinWalletAndBindTokenFromCurrencyDialog() {
        val host = signUp()
        host.click(R.id.ivButtonWallets)
        waitUntil(30_000, "currency dialog") { host.proDestination == R.id.selectCurrencyDialog && scrollToRow(host, R.id.rvCurrenciesDialog, R.id.tvNameWallet, "LTC") != null }
        host.row(R.id.rvCurrenciesDialog, R.id.tvNameWallet, "LTC")!!.findViewById<View>(R.id.ivAddCurrency).tap()
        waitUntil(30_000, "LTC wallet") { localWallets().any { it.wallet.currency == "LTC" } }
        assertTrue(serverAsUser("/api/wallet/all").contains("\"LTC\""))

        (host.shown(R.id.etSearchCurrencies) as EditText).setText("no such coin")
        waitUntil(30_000, "no match") { host.proScreenText().contains(host.getString(R.string.lbl_no_currencies_found)) }
        (host.shown(R.id.etSearchCurrencies) as EditText).setText("USDT")
        waitUntil(30_000, "ERC20 tokens found") { host.row(R.id.rvCurrenciesDialog, R.id.tvNameWallet, "ERC20 tokens") != null }
        host.row(R.id.rvCurrenciesDialog, R.id.tvNameWallet, "ERC20 tokens")!!.tap()
        waitUntil(30_000, "USDT found") { scrollToRow(host, R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT") != null }
        host.row(R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT")!!.findViewById<View>(R.id.ivAddCurrency).tap()
        waitUntil(30_000, "USDT bound") { localWallets().any { it.token?.title == "USDT" } }
        assertTrue(serverAsUser("/api/token/bound").contains(localWallets().first { it.token?.title == "USDT" }.token!!.contract))
    }

    /** Adds a second BTC wallet on the dashboard; returns the first one and the added one with its row. */
    private fun AppTest.addSecondBtcWallet(host: Activity): Triple<WalletWithAddressesEntity, WalletWithAddressesEntity, View> {
        val first = localWallets().first { it.wallet.currency == "BTC" }
        showCoinWallets(host, "BTC")
        waitDashboard(host, 30_000, "BTC row") { host.row(R.id.rvWallets, R.id.tvWalletName, first.wallet.name!!) != null }
        host.click(R.id.ivAddNewWallet)
        waitUntil(30_000, "second BTC wallet") { localWallets().count { it.wallet.currency == "BTC" } == 2 }
        val added = localWallets().first { it.wallet.currency == "BTC" && it.wallet.walletId != first.wallet.walletId }
        waitUntil(30_000, "its row") { host.row(R.id.rvWallets, R.id.tvWalletName, added.wallet.name!!) != null }
        return Triple(first, added, host.row(R.id.rvWallets, R.id.tvWalletName, added.wallet.name!!)!!)
    }

    /** Confirms the deletion; the wallet leaves the dashboard at once (no pull to refresh), the device and the server. */
    private fun AppTest.confirmDeleteAndSeeItGone(host: Activity, first: WalletWithAddressesEntity, added: WalletWithAddressesEntity, deleting: () -> Unit = {}) {
        waitUntil(30_000, "delete dialog") { host.shown(R.id.btnDelete) != null }
        host.click(R.id.btnDelete)
        deleting()
        waitDashboard(host, 30_000, "row gone") {
            host.row(R.id.rvWallets, R.id.tvWalletName, first.wallet.name!!) != null && host.row(R.id.rvWallets, R.id.tvWalletName, added.wallet.name!!) == null
        }
        assertTrue(localWallets().none { it.wallet.walletId == added.wallet.walletId })
        assertFalse(serverAsUser("/api/wallet/all").contains(added.wallet.walletId))
    }

    @Test
    fun deleteSecondWalletFromSwipeMenu() {
        val host = signUp()
        val (first, added, row) = addSecondBtcWallet(host)
        val swiped = row.findViewById<View>(R.id.swipeContainer)
        val delete = row.findViewById<View>(R.id.rlDelete)
        swiped.swipeLeft()
        drawFrames(host, 20)
        fun left(v: View) = IntArray(2).also(v::getLocationInWindow)[0]
        val content = row.findViewById<View>(R.id.foregroundContainer)
        assertTrue("the swiped row stays open, its content off Delete", left(content) + content.width <= left(delete))
        swiped.tapOn(delete)
        confirmDeleteAndSeeItGone(host, first, added)
    }

    @Test
    fun deleteSecondWalletFromItsScreen() {
        assertNothingUncaught {
            val host = signUp()
            val (first, added, row) = addSecondBtcWallet(host)
            row.tapWalletRow()
            waitUntil(30_000, "wallet screen") { host.proDestination == R.id.walletFragment && host.shown(R.id.llOptions) != null }
            host.click(R.id.llOptions)
            tapProRow(host, R.id.rvOptions, host.getString(R.string.lbl_delete_wallet))
            confirmDeleteAndSeeItGone(host, first, added) {
                // the main thread a task at a time until the rows are gone, then busy a moment as on a device:
                // the database's update reaches the wallet screen before the screen closes
                val end = System.currentTimeMillis() + 30_000
                while (localWallets().any { it.wallet.walletId == added.wallet.walletId } && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask()
                Thread.sleep(500)
            }
        }
    }

    @Test
    fun balanceChartShowsTheBalance() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fundAndRefresh(host, btc, "0.5")
        fun chart() = (host.shown(R.id.aChartViewItem) as? LineChart)?.data?.takeIf { it.entryCount > 1 }
        waitUntil(30_000, "the market chart") { chart() != null }
        val tabs = host.shown(R.id.tabSwitchLayout) as TabLayout
        waitUntil(30_000, "market, balance and total pages") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.view.tap()
        val balance = if (CurrencyManager.newInstance().isFiatBalancePrimary()) 20_000f..23_000f else 0.5f..0.5f
        waitUntil(30_000, "the balance") { chart()?.yMax?.let { it in balance } == true }
    }

    @Test
    fun balancePageFollowsTheSelectedCoin() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fundAndRefresh(host, btc, "0.5")
        waitUntil(30_000, "the balance above the chart") { host.shown(R.id.viewPagerSwitchedAmountView)?.holds("0.5 BTC") == true }
        showCoinWallets(host, "ETH")
        waitUntil(30_000, "the ETH balance above the chart") { host.shown(R.id.viewPagerSwitchedAmountView)?.holds("0 ETH") == true }
    }
}
