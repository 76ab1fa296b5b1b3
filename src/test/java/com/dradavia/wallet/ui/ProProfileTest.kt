/*
 * Drives the Pro profile drawer under Robolectric. Each test signs a fresh user up with signUpPro,
 * opens the drawer with openProDrawer and reaches a row with tapDrawerRow. It then checks the
 * screen that row leads to together with what the test server or SpModule now holds. The private
 * helpers type straight into the PersonalInfoInputField of a shown field and chain the personal
 * info steps: open, fill and save. Server state is read back as JSON through userGet, so a change
 * has to reach the server, not only the screen.
 */
package com.dradavia.wallet.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.allFragments
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.liteui.liteDestination
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.liteui.textOf
import com.dradavia.wallet.liteui.userGet
import com.dradavia.wallet.liteui.base.LiteUiActivity
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.custom.personal.PersonalInfoInputField
import com.dradavia.wallet.ui.dialog.earnings.WarningEarningsInfoDialog
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.messaging.MessagingActivity

class ProProfileTest : AppTest() {

    /**
     * Sets the text on the field's inner input instead of pressing keys. The cast and the !! throw
     * if the id is not shown or holds no input, which fails the test at once.
     */
    private fun Activity.type(fieldId: Int, text: String) {
        (shown(fieldId) as PersonalInfoInputField).input!!.setText(text)
    }

