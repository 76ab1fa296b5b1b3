/*
 * Tests the Pro Payments tab end to end: sending, requesting, repeating a deposit, contacts,
 * recent transactions and sends started by scanning a QR code. Each test gets a user from signUp
 * or verifiedUser and funds a wallet through fund. It then drives the screens by id, waiting on
 * the nav destination and on button states. Sends are checked against the test server's balances
 * and history through serverBalance and serverAsUser, so the coins must actually move.
 * scanFromGallery draws a real QR bitmap, hands it to GalleryStandIn and walks the scan screen's
 * gallery tab, so the app reads the code from an image.
 */
package com.dradavia.wallet.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.GalleryStandIn
import com.dradavia.wallet.liteui.labelled
import com.dradavia.wallet.liteui.serverBalance
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.liteui.typeAmount
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.dradavia.wallet.model.util.contact.People
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

class ProSendTest : AppTest() {

    /**
     * Recipient address shared by the send, contact and scan tests.
     */
    private val to = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"

    @Test
    fun sendsBtcFromPaymentsTab() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        val from = btc.addressEntity.address!!
        // 0.01 BTC covers 0.001 plus a fee, but not the 1 typed below.
        fund(btc, "0.01")
        openTab(host, R.id.paymentsFragment)
        host.click(R.id.llSend)
        // verifyPhrase runs after Send is tapped and before the wallet list.
        verifyPhrase(host)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        waitPro(host, "address screen") { host.proDestination == R.id.addressFragment && host.shown(R.id.etEnterAddress) != null }

        (host.shown(R.id.etEnterAddress) as EditText).setText("not-an-address")
        // Lets validation run on the typed text before Next is read.
        idle()
        assertFalse("an invalid address is refused", host.shown(R.id.btnNext)!!.isEnabled)
        (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", to))
        // Paste reads the clipboard set on the line before.
        host.click(R.id.cardViewButtonPaste)
        waitPro(host, "valid address") { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)

        waitPro(host, "amount screen") { host.proDestination == R.id.amountFragment && host.shown(R.id.keyboard) != null }
        // 1 BTC is a hundred times the 0.01 balance, so Next turns off and shows the
        // not-enough-funds label.
        host.typeAmount(R.id.keyboard, "1")
        waitPro(host, "more than the balance refused") {
            (host.shown(R.id.btnNext) as Button).let { !it.isEnabled && it.text == host.getString(R.string.lbl_not_enough_funds) }
        }
        // One backspace clears the single digit, so the next amount is typed from empty.
        host.click(R.id.tvPinBackspace)
        host.typeAmount(R.id.keyboard, "0.001")
        waitPro(host, "amount accepted") { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)

        // A shown processingView and an enabled send button mean the fee has been worked out.
        waitPro(host, "overview with fee", 30_000) {
            host.proDestination == R.id.overviewFragment && host.shown(R.id.processingView) != null && host.shown(R.id.btnSendOverview)?.isEnabled == true
        }
        // The recipient's balance is read first, so the check below measures only this send.
        val before = serverBalance("BTC", to)
        host.click(R.id.btnSendOverview)
        waitPro(host, "sent", 30_000) { serverBalance("BTC", to) > before }
        // compareTo ignores scale, so 0.0010 and 0.001 count as equal, where equals would not.
        assertEquals(0, serverBalance("BTC", to).compareTo(before + "0.001".toBigDecimal()))
        // 0.01 less 0.001 is 0.009, and the fee takes the sender below that.
        assertTrue(serverBalance("BTC", from) < "0.009".toBigDecimal())
        // The wallet's server history must name the recipient.
        assertTrue(serverAsUser("/api/transaction?wallet_id=" + btc.wallet.walletId).contains(to))
    }

    @Test
    fun requestShowsAddressAndQrWithAmount() {
        val host = verifiedUser()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        val address = btc.addressEntity.address!!
        openTab(host, R.id.paymentsFragment)
        host.click(R.id.llRequest)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        // The address must show both as text and inside the QR.
        waitPro(host, "address and its QR", 30_000) {
            (host.shown(R.id.tvWalletAddress) as? TextView)?.text?.toString() == address && host.qrText(R.id.ivQrCode)?.contains(address) == true
        }
        host.click(R.id.btnEnterAmount)
        host.click(R.id.ivChangeCurrency)
        (host.shown(R.id.etEditedAmount) as EditText).setText("0.5")
        // After 0.5 is typed, the QR must keep the address and gain the amount.
        waitPro(host, "QR with the amount", 30_000) { host.qrText(R.id.ivQrCode)?.let { it.contains(address) && it.contains("amount=0.5") } == true }
    }

