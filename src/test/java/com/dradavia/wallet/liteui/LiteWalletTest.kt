package com.dradavia.wallet.liteui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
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
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A coin's Wallet screen, its transactions (details, note, category, saving the sender) and requesting funds. */
@Config(shadows = [FirebaseMessagingStandIn::class], instrumentedPackages = ["com.google.firebase.messaging"])
class LiteWalletTest : AppTest() {

    private fun AppTest.fundedBitcoinWallet(): Triple<Activity, String, String> {
        val funded = fundedLiteUser("BTC", "0.5")
        refreshDashboard(funded.first)
        openCoinLite(funded.first, "Bitcoin")
        return funded
    }

    @Test
    fun walletScreenShowsBalanceAndHistory() {
        val (host, _, _) = fundedBitcoinWallet()
        waitUntil(what = "history") { rowTexts(host, R.id.rvWalletTransactionList, "+0.5 BTC").isNotEmpty() }
        assertEquals("0.5 BTC", host.textOf(R.id.tvBalanceWallet))
        assertEquals("$21,625", host.textOf(R.id.tvFiatBalanceWallet))
        assertEquals("1 BTC ≈ $43,250", host.textOf(R.id.tvPriceCurrencyWallet))
        assertTrue(rowTexts(host, R.id.rvWalletTransactionList, "+0.5 BTC").containsAll(listOf("+$21,625")))
    }

    @Test
    fun coinChartShowsMarketThenBalance() {
        val (host, _, _) = fundedBitcoinWallet()
        fun top() = (host.shown(R.id.analyticChartLite) as? LineChart)?.data?.takeIf { it.entryCount > 0 }?.yMax ?: 0f
        host.click(R.id.ivWalletSettings)
        waitUntil(what = "market chart (the price)") { top() > 40_000f }
        host.click(R.id.clickContainer)
        // the switcher changes side at the end of its animation, which runs on the looper's clock
        waitUntil(what = "balance chart (the fiat balance)") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            top() in 21_000f..22_000f
        }
    }

    @Test
    fun transactionDetailsFromTheHistory() {
        val (host, _, address) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitUntil(what = "details") { host.shown(R.id.tvStatusTransactionLite) != null }
        assertEquals("+ 0.5 BTC", host.textOf(R.id.tvTransactionBalanceCryptoLite))
        assertEquals("+$21,625", host.textOf(R.id.tvTransactionBalanceFiatLite))
        assertEquals("Succeed", host.textOf(R.id.tvStatusTransactionLite))
        assertTrue(rowTexts(host, R.id.rvChainsTransactionMembersLite, address).isNotEmpty())
    }

    @Test
    fun transactionDetailsFromANotification() {
        val host = signUpLite(freshPhone())
        val wallet = runBlocking { App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCode("BTC") }.first()
        val funded = TestServer.admin("POST", "/admin/fund", """{"coin":"BTC","address":"${wallet.addressEntity.address}","amount":"0.25"}""")
        val number = JsonParser.parseString(funded).asJsonObject.get("transaction_number").asString
        host.finish()
        // what the push notification opens: LaunchActivity with the transaction's extras
        val intent = Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
            .putExtra("TAG_WALLET_ID", wallet.wallet.walletId).putExtra("TAG_TRANSACTION_ID", number).putExtra("SOURCE_TAG", 1)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        val again = Robolectric.buildActivity(LiteUiActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        waitUntil(what = "details") { again.shown(R.id.tvStatusTransactionLite) != null }
        assertEquals("+ 0.25 BTC", again.textOf(R.id.tvTransactionBalanceCryptoLite))
        assertEquals("Succeed", again.textOf(R.id.tvStatusTransactionLite))
        assertTrue(runBlocking { App.localDbInstance.transactionDao().getTransactionById(wallet.wallet.walletId, number) } != null)
    }

    @Test
    fun noteAndCategoryAreSavedOnTheServer() {
        val (host, walletId, _) = fundedBitcoinWallet()
        tapRow(host, R.id.rvWalletTransactionList, "+0.5 BTC")
        waitUntil(what = "notes tab") { host.shown(R.id.editTextNoteLite) != null }
        val note = host.shown(R.id.editTextNoteLite) as EditText
        note.requestFocus()
        note.setText("Lunch money")
        note.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val number = runBlocking { App.localDbInstance.transactionDao().getTransactionsForWallet(walletId) }!!.first().transactionId
        waitUntil(what = "note on the server") { appGet("/api/transaction/$walletId/$number").toString().contains("Lunch money") }
        host.click(R.id.categoryViewLite)
        tapRow(host, R.id.rvCategoriesLite, "Entertainment")
        waitUntil(what = "category on the server") {
            appGet("/api/transaction/$walletId/$number").asJsonObject.getAsJsonObject("global_category")?.get("code")?.asString == "ENTERTAINMENT"
        }
        assertEquals("Lunch money", appGet("/api/transaction/$walletId/$number").asJsonObject.get("notes").asString)
        waitUntil(what = "category shown") { host.textOf(R.id.tvSelectorCategory).trim() == "Entertainment" }
    }


    @Test
    fun requestShowsAddressQrAndShares() {
        val (host, _, address) = fundedBitcoinWallet()
        host.click(R.id.btnRequestWallet)
        waitUntil(what = "request sheet") { host.shown(R.id.tvWalletAddress) != null && (host.shown(R.id.ivQrCode) as ImageView).drawable is BitmapDrawable }
        assertEquals(address, host.textOf(R.id.tvWalletAddress))
        host.click(R.id.ivShareAddress)
        val chooser = shadowOf(host).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(address, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
