/*
 * Tests the Pro trade hub reached from the top-up entry on Payments. It covers buying through a
 * provider, selling to one, exchanging BTC for another coin, and picks that must keep Next on or
 * off. openTradeHub gives each test a verified user, optionally a funded BTC wallet and a second
 * BTC wallet, and leaves it on the hub. openTradeTab then moves between the hub's tabs by tapping
 * them. Where a screen waits before asking providers for a quote, the test moves the main looper's
 * clock by hand to land on either side of that wait. Outcomes are read from the server: balances,
 * transaction history and the pages a checkout sends the payer to.
 */
package com.dradavia.wallet.ui

import android.Manifest
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.serverBalance
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.textOf
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.liteui.typeAmount
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.net.URL

class ProTradeTest : AppTest() {

    /** Opens the trade hub from the Payments tab, after funding the BTC wallet with [btc] (seen on the dashboard) when given. */
    private fun AppTest.openTradeHub(btc: String? = null, secondBtcWallet: Boolean = false): android.app.Activity {
        val host = verifiedUser()
        // fundAndRefresh makes the funded amount seen on the dashboard before the hub opens.
        if (btc != null) fundAndRefresh(host, localWallets().first { it.wallet.currency == "BTC" }, btc)
        if (secondBtcWallet) {
            // A single tap, awaited until exactly two BTC wallets exist locally.
            host.click(R.id.ivAddNewWallet)
            waitPro(host, "second BTC wallet", 30_000) { localWallets().count { it.wallet.currency == "BTC" } == 2 }
        }
        openTab(host, R.id.paymentsFragment)
        // Top-up opens the hub on simplexEnterAmountFragment with its tabs.
        host.click(R.id.llTopUp)
        waitPro(host, "trade hub") { host.proDestination == R.id.simplexEnterAmountFragment && host.shown(R.id.tabLayoutPayment) != null }
        return host
    }

    /**
     * Tabs are picked by index: in the tests below, 1 is Sell and 2 is exchange. The tab's view is
     * tapped as a finger would, not selected in code.
     */
    private fun android.app.Activity.openTradeTab(position: Int) {
        (shown(R.id.tabLayoutPayment) as TabLayout).getTabAt(position)!!.view.tap()
    }

