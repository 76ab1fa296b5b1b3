/*
 * Drives the Lite screens through buying, selling and exchanging coins and cancelling an
 * unfinished sell, with every test starting from a user funded by fundedLiteUser. Each step taps
 * rows, keypad keys or buttons, then polls with waitOn, waitUntil or waitTicking until the
 * expected destination and views appear. After the UI steps, the server's admin endpoints check
 * balances and order status. The three sell tests share one path, sellThroughProvider, which
 * copies System.err while the amount is typed so that any printed stack trace fails the test.
 */
package com.dradavia.wallet.liteui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.math.BigDecimal
import java.time.Duration

/**
 * Each test signs up a fresh user, so no state carries over between tests except what the app
 * keeps in its own singletons, such as the session flag reset in cancelUnfinishedSell.
 */
class LiteTradeTest : AppTest() {

    /** waitOn while the app's timers run: the main looper's clock moves on as the user waits. */
    private fun waitTicking(host: Activity, what: String, timeoutMillis: Long = 30_000, condition: () -> Boolean) =
        waitOn(host, what, timeoutMillis) {
            // Each poll moves the main looper's clock on by 100 ms and runs any delayed work that
            // falls due, so timers the screens post can fire while the test waits; a plain waitOn
            // would not move the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            condition()
        }

    /**
     * Returns the URL last handed to the WebView of this id, as recorded by Robolectric's shadow,
     * or null if the view is not shown or is not a WebView.
     */
    private fun Activity.loadedUrl(id: Int): String? = (shown(id) as? WebView)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun buyBitcoinThroughProvider() {
        // The wallet starts with 0.001 BTC, which is added to the bought amount when the final
        // balance is checked.
        val (host, _, address) = fundedLiteUser("BTC", "0.001")
        tapBottomBar(host, "Buy")
        tapRow(host, R.id.rvCurrenciesListBottomSheet, "Bitcoin")
        waitOn(host, "amount screen") { host.liteDestination == R.id.buyCryptoEnterAmountLite && host.shown(R.id.keyboard) != null }
        host.typeAmount(R.id.keyboard, "20")
        // Typing "20" means $20, which is under the $30 minimum, so the error must read exactly
        // that text.
        waitTicking(host, "amount under the minimum refused") { host.shown(R.id.tvError) != null && host.textOf(R.id.tvError) == "The minimum payment is $30" }
        // Appends a 0 to the typed 20, which lifts the amount above the minimum so a quote can
        // load.
        host.typeAmount(R.id.keyboard, "0")
        waitTicking(host, "provider quote") {
            host.shown(R.id.selectorProvider) != null && host.textOf(R.id.tvSecondAmount).endsWith(" BTC") && host.enabled(R.id.btnNext)
        }
        host.click(R.id.btnNext)
        waitOn(host, "order overview") { host.liteDestination == R.id.buyCryptoOverviewLite && host.textOf(R.id.tvMainAmount).endsWith(" BTC") }
        // Takes the number before the space in text such as "<amount> BTC", so it can be added to
        // the funding.
        val bought = BigDecimal(host.textOf(R.id.tvMainAmount).substringBefore(" "))
        host.click(R.id.btnBuy)
        waitTicking(host, "provider page") { host.liteDestination == R.id.providerWebViewLite && host.loadedUrl(R.id.webViewSimplex) != null }
        val page = host.loadedUrl(R.id.webViewSimplex)!!
        // Passing the URL as the message puts it in the failure report, and the page must sit
        // under the test server's provider widget path.
        assertTrue(page, page.startsWith(TestServer.root + "/widget/MOONPAY/"))

        // the provider takes the card payment and sends the coins
        TestServer.admin("POST", "/admin/payment/${page.substringAfterLast('/')}/complete", "{}")
        // The expected balance is the funding plus the bought amount; compareTo is used because
        // BigDecimal.equals also compares scale, so 0.0010 and 0.001 would not be equal.
        val total = BigDecimal("0.001") + bought
        assertEquals(0, total.compareTo(serverBalance("BTC", address)))
        host.click(R.id.ivClose)
        waitOn(host, "dashboard") { host.liteDestination == R.id.dashboardFragmentLite }
        // The dashboard reloads its list only when the user leaves it and comes back.
        refreshDashboard(host)
        // stripTrailingZeros with toPlainString turns a value like 0.00100 into "0.001" rather
        // than "1E-3", matching how the row shows the balance.
        waitUntil(30_000, "bought coins on the dashboard") { "${total.stripTrailingZeros().toPlainString()} BTC" in rowTexts(host, R.id.rvCurrencies, "Bitcoin") }
    }

