/*
 * Tests a funded coin's Wallet screen: balance, price, history and chart, transaction details
 * opened from the list or from a notification intent, notes and categories saved on the server,
 * saving the sender as a contact, and the request sheet. Most tests start from
 * fundedBitcoinWallet, which funds 0.5 BTC at the fixed price of $43,250 and opens the Bitcoin
 * screen. Their fiat figures follow from that price: 0.5 × 43,250 = $21,625. Checks read shown
 * views, the local database and the server's transaction records.
 */
package com.dradavia.wallet.liteui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.LaunchActivity
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.base.LiteUiActivity
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A coin's Wallet screen, its transactions (details, note, category, saving the sender) and requesting funds. */
class LiteWalletTest : AppTest() {

    /** Lets the screen's last loads land while this test's app still runs (a layout pass left over fails the next test's start). */
    @After
    fun settle() = idle(1000)

    /**
     * Returns the text of a shown TextView, or null when the view is absent or not a TextView.
     */
    private fun Activity.shownText(id: Int) = (shown(id) as? TextView)?.text?.toString()

    /**
     * The dashboard is refreshed first so the funded Bitcoin row is listed before it is tapped.
     */
    private fun AppTest.fundedBitcoinWallet(): Triple<Activity, String, String> {
        val funded = fundedLiteUser("BTC", "0.5")
        refreshDashboard(funded.first)
        openCoinLite(funded.first, "Bitcoin")
        return funded
    }

    @Test
    fun walletScreenShowsBalanceAndHistory() {
        val (host, _, _) = fundedBitcoinWallet()
        waitOn(host, "history, balance and price", 30_000) {
            // $21,625 is 0.5 BTC at $43,250, shown both in the history row and as the fiat
            // balance.
            rowTexts(host, R.id.rvWalletTransactionList, "+0.5 BTC").contains("+$21,625") && host.shownText(R.id.tvBalanceWallet) == "0.5 BTC" &&
                host.shownText(R.id.tvFiatBalanceWallet) == "$21,625" && host.shownText(R.id.tvPriceCurrencyWallet) == "1 BTC ≈ $43,250"
        }
    }

