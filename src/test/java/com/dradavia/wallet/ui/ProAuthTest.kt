/*
 * Walks the Pro sign-up, sign-in and lock flows on Robolectric against the server replacement. The
 * admin endpoints read SMS codes, raise the minimum version, and block or unblock a phone. Some
 * tests drive the main looper's clock by hand to pass timers. Robolectric only records activity
 * starts. `startedActivity` therefore waits for a matching recorded intent. Tests needing the PIN
 * lock build CheckPinActivity from that intent themselves and feed its result back where the flow
 * needs it.
 */
package com.dradavia.wallet.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.allEditTexts
import com.dradavia.wallet.liteui.allFragments
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.smsCode
import com.dradavia.wallet.liteui.tapRow
import com.dradavia.wallet.liteui.typeOnKeypad
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.ui.auth.phone.UpdateAppNeededDialog
import com.dradavia.wallet.ui.base.MainActivity
import com.dradavia.wallet.ui.custom.EnterSeedView
import com.dradavia.wallet.ui.dialog.permission.PermissionWarningDialog
import com.dradavia.wallet.ui.dialog.result.success.PinCodeChangedDialog
import com.dradavia.wallet.ui.pin.check.CheckPinActivity
import com.dradavia.wallet.ui.pin.check.controller.finishAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import java.time.Duration

/**
 * Typed twice in a row on the new-PIN keypad, once to enter it and once to confirm it.
 */
private const val NEW_PIN = "975310"

/**
 * Tests that change the server replacement's global settings restore them in a finally block, so
 * later tests start from the default.
 */
class ProAuthTest : AppTest() {

