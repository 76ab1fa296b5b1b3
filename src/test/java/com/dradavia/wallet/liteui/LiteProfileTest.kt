package com.dradavia.wallet.liteui

import android.app.Activity
import android.webkit.WebView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.liteui.dialog.pin.SuccessChangePinBottomSheet
import com.dradavia.wallet.model.db.sp.SpModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@Config(shadows = [FirebaseMessagingStandIn::class], instrumentedPackages = ["com.google.firebase.messaging"])
class LiteProfileTest : AppTest() {

    private fun AppTest.openProfile(host: Activity) {
        host.click(R.id.ivUserAvatar)
        waitOn(host, "profile") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.rlExportWalletsItem) != null }
    }

    @Test
    fun changedPinUnlocksTheSameSession() {
        val host = signUpLite(freshPhone())
        val token = SpModule.getAccessToken()
        openProfile(host)
        host.click(R.id.rlChangePinItem)
        waitOn(host, "change PIN screen") { host.liteDestination == R.id.fragmentChangePinLite && host.shown(R.id.keyboardCreatePinCode) != null }
        host.typeOnKeypad(R.id.keyboardCreatePinCode, "246802246802")
        waitOn(host, "PIN changed") { host.allFragments().any { it is SuccessChangePinBottomSheet && it.isResumed } }
        assertEquals(R.id.fragmentProfileLite, host.liteDestination)
        assertEquals("246802", SpModule.getPin())
        assertEquals(token, SpModule.getAccessToken())
    }

    @Test
    fun termsOpenInTheWebView() {
        val host = signUpLite(freshPhone())
        openProfile(host)
        host.click(R.id.rlTermsAndConditions)
        waitOn(host, "terms") { host.liteDestination == R.id.fragmentTermsLite && host.shown(R.id.webViewTerms) != null }
        val web = host.shown(R.id.webViewTerms) as WebView
        waitUntil(what = "terms page") { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl.contains("terms-and-conditions"))
    }
}
