/*
 * Robolectric UI tests that take the app, against a test server, through the details screen of a
 * BTC transaction. Each test starts from its own signUp(). It reaches the details in one of three
 * ways: from the wallet history (openDeposit), from a push message delivered to FcmService, or
 * from the not completed transaction dialog (openCancelDialog). Results are checked three ways: on
 * the navigation destination and shown views, on the server's JSON read through serverAsUser, and
 * on the device database behind App.localDbInstance. Two tests change shared state before the
 * screens read it: one deletes the stored BTC rate, the other resets the once-per-process flag in
 * TransactionHelperKt by reflection.
 */
package com.dradavia.wallet.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.notification.FcmService
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.personal.PersonalInfoInputField
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ProTransactionTest : AppTest() {

    /** Signs up, funds the BTC wallet and opens that deposit from the wallet's history ([beforeOpening] runs just before). */
    private fun openDeposit(beforeOpening: () -> Unit = {}): Pair<Activity, WalletWithAddressesEntity> {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        // The amount funded here becomes the history row text "+ 0.1 BTC" looked up below, so the
        // two must change together.
        fundAndRefresh(host, btc, "0.1")
        // The hook runs after funding but before the wallet is opened, so local data it changes is
        // in place when the screens first read it.
        beforeOpening()
        host.row(R.id.rvWallets, R.id.tvWalletName, btc.wallet.name!!)!!.tapWalletRow()
        waitUntil(30_000, "history") { host.row(R.id.rvListTransactions, R.id.tvAmountTransaction, "+ 0.1 BTC") != null }
        // The row is found again by its text, and its viewClickableHandler overlay is tapped
        // rather than the row view itself.
        host.row(R.id.rvListTransactions, R.id.tvAmountTransaction, "+ 0.1 BTC")!!.findViewById<View>(R.id.viewClickableHandler).tap()
        // The wait requires the category card as well as the destination, so callers can click it
        // as soon as this returns.
        waitUntil(30_000, "transaction screen") { host.proDestination == R.id.transactionFragment && host.shown(R.id.cardViewCategory) != null }
        return host to btc
    }

    /**
     * The server's own record of one transaction, addressed by wallet id and transaction number,
     * parsed as a JSON object for the checks below.
     */
    private fun serverTransaction(walletId: String, number: String) =
        JsonParser.parseString(serverAsUser("/api/transaction/$walletId/$number")).asJsonObject

    @Test
    fun depositDetailsTakeCategoryAndNoteAndOpenExplorer() {
        val (host, btc) = openDeposit()
        // The account's only funding is the 0.1 BTC deposit, so the first transaction stored for
        // the wallet is taken as that deposit.
        val number = runBlocking { App.localDbInstance.transactionDao().getTransactionsForWallet(btc.wallet.walletId) }!!.first().transactionId

        host.click(R.id.cardViewCategory)
        waitUntil(30_000, "categories") { host.proDestination == R.id.categoryDialog && host.row(R.id.rvCategories, R.id.tvCategoryName, "Food & Drinks") != null }
        host.row(R.id.rvCategories, R.id.tvCategoryName, "Food & Drinks")!!.tap()
        // The server keeps the category as the code "FOOD", while the screen shows the label "Food
        // & Drinks"; the test checks both.
        waitUntil(30_000, "category saved") { serverTransaction(btc.wallet.walletId, number).toString().contains("\"FOOD\"") }
        waitUntil(30_000, "category shown") { (host.shown(R.id.tvSelectorCategory) as? TextView)?.text?.trim() == "Food & Drinks" }

        val note = (host.shown(R.id.etNoteBody) as PersonalInfoInputField).input!!
        note.setText("lunch money")
        // The keyboard's Done action ends the edit as a user would; the server record is then
        // checked for the note text.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil(30_000, "note saved") { serverTransaction(btc.wallet.walletId, number).toString().contains("lunch money") }

        host.click(R.id.cvViewWebViewDetail)
        waitUntil(30_000, "explorer") { host.proDestination == R.id.webViewTransactionFragment }
        val txid = serverTransaction(btc.wallet.walletId, number).get("txid").asString
        // The explorer counts as loaded once the WebView's last loaded URL ends with the server's
        // txid, so the txid must be the last part of that URL.
        waitUntil(30_000, "explorer page") { host.findViewById<WebView?>(R.id.webViewTransaction)?.let { shadowOf(it).lastLoadedUrl }?.endsWith(txid) == true }
    }

    @Test
    fun depositWithNoStoredRateShowsZeroAsItsValueNow() {
        // the device holds no BTC price (not fetched yet): the value now is unknown, not 0.1 of the fiat
        val (host, _) = openDeposit { App.localDbInstance.openHelper.writableDatabase.execSQL("DELETE FROM ExchangeRateEntity WHERE currencyCode = ?", arrayOf("BTC")) }
        // The expected "→ $" value is built with toFiatAmountString, so it follows the app's own
        // fiat formatting of zero rather than a fixed literal.
        waitPro(host, "value now shown as zero", 30_000) {
            (host.shown(R.id.tvFiatAmount) as? TextView)?.text?.endsWith("→ \$" + BigDecimal.ZERO.toFiatAmountString()) == true
        }
    }

    @Test
    fun senderAddressSavedAsContact() {
        val (host, _) = openDeposit()
        // The sender is the member row whose add-to-address button is shown; it is looked up
        // afresh on each call rather than kept as a view.
        fun sender() = (host.shown(R.id.rvMembersTransaction) as? RecyclerView)?.let { list ->
            (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<View>(R.id.idAddToAddress)?.isShown == true }
        }
        waitUntil(30_000, "sender with its save button") { sender()?.textOf(R.id.tvWalletAddress)?.isNotBlank() == true }
        val address = sender()!!.textOf(R.id.tvWalletAddress)
        sender()!!.findViewById<View>(R.id.idAddToAddress).tap()
        waitUntil(30_000, "save address screen") { host.proDestination == R.id.saveAddressFragment && host.shown(R.id.contactNameLayout) != null }
        val layout = host.shown(R.id.contactNameLayout)!!
        val t = SystemClock.uptimeMillis()
        // A raw DOWN at (5, 5) followed by an UP 50 ms later is sent through dispatchTouchEvent,
        // so the layout's own touch handling runs, not only a click listener.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitUntil(30_000, "name field") { host.shown(R.id.etNewContactName) != null }
        (host.shown(R.id.etNewContactName) as EditText).setText("Alice")
        // A width above zero means the save icon has been laid out before it is clicked.
        waitUntil(30_000, "save button") { (host.shown(R.id.ivAddNewContact)?.width ?: 0) > 0 }
        host.click(R.id.ivAddNewContact)
        waitUntil(30_000, "contact saved with the address") {
            // The contact must hold exactly one address, the one read from the sender row.
            runBlocking { App.localDbInstance.contactBook().getPeople("Alice") }?.addresses?.map { it.address } == listOf(address)
        }
        waitUntil(30_000, "back on the transaction") { host.proDestination == R.id.transactionFragment }
    }

    /** The wallet names and addresses the transaction screen lists as its members. */
    private fun Activity.members() = (shown(R.id.rvMembersTransaction) as? RecyclerView)?.let { list ->
        (0 until list.childCount).map(list::getChildAt).flatMap { listOf(it.textOf(R.id.tvWalletName), it.textOf(R.id.tvWalletAddress)) }
    }.orEmpty()

    @Test
    fun pushedDepositOpensItsDetails() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        // The admin funding call answers with the new transaction's number; the push below carries
        // that number and the wallet id.
        val number = JsonParser.parseString(TestServer.admin("POST", "/admin/fund", """{"coin":"BTC","address":"${btc.addressEntity.address}","amount":"0.0333"}"""))
            .asJsonObject.get("transaction_number").asString
        // the backend's push, as FCM hands it to the app's messaging service
        val push = """{"type":"TRANSACTION","title":"Incoming","body":"0.0333 BTC","data":{"transaction_number":"$number","wallet_id":"${btc.wallet.walletId}"}}"""
        // The service is created directly and handed the message, so no FCM connection is
        // involved; the push JSON travels under the "message" data key.
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("message" to push)).build())
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(host.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Title and text are joined with " / " so one assertion checks both.
        assertEquals("Incoming / 0.0333 BTC", "${posted.extras.getString(Notification.EXTRA_TITLE)} / ${posted.extras.getString(Notification.EXTRA_TEXT)}")
        // a device targeting Android 12 or later refuses a pending intent that does not say it is immutable
        assertTrue(shadowOf(posted.contentIntent).flags and PendingIntent.FLAG_IMMUTABLE != 0)

        // the user taps it: the app starts over from LaunchActivity with the notification's intent
        val tapped = launch(shadowOf(posted.contentIntent).savedIntent)
        verifyPhrase(tapped)
        // The details show the amount with no space after the sign ("+0.0333 BTC"), unlike the
        // history row format "+ 0.1 BTC". The wallet's name and address must both be among the
        // listed members.
        waitPro(tapped, "pushed deposit's details", 30_000) { tapped.proDestination == R.id.transactionFragment &&
            (tapped.shown(R.id.tvDiffAmount) as? TextView)?.text == "+0.0333 BTC" && btc.wallet.name in tapped.members() && btc.addressEntity.address in tapped.members() }
    }

    /** Opens a waiting card purchase from the not completed transaction dialog and asks to cancel it; returns its wallet and number. */
    private fun openCancelDialog(): Triple<Activity, WalletWithAddressesEntity, String> {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        waitUntil(30_000, "dashboard") { host.shown(R.id.pullToRefreshDashboard) != null }
        // a card purchase the provider has not paid yet: a waiting deposit to the wallet
        val quote = JsonParser.parseString(serverAsUser("/api/payment/MOONPAY/sell_fiat/quote", "POST",
            """{"fiat_currency":"USD","amount":"100","digital_currency":"BTC"}""")).asJsonObject.get("quote_id").asString
        // Paying the quote into the wallet creates the waiting deposit that the dialog should
        // report.
        serverAsUser("/api/payment/MOONPAY/sell_fiat/pay", "POST", """{"quote_id":"$quote","wallet_id":"${btc.wallet.walletId}"}""")
        // The first entry of "content" is taken as the purchase just made on this fresh account.
        val transaction = JsonParser.parseString(serverAsUser("/api/transaction?wallet_id=${btc.wallet.walletId}")).asJsonObject
            .getAsJsonArray("content")[0].asJsonObject
        // The amount is kept as the server's string and formatted with toCryptoAmountString below,
        // so the expected text matches the app's formatting.
        val amount = transaction.get("amount").asString
        // the app looks for not completed transactions once per process: this is a new one
        Class.forName("com.dradavia.wallet.model.helper.TransactionHelperKt")
            .getDeclaredField("isCheckedNotCompletedTransactionsForCurrentSession").apply { isAccessible = true }.setBoolean(null, false)

        // With the flag reset, a dashboard refresh is what the test relies on to raise the dialog.
        host.pullToRefresh(R.id.pullToRefreshDashboard)
        waitUntil(30_000, "not completed dialog") { host.shown(R.id.btnNotCompletedTrComplete) != null }
        // The screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(host.proScreenText(), host.proScreenText().contains(host.getString(R.string.lbl_not_completed_transaction_message)))
        host.click(R.id.btnNotCompletedTrComplete)
        // the transaction is known to the server only: its details show what the server holds
        waitPro(host, "its details", 30_000) { host.proDestination == R.id.transactionFragment && host.shown(R.id.btnTransactionComplete) != null &&
            (host.shown(R.id.tvDiffAmount) as? TextView)?.text == "+${amount.toCryptoAmountString()} BTC" && btc.wallet.name in host.members() }
        host.click(R.id.btnTransactionComplete)
        waitUntil(30_000, "cancel dialog") { host.shown(R.id.btnCancelTransaction) != null }
        assertTrue(host.proScreenText(), host.proScreenText().contains(host.getString(R.string.lbl_cancel_transaction_title)))
        // The number is the server's transaction_number string, the key that the device lookups
        // and the cancel request use.
        return Triple(host, btc, transaction.get("transaction_number").asString)
    }

    @Test
    fun notCompletedTransactionDialogOpensItAndItIsCancelled() {
        val (host, btc) = openCancelDialog()
        host.click(R.id.btnCancelTransaction)
        // Any "DECLINED" in the wallet's list counts; the wallet holds only this purchase.
        waitUntil(30_000, "declined on the server") { serverAsUser("/api/transaction?wallet_id=${btc.wallet.walletId}").contains("DECLINED") }
        waitUntil(30_000, "back from the details") { host.proDestination != R.id.transactionFragment }
    }

    @Test
    fun failedCancelKeepsTheTransaction() {
        val (host, btc, number) = openCancelDialog()
        fun stored() = runBlocking { App.localDbInstance.transactionDao().getTransactionById(btc.wallet.walletId, number) } != null
        // The transaction must be on the device first, otherwise the final assertion would prove
        // nothing.
        waitUntil(30_000, "transaction on the device") { stored() }
        // it was cancelled meanwhile on another device: this request fails
        serverAsUser("/api/transaction/$number/cancel", "POST")
        host.click(R.id.btnCancelTransaction)
        waitUntil(30_000, "cancel dialog closed") { host.shown(R.id.btnCancelTransaction) == null }
        // A second of idling gives the app time to act on the failed request before the device
        // copy is checked.
        idle(1000)
        assertTrue("the transaction is still on the device", stored())
    }
}