    @Test
    fun buyBtcThroughProvider() {
        val host = openTradeHub()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        // The Buy page is ready once btnSend turns on.
        waitPro(host, "Buy page", 30_000) { host.shown(R.id.btnSend)?.isEnabled == true }
        host.click(R.id.btnSend)
        waitPro(host, "amount screen", 30_000) { host.proDestination == R.id.buyCryptoFragment && host.shown(R.id.keyboard) != null }
        // keys pressed less than a second apart: the screen asks the providers once, a second after the last key
        for (key in "100") {
            host.typeAmount(R.id.keyboard, "$key")
            // 900 ms of looper time per key keeps each key inside the second left by the one
            // before.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900))
        }
        idle(1500)
        // No provider selector yet, since no quote has been asked for.
        assertTrue("no quote while the amount is typed", host.shown(R.id.selectorProvider) == null)
        // With the 900 ms after the last key, these 200 ms of looper time make 1100, past the
        // second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        waitPro(host, "quote", 30_000) { host.shown(R.id.selectorProvider) != null && host.shown(R.id.btnNext)?.isEnabled == true }
        (host.shown(R.id.selectorProvider) as ViewGroup).getChildAt(0).performClick()
        // Simplex is picked from the provider list.
        tapProRow(host, R.id.rvSelectProviderList, "Simplex")
        waitPro(host, "Simplex quote", 30_000) { host.shown(R.id.selectorProvider)?.holds("Simplex") == true && host.shown(R.id.btnNext)?.isEnabled == true }
        // the chosen provider stays when the amount changes
        host.typeAmount(R.id.keyboard, "0")
        // Typing 0 makes the amount 1000, and Next goes off while that quote is pending.
        waitPro(host, "providers asked again") { host.shown(R.id.btnNext)?.isEnabled == false }
        // 1100 ms passes the one-second wait, so the providers are asked about 1000.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        waitPro(host, "quote for the new amount", 30_000) { host.shown(R.id.btnNext)?.isEnabled == true }
        // Simplex must still be the chosen provider for the new amount.
        assertTrue("provider after the amount changed: " + host.proScreenText(), host.shown(R.id.selectorProvider)!!.holds("Simplex"))
        host.click(R.id.btnNext)
        waitPro(host, "order preview", 30_000) { host.proDestination == R.id.simplexOrderPreviewFragment && host.shown(R.id.btnBuyPaymentPreview)?.isEnabled == true }
        // Hints of the five preview fields, in this order.
        assertEquals(listOf("Payment source", "Delivery", "Price", "Total fee", "Total"),
            listOf(R.id.tietPaymentMethod, R.id.tietDelivery, R.id.tietPrice, R.id.tietFee, R.id.tietTransferAmount).map { (host.shown(it) as TextView).hint.toString() })
        // The fee row opens its details, which must include the provider fee.
        host.click(R.id.clFee)
        waitPro(host, "fee details") { host.proScreenText().contains("Provider fee") }
        host.click(R.id.close)
        // Location permissions are granted before Buy is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.click(R.id.btnBuyPaymentPreview)
        // Casts the WebView's shadow to WebFormStandIn and returns it only once a form has been
        // posted to it, otherwise null.
        fun checkout() = (host.shown(R.id.webViewSimplex) as? WebView)?.let { shadowOf(it) as WebFormStandIn }?.takeIf { it.postedForm != null }
        waitPro(host, "Simplex checkout", 30_000) { host.proDestination == R.id.simplexPaymentWebViewFragment && checkout() != null }
        val history = serverAsUser("/api/transaction?wallet_id=" + btc.wallet.walletId)
        // At checkout, the server history holds a SELL_FIAT entry that is still WAITING.
        assertTrue(history, history.contains("SELL_FIAT") && history.contains("WAITING"))
        // the checkout, and the page it sends the payer back to once paid, are the server's
        assertTrue(checkout()!!.postedUrl, checkout()!!.postedUrl!!.startsWith(TestServer.root + "/"))
        // Splits the posted form on & and takes what follows the first = of return_url_success.
        // For example, a=1&return_url_success=V gives V.
        val paid = checkout()!!.postedForm!!.split('&').first { it.startsWith("return_url_success=") }.substringAfter('=')
        assertTrue(paid, paid.startsWith(TestServer.root + "/"))
        // Fetching the success page plays the payer's return after paying.
        URL(paid).readText()
        val after = serverAsUser("/api/transaction?wallet_id=" + btc.wallet.walletId)
        // After that return, no entry is WAITING any more.
        assertFalse(after, after.contains("WAITING"))
    }