    @Test
    fun repeatedDepositRequestsItsAmount() {
        // a price whose 40 XRP is whole cents, held for the hour: the repeat hands on the deposit's fiat amount
        TestServer.admin("POST", "/admin/price", """{"id":"ripple","usd":0.61}""")
        val host = verifiedUser()
        // At 0.61 USD, 40 XRP is 24.40, a whole number of cents.
        fund(localWallets().first { it.wallet.currency == "XRP" }, "40")
        openTab(host, R.id.paymentsFragment)
        // Row 0 is the deposit just funded.
        tapProRowAt(host, R.id.rvRecentTransactions, 0)
        // Repeat in the row's popup opens a request for that deposit.
        tapOnPopup(R.id.llClickableContainerRepeat)
        waitPro(host, "QR with the amount", 30_000) { host.qrText(R.id.ivQrCode)?.contains("amount=40") == true }
        // the QR drawn before the amount came must not land over it
        idle(2000)
        // Checked again after two seconds of idling, so a late redraw would have shown.
        assertTrue(host.qrText(R.id.ivQrCode)!!.contains("amount=40"))
    }

    @Test
    fun paymentsTabShowsContactsAndRecentTransactions() {
        val host = verifiedUser()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fund(btc, "0.01")
        // runBlocking makes the test wait for the contact book's save before the tab loads.
        runBlocking {
            App.localDbInstance.contactBook().savePeople(People().apply { name = "Alice"; addresses = arrayListOf(ContactAddress(to, "BTC")) })
        }
        openTab(host, R.id.paymentsFragment)
        // Details in the deposit's popup opens the transaction screen, and back returns to the
        // tab.
        tapProRowAt(host, R.id.rvRecentTransactions, 0)
        tapOnPopup(R.id.llClickableContainerDetails)
        waitPro(host, "the deposit's details") { host.proDestination == R.id.transactionFragment }
        (host as ComponentActivity).onBackPressedDispatcher.onBackPressed()

        // The contact row is found by its name in rvContacts.
        waitPro(host, "the contact's row") { host.row(R.id.rvContacts, R.id.tvContactName, "Alice") != null }
        // A contact row shows neither the saved label nor the address label. The message is the
        // screen text, to show what was there.
        assertTrue(host.proScreenText(), host.shown(R.id.tvContactWasSaved) == null && host.shown(R.id.tvAddressContact) == null)
        tapProRow(host, R.id.rvContacts, "Alice")
        tapOnPopup(R.id.llClickableContainerSend)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        // Choosing Send and then the wallet carries both the contact's name and address onto the
        // address screen.
        waitPro(host, "send to the contact") { host.proDestination == R.id.addressFragment && host.proScreenText().let { it.contains("Alice") && it.contains(to) } }

        // a contact's send given up at the wallet list leaves no recipient for a plain send
        (host as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // This second contact send is dropped at the wallet list, closed with its own close
        // button.
        tapProRow(host, R.id.rvContacts, "Alice")
        tapOnPopup(R.id.llClickableContainerSend)
        waitPro(host, "wallet list") { host.shown(R.id.ivCloseDialogSelectWallet) != null }
        host.click(R.id.ivCloseDialogSelectWallet)
        waitPro(host, "payments") { host.proDestination == R.id.paymentsFragment && host.shown(R.id.llSend) != null }
        host.click(R.id.llSend)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        waitPro(host, "address screen") { host.proDestination == R.id.addressFragment }
        // Lets the address screen fill in anything it keeps before the field is read.
        idle()
        // The field must be empty. A null, when the field is not shown, fails too.
        assertEquals("recipient of a plain send: " + host.proScreenText(), "", (host.shown(R.id.etEnterAddress) as? EditText)?.text?.toString())
    }

    @Test
    fun recentTransactionsListOpensFromPayments() {
        val host = verifiedUser()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        // Three deposits of different sizes, so each row can be told apart by its amount.
        listOf("0.01", "0.02", "0.03").forEach { fund(btc, it) }
        openTab(host, R.id.paymentsFragment)
        // Three items, with index 2 being show more, means two transaction rows come first.
        waitPro(host, "show more", 30_000) { (host.shown(R.id.rvRecentTransactions) as? RecyclerView)?.adapter?.itemCount == 3 }
        tapProRowAt(host, R.id.rvRecentTransactions, 2) // show more
        waitPro(host, "all recent transactions", 30_000) {
            // scrollToRow scrolls until a row's amount matches, so all three deposits must be in
            // the full list.
            host.proDestination == R.id.recentTransactionsFragment && listOf("+ 0.01 BTC", "+ 0.02 BTC", "+ 0.03 BTC").all { scrollToRow(host, R.id.rvRecentTransactions, R.id.tvAmountTransaction, it) != null }
        }
        // The tap goes to the row's clickable handler, not to the row itself.
        scrollToRow(host, R.id.rvRecentTransactions, R.id.tvAmountTransaction, "+ 0.02 BTC")!!.findViewById<View>(R.id.viewClickableHandler).tap()
        tapOnPopup(R.id.llClickableContainerDetails)
        waitPro(host, "its details") { host.proDestination == R.id.transactionFragment && (host.shown(R.id.tvStatusTransaction) as? TextView)?.text?.isNotEmpty() == true }
    }

    /** On the send address screen, scans a QR code holding the text from the gallery. */
    private fun scanFromGallery(host: Activity, text: String) {
        val size = 400
        // Reading the gallery needs the storage permission granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // encode gives a bit matrix of the same 400 by 400 size.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        GalleryStandIn.install(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            // Each set module becomes a black pixel, and the rest white.
            for (x in 0 until size) for (y in 0 until size) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        })
        waitPro(host, "address screen") { host.proDestination == R.id.addressFragment && host.shown(R.id.cardViewButtonScanQr) != null }
        host.click(R.id.cardViewButtonScanQr)
        // The scan screen must show its tabs before one can be picked.
        waitPro(host, "scan screen") { host.proDestination == R.id.restoreWalletQrFragment && host.shown(R.id.tabLayoutRestoreWalletQr) != null }
        (host.shown(R.id.tabLayoutRestoreWalletQr) as TabLayout).getTabAt(1)!!.select()
        // Tab 1 is the gallery. Its list must hold exactly the one installed image, and that item
        // must be labelled.
        waitPro(host, "gallery") { (host.shown(R.id.rvGallery) as? RecyclerView)?.takeIf { it.childCount == 1 }?.getChildAt(0)?.labelled() == true }
        (host.shown(R.id.rvGallery) as RecyclerView).getChildAt(0).tap()
    }

    @Test
    fun scannedAddressFillsTheSendAddress() {
        val host = verifiedUser()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        openTab(host, R.id.paymentsFragment)
        host.click(R.id.llSend)
        tapProRow(host, R.id.rvSelectWalletList, btc.wallet.name!!)
        // a QR code holding only ":" is no address: the user is back on the address, which is not accepted
        scanFromGallery(host, ":")
        // The scanned text lands in the address field as it is.
        waitPro(host, "back on the address with the scanned text") { host.proDestination == R.id.addressFragment && (host.shown(R.id.etEnterAddress) as? TextView)?.text?.toString() == ":" }
        assertFalse(host.shown(R.id.btnNext)!!.isEnabled)
        scanFromGallery(host, to)
        // a valid scanned address takes the user on to the amount, for that address
        waitPro(host, "amount for the scanned address", 30_000) {
            // Any argument equal to the address is accepted, so the check does not rely on a key
            // name.
            host.proDestination == R.id.amountFragment && host.proNav.currentBackStackEntry?.arguments?.let { a -> a.keySet().any { a.get(it) == to } } == true
        }
    }

    @Test
    fun scannedTokenAmountIsInTheTokensDecimals() {
        val host = verifiedUser()
        // bindUsdtFromCurrencyDialog adds a USDT wallet, found next by its token title.
        bindUsdtFromCurrencyDialog(host)
        val usdt = localWallets().first { it.token?.title == "USDT" }
        waitDashboard(host, 30_000, "USDT row") { host.proDestination == R.id.startFragment && host.row(R.id.rvWallets, R.id.tvWalletName, usdt.wallet.name!!) != null }
        host.row(R.id.rvWallets, R.id.tvWalletName, usdt.wallet.name!!)!!.tapWalletRow()
        waitPro(host, "USDT wallet screen") { host.proDestination == R.id.walletFragment && host.shown(R.id.llSend) != null }
        host.click(R.id.llSend)
        // USDT has 6 decimal places: 1500000 of its smallest unit is 1.5 USDT
        scanFromGallery(host, "ethereum:${usdt.token!!.contract}/transfer?address=0x5aaeb6053f3e94c9b9a09f33669435e7ef1beaed&uint256=1500000")
        // The code carries both the address and the amount, so the flow goes past those screens
        // straight to the overview.
        waitPro(host, "overview with the scanned amount", 30_000) {
            host.proDestination == R.id.overviewFragment && host.proNav.currentBackStackEntry?.arguments?.getSerializable("TAG_AMOUNT_OVERVIEW") != null
        }
        // stripTrailingZeros makes BigDecimal.equals ignore scale, so 1.500000 equals 1.5.
        assertEquals(BigDecimal("1.5"), (host.proNav.currentBackStackEntry!!.arguments!!.getSerializable("TAG_AMOUNT_OVERVIEW") as BigDecimal).stripTrailingZeros())
    }
}