    @Test
    fun signUpCreatesPinAndWalletsAndShowsDashboard() {
        // Stops at the phrase backup, before it is done.
        toBackupPro(freshPhone())
        // Restarted before the backup is done, the app shows the backup of the phrase again.
        val host = launch()
        waitPro(host, "backup again") {
            // The words shown must equal the stored phrase, word for word and in order.
            host.proDestination == R.id.registerExportWalletFragment &&
                (host.shown(R.id.enterSeedView) as? EnterSeedView)?.elementsText == Keystore.getMnemonic().split(" ")
        }
        passBackupPro(host)
        assertTrue(host is MainActivity)
        // The PIN typed during sign-up is the one stored.
        assertEquals(PRO_PIN, SpModule.getPin())
        val codes = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }.map { it.wallet.currency }
        assertTrue("local wallets $codes", codes.containsAll(listOf("BTC", "XRP")))
        // Counts adapter items, not views, so rows scrolled off screen count too; 0 while the list
        // is not shown or has no adapter.
        fun rows(id: Int) = (host.shown(id) as? RecyclerView)?.adapter?.itemCount ?: 0
        // The app must show at least as many currency tabs as there are currency codes among the
        // local wallets.
        waitUntil(what = "currency tabs and wallet rows") { rows(R.id.rvCurrencies) >= codes.size && rows(R.id.rvWallets) > 0 }
    }

    @Test
    fun appBelowServerMinimumVersionIsAskedToUpdate() {
        // A minimum version of "99.0" is set before launch, so the app counts as outdated.
        TestServer.admin("POST", "/admin/min_version", """{"version":"99.0"}""")
        try {
            val host = launchPro()
            waitPro(host, "phone screen") { host.proDestination == R.id.authFragment && host.shown(R.id.keyboardEnterPhoneNumber) != null }
            host.typeOnKeypad(R.id.keyboardEnterPhoneNumber, freshPhone().drop(1))
            idle()
            host.click(R.id.tvPinBackspace)
            // The update dialog counts only once resumed, not merely added.
            waitPro(host, "update dialog") { host.allFragments().any { it is UpdateAppNeededDialog && it.isResumed } }
            // The app must stay on the phone screen under the dialog.
            assertEquals(R.id.authFragment, host.proDestination)
            assertTrue(host.proScreenText(), host.proScreenText().contains(host.getString(R.string.lbl_update_needed_message)))
            host.click(R.id.btnOpenMarket)
            val store = startedActivity { it.action == Intent.ACTION_VIEW }
            // The market button must open exactly the app's store URL.
            assertEquals(AuthEntryPoint.APP_MARKET_URL, store.dataString)
        } finally {
            // An empty version lifts the minimum for the tests that follow.
            TestServer.admin("POST", "/admin/min_version", """{"version":""}""")
        }
    }

    @Test
    fun wrongSmsCodeIsRefusedAndResentCodeIsAccepted() {
        val phone = freshPhone()
        val host = launchPro()
        enterPhonePro(host, phone)
        val first = smsCode(phone)
        typeWrongCode(host, first)
        // A wrong code keeps the user on the code screen and stores no access token.
        assertEquals(R.id.signUpFragment, host.proDestination)
        assertTrue(SpModule.getAccessToken().isBlank())

        // Moves the main looper's clock on by 31 seconds, running whatever the screen posted for
        // that span, before the resend tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        host.click(R.id.cardViewResendCode)
        // A resend must produce a code different from the first one.
        waitPro(host, "a new code") { smsCode(phone) != first }
        host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
        waitPro(host, "PIN creation") { host.proDestination == R.id.createPinCodeFragment }
    }

    @Test
    fun tooManyWrongCodesShowTheServerErrorAndGoBackToThePhone() {
        val phone = freshPhone()
        val host = launchPro()
        enterPhonePro(host, phone)
        val code = smsCode(phone)
        typeWrongCode(host, code)
        typeWrongCode(host, code)
        // The third wrong code is typed without waiting for the screen to clear it. The server's
        // refusal is expected to end the attempt.
        host.typeOnKeypad(R.id.keyboardPin, wrong(code))
        waitPro(host, "error dialog", 30_000) {
            (host.shown(R.id.tvErrorMessage) as? TextView)?.text == "Too many wrong codes, start the registration again"
        }
        // After the error the app must be back on the phone screen, with the dialog still open
        // until Cancel.
        waitPro(host, "phone screen") { host.proDestination == R.id.authFragment }
        host.click(R.id.btnCancel)
        waitPro(host, "error dialog closed") { host.shown(R.id.tvErrorMessage) == null }
    }

    @Test
    fun relaunchOpensDashboardAndIdleMinuteLocksUntilThePin() {
        signUpPro(freshPhone())
        val again = launch()
        waitPro(again, "dashboard on relaunch") { again.proDestination == R.id.startFragment }
        // A relaunch is a new app process, where no PIN-exempt process (e.g. a phrase check of an earlier test) runs.
        finishAll()
        // Counts as user interaction just before the 61 seconds pass without any, after which the
        // lock must be requested.
        touch(again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val intent = startedActivity { it.component?.className == CheckPinActivity::class.java.name }
        // Robolectric only records the start, so the lock activity is built and set up from the
        // recorded intent.
        val lock = Robolectric.buildActivity(CheckPinActivity::class.java, intent).setup().get()
        idle()

        // A PIN the test treats as wrong; the lock must clear it and stay open.
        lock.typeOnKeypad(R.id.keyboardCheckPin, "135799")
        waitUntil(what = "wrong PIN cleared") { lock.shown(R.id.singleCodeView)!!.allEditTexts().all { it.text.isEmpty() } }
        assertFalse("a wrong PIN is refused", lock.isFinishing)
        // One more second of looper time lets the screen finish reacting to the wrong PIN before
        // the right one is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        lock.typeOnKeypad(R.id.keyboardCheckPin, PRO_PIN)
        waitUntil(what = "unlocked") { lock.isFinishing }
        // Unlocking with the right PIN must finish the lock with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    @Test
    fun reLoginGoesOnAfterAFingerprint() {
        val phone = freshPhone()
        val host = signUpPro(phone)
        openProDrawer(host)
        // Turns biometrics on, so the later sign-in asks for a fingerprint.
        host.click(R.id.switchBiometrics)
        // The server refuses the user's session: the app ends it and starts again.
        TestServer.admin("POST", "/admin/block", """{"phone":"$phone"}""")
        launch()
        // The blocked session must end in a restart whose intent asks for the blocked dialog.
        startedActivity { it.hasExtra(MainActivity.OPEN_BLOCKED_DIALOG) }
        // Unblocks the phone, so the next sign-in can succeed.
        TestServer.admin("POST", "/admin/block", """{"phone":"$phone","blocked":false}""")
        val again = launch()
        enterPhonePro(again, phone)
        again.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
        val intent = startedActivity { it.component?.className == CheckPinActivity::class.java.name }
        val lock = Robolectric.buildActivity(CheckPinActivity::class.java, intent).setup().get()
        // The lock must show its fingerprint view and have a prompt open before the prompt is
        // answered.
        waitUntil(what = "fingerprint prompt") { lock.shown(R.id.tvPinFingerprint) != null && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil(what = "unlocked") { lock.isFinishing }
        // The lock's result is delivered back to the sign-in activity by hand, as Robolectric does
        // not return it on its own.
        shadowOf(again).receiveResult(intent, shadowOf(lock).resultCode, null)
        waitPro(again, "dashboard") { again.proDestination == R.id.startFragment }
    }

    @Test
    fun pinIsChangedFromTheProfileDrawer() {
        val host = signUpPro(freshPhone())
        // Read before the change, to prove the PIN change leaves the phrase as it was.
        val phrase = Keystore.getMnemonic()
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlChangePinItem)
        waitPro(host, "new PIN screen") { host.proDestination == R.id.editPinCodeFragment && host.shown(R.id.keyboardCreatePinCode) != null }
        host.typeOnKeypad(R.id.keyboardCreatePinCode, NEW_PIN + NEW_PIN)
        waitPro(host, "PIN changed", 30_000) { host.allFragments().any { it is PinCodeChangedDialog && it.isResumed } }
        assertEquals(NEW_PIN, SpModule.getPin())
        assertEquals(phrase, Keystore.getMnemonic())
    }

    @Test
    fun termsOpenFromTheProfileDrawer() {
        val host = signUpPro(freshPhone())
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlTermsAndConditions)
        waitPro(host, "terms page") {
            host.proDestination == R.id.termsFragment &&
                host.findViewById<WebView?>(R.id.webViewTerms)?.let { shadowOf(it).lastLoadedUrl }?.contains("terms-and-conditions") == true
        }
        host.click(R.id.ivBackTerms)
        waitPro(host, "back on the dashboard") { host.proDestination == R.id.startFragment }
    }

    @Test
    fun deniedCameraIsExplainedWithAWayToTheSettings() {
        val host = signUp()
        fund(localWallets().first { it.wallet.currency == "BTC" }, "0.01")
        openTab(host, R.id.paymentsFragment)
        host.click(R.id.llSend)
        verifyPhrase(host)
        tapRow(host, R.id.rvSelectWalletList, "BTC")
        waitPro(host, "address screen") { host.proDestination == R.id.addressFragment && host.shown(R.id.cardViewButtonScanQr) != null }
        host.click(R.id.cardViewButtonScanQr)
        // The scanner must ask for a permission as soon as it opens.
        waitPro(host, "scanner") { host.proDestination == R.id.restoreWalletQrFragment && shadowOf(host).lastRequestedPermission != null }
        val request = shadowOf(host).lastRequestedPermission
        // The request must name the camera permission alone.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // Answers with -1, PackageManager.PERMISSION_DENIED, as if the user had refused.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        // The rationale's text is the denied-permission message with the camera label filled in.
        val message = host.getString(R.string.msg_permission_denied_by_user, host.getString(R.string.lbl_camera))
        waitPro(host, "rationale") {
            host.allFragments().any { it is PermissionWarningDialog && it.isResumed } &&
                (host.shown(R.id.tvMessagePermissions) as? TextView)?.text == message
        }
        host.click(R.id.btnSettingsPermission)
        val settings = startedActivity { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        // The settings intent must point at this app's own details page.
        assertEquals("package:" + host.packageName, settings.dataString)
    }

    /**
     * Adds 1 to every digit modulo 10, so each digit differs from the real one; e.g. "1909"
     * becomes "2010".
     */
    private fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    /** Types a wrong code and waits until the code screen has refused and cleared it, its shake done. */
    private fun typeWrongCode(host: Activity, code: String) {
        host.typeOnKeypad(R.id.keyboardPin, wrong(code))
        waitPro(host, "wrong code cleared", 30_000) {
            host.shown(R.id.singleCodeView)!!.allEditTexts().all { it.text.isEmpty() }
        }
        // One more second of looper time after the fields are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A touch on the screen, which the app counts as the user's interaction. */
    private fun touch(host: Activity) {
        // Down and up at (5, 5), 50 ms apart, with the same down time.
        val t = SystemClock.uptimeMillis()
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        host.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /** The activity start the app asked for that matches, awaited. */
    private fun startedActivity(match: (Intent) -> Boolean): Intent {
        // Activity starts recorded by Robolectric on the application are read one at a time from
        // its queue.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        waitUntil(what = "activity start") {
            // Takes recorded starts until one matches, discarding those that don't, and breaks
            // when the queue is empty so waitUntil can try again later.
            while (found == null) found = (app.nextStartedActivity ?: break).takeIf(match)
            found != null
        }
        // Once waitUntil returns, `found` holds the matching intent.
        return found!!
    }
}
