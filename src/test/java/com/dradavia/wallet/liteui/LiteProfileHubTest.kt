/*
 * Drives the rows of the Lite profile against the test server. The tests cover personal info,
 * which is saved only with a complete email; an avatar picked through the gallery's pick intent
 * and uploaded; earnings for a user whose profile holds a name and email; the support chat; the
 * biometrics switch; and the switch to the Pro UI, which must restart into MainActivity. Each test
 * signs up a fresh phone, opens the profile, and waits on screen or server state before asserting.
 */
package com.dradavia.wallet.liteui

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.ui.base.MainActivity
import com.dradavia.wallet.liteui.custom.edittextwithframe.EditTextWithFrame
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.proDestination
import com.dradavia.wallet.ui.serverAsUser
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import zendesk.messaging.MessagingActivity

class LiteProfileHubTest : AppTest() {

    /**
     * The shown view must be an EditTextWithFrame with a non-null input; anything else fails the
     * cast or the null check.
     */
    private fun Activity.field(id: Int) = (shown(id) as EditTextWithFrame).input!!

    @Test
    fun personalInfoIsSavedOnlyWithAValidEmail() {
        val phone = freshPhone()
        val host = signUpLite(phone)
        openProfile(host)
        host.click(R.id.rlPersonalInfoItem)
        waitUntil(what = "personal info") { host.liteDestination == R.id.fragmentPersonalInfoLite && host.shown(R.id.etFirstName) != null }

        host.field(R.id.etFirstName).setText("Ann")
        host.field(R.id.etLastName).setText("Lee")
        // An address with nothing after the "@" counts as incomplete.
        host.field(R.id.etEmail).setText("ann.lee@")
        idle()
        // Apply stays unclickable while the email is incomplete, even with both names filled.
        assertFalse((host.shown(R.id.ivApply) as ImageView).isClickable)

        host.field(R.id.etEmail).setText("ann.lee@example.org")
        waitUntil(what = "save enabled") { host.shown(R.id.ivApply)?.isClickable == true }
        host.click(R.id.ivApply)
        waitUntil(what = "back on profile") { host.liteDestination == R.id.fragmentProfileLite }

        // The server's profile record and the app's local copy in Keystore must both hold the
        // saved values.
        val saved = JsonParser.parseString(userGet("/api/user/profile")).asJsonObject
        assertEquals("Ann", saved.get("first_name").asString)
        assertEquals("ann.lee@example.org", saved.get("email").asString)
        assertEquals("ann.lee@example.org", Keystore.personalInfo?.email)
        waitUntil(what = "name on profile") { host.textOf(R.id.tvProfileName).contains("Ann") }
    }

    @Test
    fun avatarPickedFromTheGalleryIsUploaded() {
        // The gallery provider is registered before sign-up, so the pick has a photo to return.
        GalleryStandIn.install()
        val host = signUpLite(freshPhone())
        openProfile(host)
        host.click(R.id.ivProfileAvatar)
        // peek leaves the request queued; the next line takes it and answers it with RESULT_OK and
        // the gallery photo's URI, as a picker would.
        waitUntil(what = "gallery pick") { shadowOf(host).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, Intent().setData(GalleryStandIn.photoUri))
        // Polls the avatar call until it returns without throwing.
        waitUntil(what = "avatar on the server") { runCatching { userGet("/api/user/avatar") }.isSuccess }
    }

    @Test
    fun earningsOpenForARewardsProfile() {
        val host = signUpLite(freshPhone())
        // Fills the profile with names and email on the server as this user before the profile
        // screen loads it, and only then is the earnings row awaited.
        serverAsUser("/api/user/profile", "POST", """{"first_name":"Bo","last_name":"Ray","email":"bo@example.org"}""")
        openProfile(host)
        waitUntil(what = "earnings row") { host.shown(R.id.rlEarningItem) != null }
        host.click(R.id.rlEarningItem)
        waitUntil(what = "earnings") { host.liteDestination == R.id.fragmentTotalEarning && host.shown(R.id.tvMainAmount) != null }
        // A new user has brought in no friends, so the message must contain "0".
        waitUntil(what = "points") { host.textOf(R.id.tvMainAmount).isNotBlank() && host.textOf(R.id.tvFriendsRegisteredMsg).contains("0") }
    }

    @Test
    fun supportOpensTheChat() {
        val host = signUpLite(freshPhone())
        openProfile(host)
        host.click(R.id.rlSupport)
        waitUntil(what = "chat started") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(MessagingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun biometricsSwitchIsStored() {
        // Reaches the Robolectric shadow behind the system BiometricManager so the device reports
        // usable biometrics.
        val biometrics = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        // the shadow answers success to a strong authenticator only (a weak one comes back as its own code)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val host = signUpLite(freshPhone())
        openProfile(host)
        waitUntil(what = "biometrics option") { host.shown(R.id.switchBiometrics) != null }
        // Compares against the value stored before the tap, so the check holds whichever default
        // the app starts from.
        val before = SpModule.isBiometricsEnabled
        host.click(R.id.switchBiometrics)
        waitUntil(what = "biometrics stored") { SpModule.isBiometricsEnabled == !before }
        assertEquals(!before, (host.shown(R.id.switchBiometrics) as SwitchCompat).isChecked)
    }

    @Test
    fun switchingToProRestartsInThePro() {
        val host = signUpLite(freshPhone())
        openProfile(host)
        host.click(R.id.rlUiItem)
        waitUntil(what = "UI choice") { host.liteDestination == R.id.chooseUiFragmentLite && host.shown(R.id.btnSwitch)?.isEnabled == true }
        host.click(R.id.btnSwitch)
        // The restart is started on the application, not on the host activity, so it is looked for
        // there.
        waitUntil(what = "restart") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        // The Pro choice must already be stored when the restart happens.
        assertEquals(UiVersion.PRO, SpModule.getUiVersion())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val pro = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The Pro screen counts as reached once its navigation has a destination other than the
        // splash.
        waitUntil(what = "Pro screen") { pro.proDestination != null && pro.proDestination != com.dradavia.wallet.R.id.splashFragment }
    }
}