    @Test
    fun sellBitcoinThroughProvider() = sellThroughProvider("BTC", "Bitcoin", "0.01", "0.005")

    @Test
    fun sellXrpThroughProvider() = sellThroughProvider("XRP", "XRP", "100", "60")

    @Test
    fun etherOfTheDefaultWalletShowsAndSells() = sellThroughProvider("ETH", "Ethereum", "0.5", "0.1") { host ->
        refreshDashboard(host)
        waitUntil(30_000, "funded ether on the dashboard") { "0.5 ETH" in rowTexts(host, R.id.rvCurrencies, "Ethereum") }
    }

    /**
     * Funds the coin and runs the before hook. It then goes through the amount step, leaves the
     * order preview once with the back key and returns to it, and opens the provider page. Finally
     * it sends from the confirmation screen and checks the deposit address and the wallet on the
     * server.
     */
    private fun sellThroughProvider(coin: String, title: String, funds: String, amount: String, before: (Activity) -> Unit = {}) {
        val (host, _, address) = fundedLiteUser(coin, funds)
        before(host)
        tapBottomBar(host, "Trade")
        tapRow(host, R.id.rvTradeOperationListLite, "Sell")
        // what a network answer's callback throws, Retrofit catches and prints to System.err
        val err = System.err
        val printed = ByteArrayOutputStream()
        // Every byte written goes to the original stream and also into the buffer, and autoflush
        // keeps printed lines from waiting in the PrintStream.
        System.setErr(PrintStream(object : OutputStream() { override fun write(b: Int) = err.write(b).also { printed.write(b) } }, true))
        // The finally block puts System.err back even if a wait fails, so later tests do not keep
        // writing into the buffer.
        try {
            tapRow(host, R.id.rvSellCurrencyListLite, title)
            // typed as soon as the screen shows, before the coin's code may have loaded
            waitOn(host, "sell amount screen") { host.liteDestination == R.id.sellAmountFragment && host.shown(R.id.keyboard) != null }
            host.typeAmount(R.id.keyboard, amount)
            // The main amount must show the typed digits followed by the coin code, for example
            // "0.005 BTC".
            waitTicking(host, "typed amount with its code") { host.textOf(R.id.tvMainAmount) == "$amount $coin" }
            // The quote counts as loaded once the provider's name appears and Next is enabled.
            waitTicking(host, "sell quote") { host.screenText().contains("Moonpay") && host.enabled(R.id.btnNext) }
        } finally {
            System.setErr(err)
        }
        // Stack trace frames are printed as lines starting with a tab and "at ", so any exception
        // printed during the amount steps fails the test, with the captured text as the message.
        assertFalse(printed.toString(), printed.toString().contains("\tat "))
        host.click(R.id.btnNext)
        waitTicking(host, "order preview") { host.liteDestination == R.id.sellOrderPreviewFragment && host.enabled(R.id.btnBuyPaymentPreview) }
        // the system back key leaves the preview for the amount, as its back arrow does
        (host as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitTicking(host, "back to the amount") { host.liteDestination == R.id.sellAmountFragment && host.enabled(R.id.btnNext) }
        // A second trip to the preview must load it again after coming back from it.
        host.click(R.id.btnNext)
        waitTicking(host, "order preview again") { host.liteDestination == R.id.sellOrderPreviewFragment && host.enabled(R.id.btnBuyPaymentPreview) }
        host.click(R.id.btnBuyPaymentPreview)
        waitTicking(host, "provider page") { host.liteDestination == R.id.fragmentSellWebViewLite && host.loadedUrl(R.id.wvSell) != null }
        val page = host.loadedUrl(R.id.wvSell)!!
        assertTrue(page, page.startsWith(TestServer.root + "/widget/MOONPAY/"))
        // Leaving the provider page goes on to the screen that sends the coins to the order's
        // deposit address, rather than back to the preview.
        host.click(R.id.ivBack)
        waitTicking(host, "send to the deposit address") { host.liteDestination == R.id.fragmentConfirmWaitingTransaction && host.enabled(R.id.btnSellSend) }
        host.click(R.id.btnSellSend)
        waitTicking(host, "sent") { host.liteDestination == R.id.dashboardFragmentLite }
        // The order is read with the app's headers, and the address of its first "to" entry is
        // where the coins were sent.
        val order = appGet("/api/payment/${page.substringAfterLast('/')}/transaction").asJsonObject
        val deposit = order["to"].asJsonArray[0].asJsonObject["address"].asString
        // The deposit address holds exactly the sold amount.
        assertEquals(0, BigDecimal(amount).compareTo(serverBalance(coin, deposit)))
        // This is a strict less-than because a fee is also taken; for BTC, 0.01 − 0.005 = 0.005,
        // and the balance left must be below that.
        assertTrue(serverBalance(coin, address) < BigDecimal(funds) - BigDecimal(amount))
    }

    @Test
    fun exchangeBitcoinForLitecoinCreatingItsWallet() {
        // The user is funded only in BTC, and the exchange has to add a Litecoin wallet for the
        // coins received.
        val (host, _, address) = fundedLiteUser("BTC", "0.01")
        tapBottomBar(host, "Trade")
        tapRow(host, R.id.rvTradeOperationListLite, "Exchange")
        tapRow(host, R.id.rvSendCurrencyListLite, "Bitcoin")
        tapRow(host, R.id.rvCurrenciesListBottomSheet, "Litecoin")
        tapRow(host, R.id.rvExchangeRateListLite, "Exchange rate floating")
        waitTicking(host, "exchange amount with the sending wallet's balance") {
            // The exchange screen shows the sending wallet's full balance of 0.01 BTC.
            host.liteDestination == R.id.fragmentExchangeLite && host.screenText().contains("0.01 BTC")
        }
        host.typeAmount(R.id.exchangeAmountKeyboard, "0.0001")
        waitTicking(host, "amount under the minimum refused") { host.screenText().contains("The minimum payment is 0.00023122 BTC") }
        // Backspace drops the last typed character, so "0.0001" becomes "0.000", and typing "5"
        // then makes 0.0005, which is above the 0.00023122 minimum.
        host.click(com.dradavia.wallet.R.id.tvPinBackspace)
        host.typeAmount(R.id.exchangeAmountKeyboard, "5")
        waitTicking(host, "exchange quote") { host.screenText().contains("Changelly") && host.enabled(R.id.btnNext) }
        host.click(R.id.btnNext)
        waitTicking(host, "exchange overview") { host.liteDestination == R.id.fragmentExchangeOverviewLite && host.enabled(R.id.btnExchange) }
        host.click(R.id.btnExchange)
        waitTicking(host, "exchanged") { host.liteDestination == R.id.dashboardFragmentLite }
        // After the exchange, the local database must hold an LTC wallet, and its address is the
        // one checked on the server.
        val litecoin = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }
            .first { it.wallet.currency == "LTC" }.addressEntity.address!!
        assertTrue(serverBalance("LTC", litecoin) > BigDecimal.ZERO)
        // 0.01 − 0.0005 = 0.0095, and the remaining balance must be below that because a fee is
        // also taken.
        assertTrue(serverBalance("BTC", address) < BigDecimal("0.0095"))
    }

