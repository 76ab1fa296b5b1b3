/*
 * Tests Lite sign-up and the screens around it. The tests cover the wallets sign-up leaves locally
 * and on the server, an install from an invite, a wrong and then a resent SMS code, and an app
 * version below the server's minimum. Each test starts from a fresh phone number, so the server's
 * records of earlier tests do not interfere.
 */
package com.dradavia.wallet.liteui

import android.content.Intent
import android.os.Looper
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.dialog.update.UpdateApplicationBottomSheet
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.model.network.getRegistrationClientHeaders
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import zendesk.messaging.MessagingActivity

class LiteSignUpTest : AppTest() {

    @Test
    fun signUpCreatesPinAndDefaultWallets() {
        val phone = freshPhone()
        val host = signUpLite(phone)
        assertEquals(R.id.dashboardFragmentLite, host.liteDestination)
        // The registration headers built for this phone must carry non-blank data and salt values.
        assertTrue(getRegistrationClientHeaders(phone).let { it["X-Data"]!!.isNotBlank() && it["X-Data-Salt"]!!.isNotBlank() })
        // Reads the local wallets through the DAO inside runBlocking.
        val local = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }
        val codes = local.map { it.wallet.currency }
        assertTrue("local wallets $codes", codes.containsAll(listOf("BTC", "XRP")))
        val spaces = JsonParser.parseString(userGet("/api/wallet/spaces")).asJsonObject
        assertEquals(1, spaces.size())
        // The single space's wallets count must equal the number of wallets stored locally.
        val onServer = spaces.entrySet().first().value.asJsonObject.get("wallets").asInt
        assertEquals(local.size, onServer)
    }

    @Test
    fun installFromAnInviteRegistersWithTheInvitersCode() {
        val inviter = freshPhone()
        signUpLite(inviter)
        // The invite code is generated on the server as the inviter, with the inviter's access
        // token.
        val code = JsonParser.parseString(userGet("/api/rewards/generate", "POST")).asJsonObject.get("code").asString
        idle(3000) // the dashboard's loads finish before the phone is handed on
        wipeAppData()
        // A friend installs the app from the inviter's link: the SDK hands the app the link's data on the first launch.
        AppsFlyerStandIn.listener!!.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Non-organic", "af_referrer_uid" to code))
        val friend = freshPhone()
        signUpLite(friend)
        val users = JsonParser.parseString(TestServer.admin("GET", "/admin/users")).asJsonArray.map { it.asJsonObject }
        fun id(phone: String) = users.first { it.get("phone").asString == phone }.get("user_id").asString
        // The friend's referred_by must be the inviter's user_id, looked up by phone in the admin
        // user list.
        assertEquals(id(inviter), users.first { it.get("phone").asString == friend }.get("referred_by").asString)
    }

    @Test
    fun wrongSmsCodeIsRefusedAndResentCodeIsAccepted() {
        val host = launch()
        val phone = freshPhone()
        enterPhoneLite(host, phone)
        host.click(R.id.ivSupport)
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can read it
        // on the next line.
        waitUntil(what = "chat started") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(MessagingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        val first = smsCode(phone)
        // Each digit is raised by one modulo 10, so "4096" becomes "5107" and differs from the
        // real code in every digit.
        host.typeOnKeypad(R.id.keyboardPin, first.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        val codeFields = { host.shown(R.id.singleCodeView)!!.allEditTexts() }
        // Cleared code fields show the wrong code was refused, and the screen stays on
        // verification.
        waitUntil(what = "wrong code cleared") { codeFields().all { it.text.isEmpty() } }
        assertEquals(R.id.fragmentVerificationCodeLite, host.liteDestination)

        assertNull("resend before its timer", host.shown(R.id.cardViewResendCode))
        // Advancing the main looper's clock by 31 seconds lets the resend timer run out, which
        // brings the resend card on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        host.click(R.id.cardViewResendCode)
        // The resend succeeded once the server holds a code different from the first.
        waitUntil(what = "a new code") { smsCode(phone) != first }
        host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
        waitOn(host, "PIN creation") { host.liteDestination == R.id.fragmentCreatePinLite }
    }

    @Test
    fun appBelowServerMinimumVersionIsSentToTheStore() {
        // The server's minimum version is raised above the app's; the finally block resets it
        // whatever happens, so later tests are not blocked.
        TestServer.admin("POST", "/admin/min_version", """{"version":"99.0"}""")
        try {
            val host = launch()
            waitOn(host, "phone screen") { host.shown(R.id.keyboardEnterPhoneNumber) != null }
            host.typeOnKeypad(R.id.keyboardEnterPhoneNumber, freshPhone().drop(1))
            idle()
            host.click(com.dradavia.wallet.R.id.tvPinBackspace)
            waitOn(host, "update sheet") { host.allFragments().any { it is UpdateApplicationBottomSheet && it.isResumed } }
            // The update sheet keeps the app on the phone screen instead of moving on to the SMS
            // code.
            assertEquals(R.id.fragmentPhoneNumberLite, host.liteDestination)
            host.click(R.id.buttonMarket)
            val store = shadowOf(host).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The sheet's button must open APP_MARKET_URL with a view intent.
            assertEquals(AuthEntryPoint.APP_MARKET_URL, store.dataString)
        } finally {
            TestServer.admin("POST", "/admin/min_version", """{"version":""}""")
        }
    }
}