    @Test
    fun coinChartShowsMarketThenBalance() {
        val (host, _, _) = fundedBitcoinWallet()
        // Returns the chart's highest y value, or 0 while it has no data or no entries.
        fun top() = (host.shown(R.id.analyticChartLite) as? LineChart)?.data?.takeIf { it.entryCount > 0 }?.yMax ?: 0f
        host.click(R.id.ivWalletSettings)
        // The market chart plots the price, so its top goes above 40,000 near $43,250.
        waitUntil(30_000, "market chart (the price)") { top() > 40_000f }
        host.click(R.id.clickContainer)
        // the switcher changes side at the end of its animation, which runs on the looper's clock
        waitUntil(30_000, "balance chart (the fiat balance)") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The balance chart plots the fiat balance of $21,625, so its top must fall within
            // 21,000 to 22,000.
            top() in 21_000f..22_000f
        }
    }

    @Test
    fun transactionDetailsFromTheHistory() {
        val (host, _, address) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitOn(host, "details", 30_000) {
            // The details repeat the amount with a space after the sign, and the wallet's address
            // must appear among the members listed.
            host.shown(R.id.tvStatusTransactionLite) != null && host.shownText(R.id.tvTransactionBalanceCryptoLite) == "+ 0.5 BTC" &&
                host.shownText(R.id.tvTransactionBalanceFiatLite) == "+$21,625" && host.shownText(R.id.tvStatusTransactionLite) == "Succeed" &&
                rowTexts(host, R.id.rvChainsTransactionMembersLite, address).isNotEmpty()
        }
    }

    @Test
    fun detailsTabsKeepOneLayoutEachWhenSwitched() {
        val (host, _, _) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitUntil(30_000, "details tabs") { host.shown(R.id.tabLayoutTransactionDetailsLite) != null }
        val tabs = host.shown(R.id.tabLayoutTransactionDetailsLite) as ViewGroup
        tabs.getChildAt(1).pressable().performClick()
        idle(500)
        tabs.getChildAt(0).pressable().performClick()
        idle(500)
        // After switching to the second tab and back, each tab view must still hold exactly one
        // child.
        assertEquals(listOf(1, 1), (0..1).map { (tabs.getChildAt(it) as ViewGroup).childCount })
    }

    @Test
    fun transactionDetailsFromANotification() {
        val host = signUpLite(freshPhone())
        val wallet = runBlocking { App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCode("BTC") }.first()
        // The server's reply carries the transaction number that the notification intent points
        // to.
        val funded = TestServer.admin("POST", "/admin/fund", """{"coin":"BTC","address":"${wallet.addressEntity.address}","amount":"0.25"}""")
        val number = JsonParser.parseString(funded).asJsonObject.get("transaction_number").asString
        // The first activity is finished so that only the one opened from the notification shows
        // the details.
        host.finish()
        // what the push notification opens: LaunchActivity with the transaction's extras
        val intent = Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
            .putExtra("TAG_WALLET_ID", wallet.wallet.walletId).putExtra("TAG_TRANSACTION_ID", number).putExtra("SOURCE_TAG", 1)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        // LaunchActivity hands on to LiteUiActivity, so the intent it started is built into a
        // second activity.
        val again = Robolectric.buildActivity(LiteUiActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        waitOn(again, "details", 30_000) {
            again.shown(R.id.tvStatusTransactionLite) != null && again.shownText(R.id.tvTransactionBalanceCryptoLite) == "+ 0.25 BTC" &&
                again.shownText(R.id.tvStatusTransactionLite) == "Succeed"
        }
        // Opening from the notification must also store the transaction in the local database.
        assertTrue(runBlocking { App.localDbInstance.transactionDao().getTransactionById(wallet.wallet.walletId, number) } != null)
    }

    @Test
    fun noteAndCategoryAreSavedOnTheServer() {
        val (host, walletId, _) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitUntil(30_000, "notes tab") { host.shown(R.id.editTextNoteLite) != null }
        val notesTab = (host.shown(R.id.tabLayoutTransactionDetailsLite) as ViewGroup).getChildAt(1)
        // The tab must be at least 48 dp high, converted to pixels with the screen density.
        assertTrue("notes tab ${notesTab.height} px high", notesTab.height >= 48 * notesTab.resources.displayMetrics.density)
        notesTab.pressable().performClick()
        waitUntil(what = "notes page") { host.shown(R.id.categoryViewLite)!!.getGlobalVisibleRect(Rect()) }
        val note = host.shown(R.id.editTextNoteLite) as EditText
        note.requestFocus()
        note.setText("Lunch money")
        // The note is sent when Done is pressed on the keyboard, not as it is typed.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The wallet's first local transaction is the funding, and its id is used to read the
        // server's record.
        val number = runBlocking { App.localDbInstance.transactionDao().getTransactionsForWallet(walletId) }!!.first().transactionId
        waitUntil(30_000, "note on the server") { appGet("/api/transaction/$walletId/$number").toString().contains("Lunch money") }
        host.click(R.id.categoryViewLite)
        tapRow(host, R.id.rvCategoriesLite, "Entertainment")
        waitUntil(30_000, "category on the server") {
            appGet("/api/transaction/$walletId/$number").asJsonObject.getAsJsonObject("global_category")?.get("code")?.asString == "ENTERTAINMENT"
        }
        assertEquals("Lunch money", appGet("/api/transaction/$walletId/$number").asJsonObject.get("notes").asString)
        // The selector's text is trimmed because only its words are compared.
        waitUntil(30_000, "category shown") { host.shownText(R.id.tvSelectorCategory)?.trim() == "Entertainment" }
    }


    @Test
    fun senderAddressSavedAsContact() {
        val (host, _, _) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitOn(host, "sender with its save button", 30_000) { host.shown(R.id.idAddToAddress) != null && rowTexts(host, R.id.rvChainsTransactionMembersLite, "From").size > 1 }
        // The second text of the "From" row is the sender's address.
        val sender = rowTexts(host, R.id.rvChainsTransactionMembersLite, "From")[1]
        host.click(R.id.idAddToAddress)
        waitOn(host, "save address screen", 30_000) { host.liteDestination == R.id.saveAddressLiteFragment && host.shown(R.id.viewGroupSaveAddressRootContainer) != null }
        host.click(R.id.viewGroupSaveAddressRootContainer)
        (host.shown(R.id.editTextSaveAddress) as EditText).setText("Alice")
        host.click(R.id.ivButtonSaveContact)
        waitOn(host, "contact saved with the sender's address", 30_000) {
            // The contact saved under the typed name must hold exactly one address: the sender's,
            // tagged BTC.
            runBlocking { App.localDbInstance.contactBook().getPeople("Alice") }?.addresses?.map { it.address to it.currency } == listOf(sender to "BTC")
        }
        waitOn(host, "history naming the contact", 30_000) {
            // Back on the Wallet screen, the history names the sender by the contact's name.
            host.liteDestination == R.id.walletFragmentLite && rowTexts(host, R.id.rvWalletTransactionList, "From Alice").isNotEmpty()
        }
    }

    @Test
    fun requestShowsAddressQrAndShares() {
        val (host, _, address) = fundedBitcoinWallet()
        host.click(R.id.btnRequestWallet)
        waitOn(host, "request sheet with the address and its QR", 30_000) {
            // The QR code counts as drawn once the image holds a BitmapDrawable.
            host.shown(R.id.tvWalletAddress) != null && (host.shown(R.id.ivQrCode) as? ImageView)?.drawable is BitmapDrawable && host.shownText(R.id.tvWalletAddress) == address
        }
        host.click(R.id.ivShareAddress)
        val chooser = shadowOf(host).nextStartedActivity
        // Sharing starts a chooser, and the real ACTION_SEND intent is carried in its EXTRA_INTENT
        // with the address as text.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(address, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
