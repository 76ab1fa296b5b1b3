package com.dradavia.wallet.liteui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.model.db.sp.SpModule
import kotlinx.coroutines.runBlocking

/** Fixtures of the send / buy / trade tests. */

/** A signed-up Lite user whose wallet of this coin holds the amount on the server; returns the host, wallet id and address. */
fun AppTest.fundedLiteUser(coin: String, amount: String): Triple<Activity, String, String> {
    val host = signUpLite(freshPhone())
    // The secret phrase counts as confirmed (a job of its own), so operations open without that gate.
    SpModule.setVerifiedMnemonic(true)
    val wallet = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }.first { it.wallet.currency == coin }
    val address = wallet.addressEntity.address!!
    TestServer.admin("POST", "/admin/fund", """{"coin":"$coin","address":"$address","amount":"$amount"}""")
    // the price store walks on by the hour: a run that crosses one keeps the file's bitcoin price
    TestServer.admin("POST", "/admin/price", """{"id":"bitcoin","usd":43250}""")
    return Triple(host, wallet.wallet.walletId, address)
}

private fun View.hasText(text: String): Boolean =
    (this is TextView && this.text.contains(text)) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

/** Waits for the row of the shown list of this id that holds the text, and taps it. */
fun AppTest.tapRow(host: Activity, listId: Int, text: String, timeoutMillis: Long = 30_000) {
    try { waitUntil(timeoutMillis, "'$text' in ${host.resources.getResourceEntryName(listId)}") {
        val list = host.shown(listId) as? RecyclerView ?: return@waitUntil false
        (0 until (list.adapter?.itemCount ?: 0)).any { position ->
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.hasText(text) }?.also { it.pressable().performClick() } != null
        }
    } } catch (e: AssertionError) { throw AssertionError("${e.message}; screen: ${host.screenText()}") }
    idle()
}

/** Taps an item of the Lite bottom bar (Wallets, Buy, Trade, Spending). */
fun AppTest.tapBottomBar(host: Activity, title: String) = tapRow(host, R.id.recyclerViewContainerView, title)

/** Opens a coin's Wallet screen from the dashboard list. */
fun AppTest.openCoinLite(host: Activity, title: String) {
    tapRow(host, R.id.rvCurrencies, title)
    waitUntil(what = "wallet screen") { host.liteDestination == R.id.walletFragmentLite && host.shown(R.id.btnSendWallet) != null }
}

/** Presses digits and '.' on the app's amount keypad of this id. */
fun Activity.typeAmount(keyboardId: Int, amount: String) {
    val keyboard = shown(keyboardId) ?: throw AssertionError("no keypad ${resources.getResourceEntryName(keyboardId)}")
    for (c in amount) {
        val key = if (c == '.') com.dradavia.wallet.R.id.tvPointDivider else resources.getIdentifier("tvPin$c", "id", packageName)
        keyboard.findViewById<View>(key)!!.pressable().performClick()
    }
}

fun Activity.enabled(id: Int): Boolean = shown(id)?.isEnabled == true


fun serverBalance(coin: String, address: String): java.math.BigDecimal =
    com.google.gson.JsonParser.parseString(TestServer.admin("GET", "/admin/balance?coin=$coin&address=$address")).asJsonObject.get("balance").asBigDecimal