    /**
     * Opens the drawer itself, so it suits only a screen where the drawer is closed. The wait
     * needs both the destination and the email field, since the fragment can be current before its
     * views show.
     */
    private fun AppTest.openPersonalInfo(host: Activity) {
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlPersonalInfoItem)
        waitPro(host, "personal info") { host.proDestination == R.id.personalInfoFragment && host.shown(R.id.etEmail) != null }
    }

    /** Fills the personal info with a valid name and email and saves it; back on the dashboard. */
    private fun AppTest.savePersonalInfo(host: Activity, email: String) {
        host.type(R.id.etFirstName, "Ann")
        host.type(R.id.etLastName, "Lee")
        host.type(R.id.etEmail, email)
        // Save turns on only once all three fields validate, so a tap before this wait could do
        // nothing.
        waitPro(host, "save enabled") { host.shown(R.id.ivConfirmPersonalInfo)?.isEnabled == true }
        host.click(R.id.ivConfirmPersonalInfo)
        // The longer wait covers the save's round trip to the server before the screen closes back
        // to startFragment.
        waitPro(host, "saved and closed", 30_000) { host.proDestination == R.id.startFragment }
    }

    @Test
    fun personalInfoRefusesAnInvalidEmailAndSavesAValidOne() {
        val host = signUpPro(freshPhone())
        openPersonalInfo(host)
        host.type(R.id.etFirstName, "Ann")
        host.type(R.id.etLastName, "Lee")
        // Has no @, so the email check must keep save off.
        host.type(R.id.etEmail, "ann-at-example")
        // Lets the queued validation run before isEnabled is read.
        idle()
        assertFalse("an invalid email is refused", host.shown(R.id.ivConfirmPersonalInfo)!!.isEnabled)
        savePersonalInfo(host, "ann@example.com")
        // Reads the profile back from the server to prove the save went through, not only that the
        // screen closed.
        val profile = JsonParser.parseString(userGet("/api/user/profile")).asJsonObject
        assertEquals("ann@example.com", profile.get("email").asString)
        assertEquals("Ann", profile.get("first_name").asString)
        // The drawer is opened again after saving, and its name label must now carry the first
        // name.
        openProDrawer(host)
        waitPro(host, "name in the drawer") { host.textOf(R.id.tvProfileName).contains("Ann") }
    }

    @Test
    fun defaultFiatCurrencyIsChosenInTheDrawer() {
        val host = signUpPro(freshPhone())
        // a second choice applies too
        for (fiat in listOf("GBP", "EUR")) {
            // Each pass starts from openProDrawer, so after the first choice the avatar has to
            // show again for the second pass to begin.
            openProDrawer(host)
            tapDrawerRow(host, R.id.rlDefaultCurrencyItem)
            // tapProRow picks the dialog row by its text, here the currency code.
            tapProRow(host, R.id.rvDialogSimpleCurrencyChoose, fiat)
            // The server is checked before the drawer, so a label that changes without the save
            // reaching the server does not pass.
            waitPro(host, "$fiat the default on the server", 30_000) {
                JsonParser.parseString(userGet("/api/user/properties/fiat_currencies")).asJsonObject
                    .get("default_fiat_currency").asString == fiat
            }
            // The let yields null while the label is hidden, so the condition is false then, and a
            // missing view is never read.
            waitPro(host, "drawer shows $fiat", 30_000) { host.shown(R.id.tvDefaultCurrency)?.let { host.textOf(R.id.tvDefaultCurrency) } == fiat }
        }
    }

    @Test
    fun switchingToLiteRestartsInTheLite() {
        val host = signUpPro(freshPhone())
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlUiItem)
        // Switch is awaited enabled, not only shown, before it is tapped.
        waitPro(host, "UI choice") { host.proDestination == R.id.chooseUiFragment && host.shown(R.id.btnSwitch)?.isEnabled == true }
        host.click(R.id.btnSwitch)
        // The restart is looked for among activities started on the application, not on host.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitPro(host, "restart") { app.peekNextStartedActivity() != null }
        // The Lite choice is already stored when the restart is seen.
        assertEquals(UiVersion.LITE, SpModule.getUiVersion())
        val next = app.nextStartedActivity
        assertEquals(LiteUiActivity::class.java.name, next.component!!.className)
        // The started intent is replayed into a real LiteUiActivity, to see that Lite actually
        // comes up.
        val lite = Robolectric.buildActivity(LiteUiActivity::class.java, next).setup().get()
        // Lite destination ids live in the liteui R class, hence the full name.
        waitUntil(30_000, "Lite dashboard") { lite.liteDestination == com.dradavia.wallet.liteui.R.id.dashboardFragmentLite }
    }

    @Test
    fun latestNewsListOpensANewsPage() {
        // A unique title per run, so tapProRow cannot hit news left by another test. For example,
        // a phone ending 123456 gives Pro news 123456.
        val title = "Pro news " + freshPhone().takeLast(6)
        // Posted before sign-up, so the list already holds it when first loaded.
        TestServer.admin("POST", "/admin/news", """{"title":"$title","description":"Fees are lower this week."}""")
        val host = signUpPro(freshPhone())
        openProDrawer(host)
        tapDrawerRow(host, R.id.clLatestNewsItem)
        waitPro(host, "news list") { host.proDestination == R.id.latestNewsFragment }
        tapProRow(host, R.id.rvLatestNews, title)
        // The toolbar title must be this item's title, not just any news page.
        waitPro(host, "news page") { host.proDestination == R.id.webViewNewsFragment && host.textOf(R.id.tvToolbarTitle) == title }
        // The news reference is looked up on the server by title, since the screen does not show
        // it.
        val reference = JsonParser.parseString(userGet("/api/news/v1")).asJsonObject.getAsJsonArray("content")
            .map { it.asJsonObject }.first { it.get("title").asString == title }.get("reference").asString
        // Opening the page must add that reference to the read news kept in SpModule.
        waitPro(host, "news read") { SpModule.getReadNews().contains(reference) }
    }

    @Test
    fun earningsOpenOnceTheProfileIsFilled() {
        val host = signUpPro(freshPhone())
        openProDrawer(host)
        // Right after sign-up, the earnings row is absent from the open drawer.
        assertTrue("no rewards before the profile exists", host.shown(R.id.rlEarningsItem) == null)
        tapDrawerRow(host, R.id.rlPersonalInfoItem)
        // The drawer is already open here, so the steps of openPersonalInfo are repeated without
        // its openProDrawer.
        waitPro(host, "personal info") { host.proDestination == R.id.personalInfoFragment && host.shown(R.id.etEmail) != null }
        savePersonalInfo(host, "bo@example.org")
        openProDrawer(host)
        // The drawer is reopened after saving, and the row is awaited, since it shows only once
        // the profile exists.
        waitPro(host, "earnings item") { host.shown(R.id.rlEarningsItem) != null }
        tapDrawerRow(host, R.id.rlEarningsItem)
        waitPro(host, "earnings", 30_000) {
            // A new user has brought no friends, so the registered-friends message must hold a 0.
            host.proDestination == R.id.earningsFragment && host.shown(R.id.tvMainAmount) != null &&
                host.textOf(R.id.tvMainAmount).isNotBlank() && host.textOf(R.id.tvFriendsRegisteredMsg).contains("0")
        }
        // The tap on the withdrawal info must open WarningEarningsInfoDialog. It counts only once
        // resumed and once its description has text.
        host.click(R.id.withdrawalInfoLayout)
        waitPro(host, "below the payout threshold: the warning") {
            host.allFragments().any { it is WarningEarningsInfoDialog && it.isResumed } && host.shown(R.id.tvEarningsInfoDescription)
                ?.let { host.textOf(R.id.tvEarningsInfoDescription).isNotBlank() } == true
        }
    }

    @Test
    fun supportOpensTheChatOfTheUser() {
        // The phone is kept, since the chat screen must name this user.
        val phone = freshPhone()
        val host = signUpPro(phone)
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlSupport)
        // The chat is started from host, so host's shadow records the intent.
        waitPro(host, "chat started") { shadowOf(host).peekNextStartedActivity() != null }
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, chat.component!!.className)
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, chat).setup().get()
        // The first view of the chat's content must read Messaging, a line break, then this user's
        // phone.
        assertEquals("Messaging\n$phone", (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly. isShown is false
     * when the view or any parent is hidden, so hidden copies are skipped.
     */
    private fun View.withText(text: String): View? = if (this is TextView && isShown && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    @Test
    fun inAppUpdateIsDownloadedAndInstalled() {
        // Set before sign-up, so the app finds an update offered when it starts. The finally
        // clears it, so later tests see none even if this one fails.
        PlayUpdateStandIn.offeredVersion = 999
        try {
            val host = signUpPro(freshPhone())
            val store = PlayUpdateStandIn.store!!
            waitPro(host, "update flow started") { store.isConfirmationDialogVisible }
            // Accepting, the start of the download and its end are played in this order. The
            // install prompt is awaited only after all three.
            store.userAcceptsUpdate()
            store.downloadStarts()
            store.downloadCompletes()
            val install = host.getString(R.string.msg_install)
            // The prompt has no id here, so it is found by the msg_install string across the whole
            // window.
            waitPro(host, "install prompt") { host.window.decorView.withText(install) != null }
            host.window.decorView.withText(install)!!.tap()
            // Tapping the prompt must bring up the store's install screen.
            waitPro(host, "installing") { store.isInstallSplashScreenVisible }
        } finally {
            PlayUpdateStandIn.offeredVersion = null
        }
    }
}
