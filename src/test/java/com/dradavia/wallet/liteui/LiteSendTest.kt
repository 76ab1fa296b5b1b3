/*
 * Tests sending coins from a Lite wallet that fundedLiteUser has filled, destructured as host,
 * wallet id and address. The Bitcoin test walks the address check, the amount limits, the overview
 * and the send, then checks the server's balance and the wallet's history. The XRP test takes the
 * same screens with less checking and compares both parties' balances on the server after the
 * send.
 */
package com.dradavia.wallet.liteui

import android.widget.Button
import android.widget.EditText
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class LiteSendTest : AppTest() {

    /**
     * A well-formed Bitcoin address used as the recipient in sendBitcoin.
     */
    private val to = "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq"

    @Test
    fun sendBitcoin() {
        // Starts with 0.01 BTC, which the amount and balance checks below are worked against.
        val (host, walletId, address) = fundedLiteUser("BTC", "0.01")
        openCoinLite(host, "Bitcoin")
        host.click(R.id.btnSendWallet)
        waitOn(host, what = "address screen") { host.liteDestination == R.id.sendAddressFragment && host.shown(R.id.addressViewSendLite) != null }

        val field = host.shown(R.id.etEnterAddressLite) as EditText
        // A malformed address must keep Next disabled; idle lets the check run before the
        // assertion.
        field.setText("1notAnAddress")
        idle()
        assertFalse(host.shown(R.id.buttonNextAddressLite)!!.isEnabled)
        field.setText(to)
        waitOn(host, what = "valid address") { host.shown(R.id.buttonNextAddressLite)!!.isEnabled }
        host.click(R.id.buttonNextAddressLite)

        waitOn(host, what = "amount screen") { host.liteDestination == R.id.sendAmountFragment && host.shown(R.id.keyboardAmountSendLite) != null }
        // An amount of 1 BTC is over the 0.01 balance: Next is disabled and labelled as not enough
        // funds.
        host.typeAmount(R.id.keyboardAmountSendLite, "1")
        waitOn(host, what = "over the balance refused") { !host.shown(R.id.buttonAmountSendNextLite)!!.isEnabled }
        assertEquals(host.getString(com.dradavia.wallet.R.string.lbl_not_enough_funds), host.textOf(R.id.buttonAmountSendNextLite))
        // The backspace removes the 1, and "0.0" then gives zero, which keeps Next disabled but
        // puts its label back to Next.
        host.click(com.dradavia.wallet.R.id.tvPinBackspace)
        host.typeAmount(R.id.keyboardAmountSendLite, "0.0")
        idle()
        assertFalse("zero refused", host.shown(R.id.buttonAmountSendNextLite)!!.isEnabled)
        assertEquals(host.getString(com.dradavia.wallet.R.string.lbl_next), host.textOf(R.id.buttonAmountSendNextLite))
        // Appending "02" to "0.0" makes 0.002 BTC, within the balance.
        host.typeAmount(R.id.keyboardAmountSendLite, "02")
        waitOn(host, what = "amount accepted") { host.shown(R.id.buttonAmountSendNextLite)!!.isEnabled }
        host.click(R.id.buttonAmountSendNextLite)

        waitOn(host, what = "overview with fee") { host.liteDestination == R.id.sendOverviewLite && (host.shown(R.id.btnSendOverviewLite) as? Button)?.isEnabled == true }
        waitOn(host, "recipient shown") { host.textOf(R.id.tvWalletAddressToLite) == to }
        // the amount typed, shown in fiat at the coin's price
        waitOn(host, "amount reviewed") { host.textOf(R.id.tvMainAmount) == "$86.5" && host.textOf(R.id.tvSecondAmount) == "≈ 0.002 BTC" }
        host.click(R.id.btnSendOverviewLite)
        waitOn(host, timeoutMillis = 30_000, what = "sent") { host.shown(R.id.llTransactionConfirmedLite) != null }

        // The balance comes from the server's admin view of the address, not from the app.
        val balance = JsonParser.parseString(TestServer.admin("GET", "/admin/balance?coin=BTC&address=$address")).asJsonObject
            .get("balance").asBigDecimal
        // 0.01 less 0.002 leaves 0.008, so a balance strictly between 0.007 and 0.008 means a fee
        // above zero and below 0.001; on failure the message carries the wallet's history.
        assertTrue("balance $balance " + appGet("/api/transaction/?wallet_id=$walletId"), balance < BigDecimal("0.008") && balance > BigDecimal("0.007"))
        val history = appGet("/api/transaction/?wallet_id=$walletId").asJsonObject.getAsJsonArray("content")
        // Two entries: the funding and this send.
        assertEquals(2, history.size())
    }

    @Test
    fun sendXrp() {
        val xrpTo = "rHb9CJAWyB4rj91VRWn96DkukG4bwdtyTh"
        val (host, _, address) = fundedLiteUser("XRP", "30")
        openCoinLite(host, "XRP")
        host.click(R.id.btnSendWallet)
        waitOn(host, what = "address screen") { host.liteDestination == R.id.sendAddressFragment && host.shown(R.id.addressViewSendLite) != null }
        (host.shown(R.id.etEnterAddressLite) as EditText).setText(xrpTo)
        waitOn(host, what = "valid address") { host.shown(R.id.buttonNextAddressLite)!!.isEnabled }
        host.click(R.id.buttonNextAddressLite)
        waitOn(host, what = "amount screen") { host.liteDestination == R.id.sendAmountFragment && host.shown(R.id.keyboardAmountSendLite) != null }
        host.typeAmount(R.id.keyboardAmountSendLite, "5")
        waitOn(host, what = "amount accepted") { host.shown(R.id.buttonAmountSendNextLite)!!.isEnabled }
        host.click(R.id.buttonAmountSendNextLite)
        waitOn(host, what = "overview with fee") { host.liteDestination == R.id.sendOverviewLite && (host.shown(R.id.btnSendOverviewLite) as? Button)?.isEnabled == true }
        // Read before the send, so the recipient's gain is measured whatever it already held.
        val before = serverBalance("XRP", xrpTo)
        host.click(R.id.btnSendOverviewLite)
        waitOn(host, timeoutMillis = 30_000, what = "sent") { host.shown(R.id.llTransactionConfirmedLite) != null }
        // compareTo ignores BigDecimal scale, so 35 and 35.0 count as equal, where equals would
        // not.
        assertEquals(0, (before + BigDecimal("5")).compareTo(serverBalance("XRP", xrpTo)))
        // 30 less the 5 sent is 25, so falling below that shows a fee was also paid.
        assertTrue(serverBalance("XRP", address) < BigDecimal("25"))
    }
}
