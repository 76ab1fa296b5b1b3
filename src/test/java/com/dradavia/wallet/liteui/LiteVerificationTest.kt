/*
 * Uploads a driver licence through the Lite profile's verification screens, taking one image from
 * the gallery page and one from the camera page, then checks the stored document on the server.
 * The flow is a strict order of steps: document-type sheet, image pager counting 1/2 then 2/2, and
 * upload back on the verification screen.
 */
package com.dradavia.wallet.liteui

import android.Manifest
import android.view.SurfaceView
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradavia.wallet.AppTest
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSurfaceView
import java.util.Locale

class LiteVerificationTest : AppTest() {

    @Test
    fun driverLicenceFromGalleryAndCameraIsUploaded() {
        GalleryStandIn.install()
        // Both permissions are granted before sign-up, so neither the camera nor the gallery page
        // stops at a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

        val host = signUpLite(freshPhone())
        host.click(R.id.ivUserAvatar)
        waitUntil(what = "profile") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.rlPersonalInfoItem) != null }
        // The row is hidden outside the dev/uat build types (ProfileLiteVm.isVerificationItemMenuVisible); its click opens the screen.
        host.findViewById<View>(R.id.rlVerificationItem).performClick()
        waitUntil(what = "no documents yet") { host.liteDestination == R.id.fragmentVerification && host.shown(R.id.btnUpload) != null }
        // With no documents yet, the button carries the plain upload label.
        assertEquals(host.getString(com.dradavia.wallet.R.string.lbl_upload), host.textOf(R.id.btnUpload))

        host.click(R.id.btnUpload)
        waitUntil(what = "document type sheet") { host.shown(R.id.autoCompleteTextView) != null && host.shown(R.id.cvDriverLicense) != null }
        (host.shown(R.id.autoCompleteTextView) as AutoCompleteTextView).setText(Locale("", "DE").displayCountry)
        // Lets the country text's effects settle before the document type is chosen.
        idle()
        host.click(R.id.cvDriverLicense)
        waitUntil(what = "next enabled") { host.shown(R.id.btnNext)?.isEnabled == true }
        host.click(R.id.btnNext)
        // A driver licence takes two images, and the counter starts at the first of them.
        waitUntil(what = "image screen") { host.liteDestination == R.id.fragmentDocImage && host.shown(R.id.tvCounter) != null && host.textOf(R.id.tvCounter) == "1/2" }

        (host.shown(R.id.viewPager) as ViewPager).currentItem = 1
        // On the gallery page, the test waits until the first row is bound before tapping it.
        waitUntil(what = "gallery image") { (host.shown(R.id.rvList) as? RecyclerView)?.findViewHolderForAdapterPosition(0) != null }
        (host.shown(R.id.rvList) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        (host.shown(R.id.viewPager) as ViewPager).currentItem = 0
        // After the gallery pick, the counter moves to 2/2 on the camera page.
        waitUntil(what = "camera page, second image") { host.shown(R.id.btnCapture) != null && host.textOf(R.id.tvCounter) == "2/2" }
        val surface = host.shown(R.id.surfaceView) as SurfaceView
        val holder = (shadowOf(surface) as ShadowSurfaceView).fakeSurfaceHolder
        // Robolectric never creates the surface, so every registered callback is told
        // surfaceCreated on the fake holder, going over a copy of the list, so the camera can
        // capture.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        host.click(R.id.btnCapture)

        waitUntil(30_000, "uploaded") { host.liteDestination == R.id.fragmentVerification && host.shown(R.id.groupSuccessfullyUploaded) != null }
        val reUpload = host.getString(com.dradavia.wallet.R.string.lbl_re_upload)
        waitUntil(what = "document card") { host.shown(R.id.verificationCardView) != null && host.shown(R.id.btnUpload) != null && host.textOf(R.id.btnUpload) == reUpload }
        val doc = JsonParser.parseString(userGet("/api/verification/document")).asJsonObject
        // The server must hold the chosen type, and the country code matching the name set in the
        // field.
        assertEquals("DRIVER_LICENSE", doc.get("type").asString)
        assertEquals("DE", doc.get("country_code").asString)
    }
}