    @Test
    fun sellBtcSendsItToTheProvider() {
        val host = openTradeHub("0.01")
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        // the Buy page's coin list lays out and a coin is picked
        host.click(R.id.flPayWithCrypto)
        // XRP is chosen on the Buy page before moving to Sell.
        tapProRow(host, R.id.rvCryptoCurrencies, "XRP")
        waitPro(host, "XRP to buy") { host.shown(R.id.flPayWithCrypto)?.findViewById<TextView>(R.id.tvItemName)?.text?.toString() == "XRP" }
        host.openTradeTab(1)
        waitPro(host, "Sell page", 30_000) { host.shown(R.id.btnNextSellCrypto)?.isEnabled == true }
        host.click(R.id.btnNextSellCrypto)
        waitPro(host, "sell amount", 30_000) { host.proDestination == R.id.sellAmountFragment && host.shown(R.id.keyboard) != null }
        // the system back key leaves the amount screen for the Sell page, as its back arrow does
        (host as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The system back key must land on the hub with Sell still ready.
        waitPro(host, "back to the Sell page", 30_000) { host.proDestination == R.id.simplexEnterAmountFragment && host.shown(R.id.btnNextSellCrypto)?.isEnabled == true }
        host.click(R.id.btnNextSellCrypto)
        waitPro(host, "sell amount again", 30_000) { host.proDestination == R.id.sellAmountFragment && host.shown(R.id.keyboard) != null }
        // Half of the 0.01 funded.
        host.typeAmount(R.id.keyboard, "0.005")
        waitPro(host, "quote", 30_000) { host.shown(R.id.selectorProvider) != null && host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)
        waitPro(host, "sell overview", 30_000) { host.proDestination == R.id.sellOverviewFragment && host.shown(R.id.btnOverviewSell)?.isEnabled == true }
        host.click(R.id.btnOverviewSell)
        waitPro(host, "provider page", 30_000) {
            // The provider page counts once the WebView's last loaded URL holds /widget/.
            host.proDestination == R.id.sellWebViewFragment && host.findViewById<WebView?>(R.id.wvSell)?.let { shadowOf(it).lastLoadedUrl }?.contains("/widget/") == true
        }
        // The page's back button leads on to the send step, not away from the sale.
        host.click(R.id.ivSellBack)
        waitPro(host, "send to the provider", 30_000) { host.proDestination == R.id.sellSendFragment && host.shown(R.id.btnSellSend)?.isEnabled == true }
        host.click(R.id.btnSellSend)
        // Selling 0.005 of 0.01 leaves 0.005, and the fee takes the balance under it.
        waitPro(host, "sent", 30_000) { serverBalance("BTC", btc.addressEntity.address!!) < BigDecimal("0.005") }
    }

    @Test
    fun pickingASellWalletWithNoAmountKeepsNextOff() {
        val host = openTradeHub("0.01", secondBtcWallet = true)
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        host.openTradeTab(1)
        waitPro(host, "Sell page", 30_000) { host.shown(R.id.btnNextSellCrypto)?.isEnabled == true }
        host.click(R.id.btnNextSellCrypto)
        waitPro(host, "sell amount", 30_000) { host.proDestination == R.id.sellAmountFragment && host.shown(R.id.keyboard) != null }
        // With no amount typed yet, Next must be off.
        assertFalse("Next before an amount", host.shown(R.id.btnNext)!!.isEnabled)
        // the wallet card opens the list once it has learnt that there are two BTC wallets: tapped until it does
        waitPro(host, "wallet list", 30_000) { host.proDestination == R.id.selectWalletDialog || host.click(R.id.cvWalletRootViewSmall).let { idle(500); false } }
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        waitPro(host, "wallet picked") { host.proDestination == R.id.sellAmountFragment }
        // Two seconds let any late update turn Next on before the check.
        idle(2000)
        assertFalse("Next after picking a wallet with no amount typed", host.shown(R.id.btnNext)!!.isEnabled)
    }

    @Test
    fun pickingTheChosenFiatAgainKeepsNextOn() {
        val host = openTradeHub()
        waitPro(host, "Buy page", 30_000) { host.shown(R.id.btnSend)?.isEnabled == true }
        // Reads the fiat already chosen, so the same one is picked again.
        val fiat = host.shown(R.id.flPayWithFiat)!!.findViewById<TextView>(R.id.tvItemName).text.toString()
        host.click(R.id.flPayWithFiat)
        tapProRow(host, R.id.rvDialogSimpleCurrencyChoose, fiat)
        waitPro(host, "back on the Buy page") { host.proDestination == R.id.simplexEnterAmountFragment }
        idle(2000)
        assertTrue("Next after picking $fiat again", host.shown(R.id.btnSend)!!.isEnabled)
    }

    @Test
    fun exchangeToACoinWhoseWalletsWereDeletedElsewhere() {
        // Passes or fails on what assertNothingUncaught checks around this block. Reaching the
        // amount screen is its only wait.
        assertNothingUncaught {
            val host = openTradeHub("0.01")
            // Prices are set before the exchange tab opens, so the pair gets a rate.
            for (p in listOf("bitcoin" to 43250, "ethereum" to 2280)) TestServer.admin("POST", "/admin/price", """{"id":"${p.first}","usd":${p.second}}""")
            host.openTradeTab(2)
            waitPro(host, "send currency", 30_000) { host.shown(R.id.currencySelectorViewReceive)?.isEnabled == true }
            host.click(R.id.currencySelectorViewReceive)
            waitPro(host, "a coin to receive", 30_000) { host.shown(R.id.clickableRegularHandler) != null }
            host.click(R.id.clickableRegularHandler)
            // The rate must end in ETH, so the coin picked to receive is ETH.
            waitPro(host, "pair with a rate", 30_000) { (host.shown(R.id.tvCurrencyPrice) as? TextView)?.text?.endsWith(" ETH") == true && host.shown(R.id.btnNext)?.isEnabled == true }
            // deleted on another device: the server lists no ETH wallet any more
            localWallets().filter { it.wallet.currency == "ETH" }.forEach { serverAsUser("/api/wallet/" + it.wallet.walletId, "DELETE") }
            // Next is tapped after the server has dropped the ETH wallets that the local list
            // still holds.
            host.click(R.id.btnNext)
            waitPro(host, "exchange amount", 30_000) { host.proDestination == R.id.fragmentExchangeAmount && host.shown(R.id.exchangeAmountKeyboard) != null }
            // Three seconds let the amount screen react to the missing wallets inside the checked
            // block.
            idle(3000)
        }
    }

    @Test
    fun exchangeBtcForAnotherCoin() {
        val host = openTradeHub("0.01")
        // The same two prices as above, so the rate below is fixed.
        for (p in listOf("bitcoin" to 43250, "ethereum" to 2280)) TestServer.admin("POST", "/admin/price", """{"id":"${p.first}","usd":${p.second}}""")
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        host.openTradeTab(2)
        waitPro(host, "send currency", 30_000) { host.shown(R.id.currencySelectorViewReceive)?.isEnabled == true }
        host.click(R.id.currencySelectorViewReceive)
        waitPro(host, "a coin to receive", 30_000) { host.shown(R.id.clickableRegularHandler) != null }
        host.click(R.id.clickableRegularHandler)
        waitPro(host, "pair with a rate", 30_000) { (host.shown(R.id.tvCurrencyPrice) as? TextView)?.text?.isNotBlank() == true && host.shown(R.id.btnNext)?.isEnabled == true }
        // 43250 / 2280 is 18.9692982456…, shown to 8 places as 18.96929825.
        assertEquals("1 BTC ≈ 18.96929825 ETH", host.textOf(R.id.tvCurrencyPrice))
        host.click(R.id.btnNext)
        waitPro(host, "exchange amount", 30_000) { host.proDestination == R.id.fragmentExchangeAmount && host.shown(R.id.exchangeAmountKeyboard) != null }
        host.typeAmount(R.id.exchangeAmountKeyboard, "0.005")
        // Lets the typed amount reach the screen before the quote is awaited.
        idle()
        waitPro(host, "quote", 30_000) { host.shown(R.id.btnNext)?.isEnabled == true }
        // a trailing zero is the same amount: the provider's quote (from_amount 0.005) still counts
        host.typeAmount(R.id.exchangeAmountKeyboard, "0")
        idle()
        // 0.0050 keeps the quote made for 0.005, so Next comes back on.
        waitPro(host, "quote for 0.0050", 30_000) { host.shown(R.id.providerView) != null && host.shown(R.id.btnNext)?.isEnabled == true }
        // Backspace returns the amount to 0.005.
        host.click(R.id.tvPinBackspace)
        idle()
        waitPro(host, "quote again", 30_000) { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)
        waitPro(host, "exchange overview", 30_000) { host.proDestination == R.id.fragmentExchangeOverview && host.shown(R.id.btnExchange)?.isEnabled == true }
        host.click(R.id.btnExchange)
        // Exchanging 0.005 of the funded 0.01 leaves 0.005, and the fee takes the balance under
        // it.
        waitPro(host, "exchanged", 30_000) { serverBalance("BTC", btc.addressEntity.address!!) < BigDecimal("0.005") }
        // The wallet's server history must hold an EXCHANGE_CRYPTO entry.
        assertTrue(serverAsUser("/api/transaction?wallet_id=" + btc.wallet.walletId).contains("EXCHANGE_CRYPTO"))
    }
}
