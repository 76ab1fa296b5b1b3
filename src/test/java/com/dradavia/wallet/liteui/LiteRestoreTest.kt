/*
 * Tests what a signed-up user can do on a new phone with only their written-down phrase.
 * onNewDevice signs a user up, keeps the phrase from Keystore, wipes the app data and walks the
 * phone, SMS code and PIN screens to the choice between restoring and new wallets. Each test takes
 * one path from that choice: new wallets, a typed phrase, a QR image from the gallery, a live
 * camera frame, or a refused camera permission. The restore paths end in assertRestored, which
 * checks the dashboard, the stored phrase, its verified flag and the server's space count.
 * onNewDevice must run first, because phone and phrase are only set there.
 */
package com.dradavia.wallet.liteui

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Color
import android.hardware.Camera
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.liteui.custom.seed.EnterSeedViewLite
import com.dradavia.wallet.liteui.dialog.error.restore.IncorrectMnemonicEnterSeedBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.permission.PermissionWarningBottomSheetDialog
import com.dradavia.wallet.liteui.custom.scanner.QrCodeScannerViewLite
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.core.BarcodeScannerView
import me.dm7.barcodescanner.core.CameraPreview
import me.dm7.barcodescanner.core.CameraWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera

/**
 * Native graphics mode gives bitmaps real pixel storage, which the setPixel calls in qrOfPhrase
 * and the getPixel calls in cameraScanRestores depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiteRestoreTest : AppTest() {

    /**
     * Set by onNewDevice; being lateinit, reading it before that call throws.
     */
    private lateinit var phone: String
    /**
     * The words of the phrase, in order; assertRestored and qrOfPhrase join them back with single
     * spaces.
     */
    private lateinit var phrase: List<String>

    /**
     * Signs a user up (its wallets now on the server), then starts over as on a new phone with the user's
     * written-down phrase: the same phone number, a new PIN, and the choice between restoring and new wallets.
     */
    private fun onNewDevice(): Activity {
        phone = freshPhone()
        signUpLite(phone)
        // Read before wipeAppData, which drops the phrase Keystore caches, so this is the only
        // copy the test keeps.
        phrase = Keystore.getMnemonic().split(" ")
        // A new phone starts from empty prefs, files and database, so the app cannot find the
        // signed-up user locally.
        wipeAppData()
        val host = launch()
        enterPhoneLite(host, phone)
        host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
        waitOn(host, "PIN creation") { host.liteDestination == R.id.fragmentCreatePinLite && host.shown(R.id.keyboardCreatePinCode) != null }
        // The PIN goes in twice, once to create and once to confirm, so the keypad gets 12 digits.
        host.typeOnKeypad(R.id.keyboardCreatePinCode, LITE_PIN + LITE_PIN)
        // Reaching this choice instead of the dashboard shows that the server knows the phrase of
        // this phone's user.
        waitOn(host, "restore or create", 30_000) { host.liteDestination == R.id.restoreWalletFragment && host.shown(R.id.btnRestoreMyWallets) != null }
        return host
    }

    /**
     * Runs after every test, so a later test's new user is not sent to restore by phrase hashes
     * cached for this one.
     */
    @After
    fun leaveNoCachedHashes() = dropCachedPhraseHashes()

    /**
     * Expects the host on the restore-or-create screen, as onNewDevice leaves it.
     */
    private fun openScanner(host: Activity) {
        host.click(R.id.btnRestoreMyWallets)
        waitOn(host, "scan screen") { host.liteDestination == R.id.restoreWalletQrFragmentLite && host.shown(R.id.tabLayoutRestoreWalletQr) != null }
    }

    private fun assertRestored(host: Activity) {
        waitOn(host, "dashboard", 30_000) { host.liteDestination == R.id.dashboardFragmentLite }
        // The restored phrase must match word for word what sign-up stored.
        assertEquals(phrase.joinToString(" "), Keystore.getMnemonicInternal())
        assertTrue(SpModule.isVerifiedMnemonic())
        // One space: restoring reuses the wallets already on the server, while
        // newDeviceCanStartWithNewWallets expects two.
        assertEquals(1, JsonParser.parseString(userGet("/api/wallet/spaces")).asJsonObject.size())
    }

    /**
     * Renders the joined phrase as a size-by-size QR bitmap, black for set modules and white
     * otherwise; for 400 that is 160,000 setPixel calls.
     */
    private fun qrOfPhrase(size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(phrase.joinToString(" "), BarcodeFormat.QR_CODE, size, size)
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until size) for (y in 0 until size) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    @Test
    fun newDeviceCanStartWithNewWallets() {
        val host = onNewDevice()
        host.click(R.id.btnCreateNewWallets)
        waitOn(host, "dashboard", 30_000) { host.liteDestination == R.id.dashboardFragmentLite }
        // Two spaces: the one from sign-up plus the one created for the new wallets.
        assertEquals(2, JsonParser.parseString(userGet("/api/wallet/spaces")).asJsonObject.size())
    }

    @Test
    fun typedPhraseRestoresAndWrongPhrasesAreRefused() {
        val host = onNewDevice()
        openScanner(host)
        waitOn(host, "phrase entry button") { host.shown(R.id.btnEnterMnemonic) != null }
        host.click(R.id.btnEnterMnemonic)
        waitOn(host, "phrase entry") { host.liteDestination == R.id.restoreWalletSeedFragmentLite && host.shown(R.id.enterSeedView) != null }
        // The fields in view order; type sets field i to word i, so a list of 12 words fills every
        // field.
        val fields = (host.shown(R.id.enterSeedView) as EnterSeedViewLite).allEditTexts()
        fun type(words: List<String>) {
            words.forEachIndexed { i, word -> fields[i].setText(word) }
            idle()
        }

        // Eleven right words and one that is not a word keep the restore button disabled.
        type(phrase.dropLast(1) + "notaword")
        assertFalse(host.shown(R.id.btnRestoreWallet)!!.isEnabled)

        // Twelve real words, alternating "zoo" and "abandon", enable the button, but the phrase as
        // a whole is refused with the incorrect-mnemonic dialog.
        type(List(12) { if (it % 2 == 0) "zoo" else "abandon" })
        host.click(R.id.btnRestoreWallet)
        waitOn(host, "unknown phrase refused") { host.allFragments().any { it is IncorrectMnemonicEnterSeedBottomSheetDialog && it.isResumed } }
        // The dialog must be gone from every fragment manager before the fields are typed again.
        host.click(R.id.btnScanAgain)
        waitOn(host, "refusal closed") { host.allFragments().none { it is IncorrectMnemonicEnterSeedBottomSheetDialog } }

        type(phrase)
        host.click(R.id.btnRestoreWallet)
        assertRestored(host)
    }

    @Test
    fun qrImageFromTheGalleryRestores() {
        val host = onNewDevice()
        // GalleryStandIn.install gets the phrase's 400 x 400 QR before the scanner opens, and read
        // permission is granted, so the gallery tab has an image to list.
        GalleryStandIn.install(qrOfPhrase(400))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Tab 1 is the gallery page; the pager is then scrolled by one page width so that page
        // lies in the window.
        openScanner(host)
        (host.shown(R.id.tabLayoutRestoreWalletQr) as TabLayout).getTabAt(1)!!.select()
        (host.shown(R.id.viewPager) as ViewPager).let { it.scrollTo(it.width, 0) } // the page settles (Robolectric draws no scroll frames)
        // getGlobalVisibleRect is true only once the first row lies on screen, which pressable
        // also demands before the click.
        waitOn(host, "gallery image") { (host.shown(R.id.rvGallery) as? RecyclerView)?.getChildAt(0)?.takeIf { it.getGlobalVisibleRect(Rect()) }?.findViewById<ImageView>(R.id.ivGalleryItem)?.drawable != null }
        (host.shown(R.id.rvGallery) as RecyclerView).getChildAt(0).pressable().performClick()
        assertRestored(host)
    }

    @Test
    fun cameraScanRestores() {
        // The camera is described before launch so the scanner finds a back camera, turned 90
        // degrees, when it opens.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = onNewDevice()
        openScanner(host)
        val scanner = host.shown(R.id.codeScanner) as QrCodeScannerViewLite
        // Reads the scanner's private mCameraWrapper field on each call; the result is null until
        // the scanner has opened the camera.
        val camera = { (BarcodeScannerView::class.java.getDeclaredField("mCameraWrapper").apply { isAccessible = true }.get(scanner) as CameraWrapper?)?.mCamera }
        waitOn(host, "camera open") { camera() != null && scanner.findSurface() != null }
        // Robolectric's surface holder has no surface, so the preview starts as the surface's arrival would start it.
        (scanner.findSurface() as CameraPreview).showCameraPreview()
        idle()

        // The frame is YUV 4:2:0, one luminance byte per pixel followed by half as many chroma
        // bytes; a 640 x 480 preview would give 460,800 bytes, all 0xFF, so white.
        val size = camera()!!.parameters.previewSize
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0xFF.toByte() }
        // The QR takes half the shorter side and is centred: for 640 x 480 it is 240 px, with left
        // 200 and top 120.
        val qr = qrOfPhrase(minOf(size.width, size.height) / 2)
        val left = (size.width - qr.width) / 2
        val top = (size.height - qr.height) / 2
        for (x in 0 until qr.width) for (y in 0 until qr.height)
            // Only the luminance plane is written, at row (top + y) and column left + x; black
            // modules become 0.
            frame[(top + y) * size.width + left + x] = if (qr.getPixel(x, y) == Color.BLACK) 0 else 0xFF.toByte()
        // Hands the frame to the preview callback as if the camera had captured it.
        shadowOf(camera()!!).invokePreviewCallback(frame)
        assertRestored(host)
    }

    @Test
    fun deniedCameraIsExplainedWithAWayToTheSettings() {
        val host = onNewDevice()
        openScanner(host)
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // -1 is PackageManager.PERMISSION_DENIED, answered for the camera request the scanner
        // made.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        waitOn(host, "rationale") { host.allFragments().any { it is PermissionWarningBottomSheetDialog && it.isResumed } }
        host.click(R.id.btnSettings)
        val settings = shadowOf(host).nextStartedActivity
        // The settings button must open this app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
    }
}