    @Test
    fun receiveSearchWaitsForTheLoadedList() {
        val (host, _, _) = fundedLiteUser("BTC", "0.01")
        // whether the receive sheet's search took typing when its view first showed, while its list loads
        var searchOnOpen: Boolean? = null
        (host as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // Only the first fragment view found holding the search field sets the value,
                // because views without the field leave it null; the recursive registration also
                // catches fragments nested in sheets.
                if (searchOnOpen == null) searchOnOpen = v.findViewById<View>(R.id.etFindTokensCurrencies)?.isEnabled
            }
        }, true)
        tapBottomBar(host, "Trade")
        tapRow(host, R.id.rvTradeOperationListLite, "Exchange")
        tapRow(host, R.id.rvSendCurrencyListLite, "Bitcoin")
        // Later the list must have loaded with a Litecoin row and the search field enabled.
        waitOn(host, "receive list with search") { rowTexts(host, R.id.rvCurrenciesListBottomSheet, "Litecoin").isNotEmpty() && host.enabled(R.id.etFindTokensCurrencies) }
        // The field must have been disabled when its view first appeared, before the list had
        // loaded.
        assertEquals(false, searchOnOpen)
    }

    @Test
    fun cancelUnfinishedSell() {
        // The wallet holds 0.01 BTC, while the order below asks for 0.02.
        val (host, walletId, address) = fundedLiteUser("BTC", "0.01")
        // a sell order the user left before sending its coins, for more than the wallet holds
        val quote = appPost("/api/payment/MOONPAY/sell_digital/quote", """{"fiat_currency":"USD","amount":"0.02","digital_currency":"bitcoin"}""").asJsonObject
        val order = appPost("/api/payment/MOONPAY/sell_digital/pay", """{"quote_id":"${quote["quote_id"].asString}","wallet_id":"$walletId"}""").asJsonObject
            .getAsJsonObject("payment")["order_id"].asString
        // a new app session checks for unfinished transactions again
        Class.forName("com.dradavia.wallet.model.helper.TransactionHelperKt").getDeclaredField("isCheckedNotCompletedTransactionsForCurrentSession")
            .apply { isAccessible = true }.setBoolean(null, false)
        // Leaving and returning to the dashboard runs the unfinished-transaction check again now
        // that the flag is false.
        refreshDashboard(host)
        waitOn(host, "unfinished transaction dialog", 30_000) { host.shown(R.id.buttonComplete) != null }
        host.click(R.id.buttonComplete)
        // The screen must show the order's 0.02 BTC.
        waitOn(host, "unfinished transaction", 30_000) { host.shown(R.id.tvAmountCrypto) != null && host.textOf(R.id.tvAmountCrypto) == "0.02 BTC" }
        // This press of buttonSaveSecretPhrase on the unfinished-transaction screen leads to the
        // cancel offer.
        host.click(R.id.buttonSaveSecretPhrase)
        waitOn(host, "cancellation offered", 30_000) { host.shown(R.id.cancelButton) != null }
        host.click(R.id.cancelButton)
        // Polls the server with the app's headers until the order's status turns DECLINED.
        waitOn(host, "cancelled on the server", 30_000) { appGet("/api/payment/$order/transaction").asJsonObject["status"].asString == "DECLINED" }
        // The wallet keeps its full 0.01 BTC, since no coins were sent for the cancelled order.
        assertEquals(0, BigDecimal("0.01").compareTo(serverBalance("BTC", address)))
    }

    /**
     * Sends the body through the admin helper with the app's client headers, so the call acts as
     * the signed-up user, and parses the reply as JSON.
     */
    private fun appPost(path: String, body: String) = JsonParser.parseString(TestServer.admin("POST", path, body, getWalletClientHeaders()))
}
