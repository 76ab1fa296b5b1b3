/*
 * Robolectric tests of the recovery-phrase flows: a new user is sent to back up and check the
 * phrase before sending, export shows the phrase with its QR code, and a user on a wiped phone
 * restores by typing the phrase, choosing a QR image from the gallery or scanning one with the
 * camera, or starts with new wallets instead. Each test first stores the signed-up user's words in
 * `phrase`. pickWords, qrOf and assertRestored all read that field, so it must be set before any
 * of them runs.
 */
package com.dradavia.wallet.ui

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.allEditTexts
import com.dradavia.wallet.liteui.GalleryStandIn
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.dropCachedPhraseHashes
import com.dradavia.wallet.liteui.findSurface
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.liteui.labelled
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.smsCode
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.liteui.textViews
import com.dradavia.wallet.liteui.typeOnKeypad
import com.dradavia.wallet.liteui.userGet
import com.dradavia.wallet.liteui.wipeAppData
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.custom.EnterSeedView
import com.dradavia.wallet.ui.custom.QrCodeScannerView
import com.dradavia.wallet.ui.wallet.register.EnterSeedViewConfirm
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.core.BarcodeScannerView
import me.dm7.barcodescanner.core.CameraPreview
import me.dm7.barcodescanner.core.CameraWrapper
import me.dm7.barcodescanner.core.DisplayUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet
import java.io.File

class ProPhraseTest : AppTest() {

    /**
     * Words of the mnemonic the current test signed up with, split on single spaces. Because it is
     * lateinit, reading it before a test assigns it throws.
     */
    private lateinit var phrase: List<String>

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    fun leaveNoCachedHashes() = dropCachedPhraseHashes()

    /** The 12 words an EnterSeedView shows. */
    private fun EnterSeedView.words() = elementsText

    /** On the phrase check, taps the offered words into the blank places, in the phrase's order or the reverse. */
    private fun pickWords(host: Activity, reversed: Boolean) {
        val seed = host.shown(R.id.enterSeedView) as EnterSeedViewConfirm
        // The check blanks five of the twelve places. Waiting for exactly that count makes sure
        // the view has set up its puzzle before the indices below are read.
        waitPro(host, "blank places") { seed.getElementsText().count { it.isBlank() } == 5 }
        // Indices of the blank places in ascending order, for example [1, 4, 6, 9, 11].
        val blanks = seed.getElementsText().withIndex().filter { it.value.isBlank() }.map { it.index }
        // With reversed, the word for the highest blank (phrase[11] in the example) is tapped
        // first, so the words reach the view in the opposite order. The test expects that order to
        // be refused.
        for (i in if (reversed) blanks.reversed() else blanks) {
            // Only a chip that is shown and whose text equals the wanted word matches, so a chip
            // that is present but hidden is never tapped.
            fun word() = host.shown(R.id.fbWords)?.textViews()?.firstOrNull { it.isShown && it.text.toString() == phrase[i] }
            waitPro(host, "offered word") { word() != null }
            word()!!.tap()
            // The short idle lets the tap take effect before the next word is looked up.
            idle(100)
        }
        waitPro(host, "confirm button") { host.shown(R.id.btnRestoreWallet)?.isEnabled == true }
        host.click(R.id.btnRestoreWallet)
    }

    @Test
    fun newPhraseIsBackedUpAndVerifiedOnlyInItsOrder() {
        val host = signUp()
        phrase = Keystore.getMnemonic().split(" ")
        // Gives the BTC wallet a balance before the send flow is tried.
        fund(localWallets().first { it.wallet.currency == "BTC" }, "0.01")
        openTab(host, R.id.paymentsFragment)
        waitPro(host, "send button") { host.shown(R.id.llSend) != null }
        host.click(R.id.llSend)
        // With the phrase not yet verified, Send leads to this gate rather than to the wallet
        // choice.
        waitPro(host, "phrase gate") { host.shown(R.id.btnSaveSecretPhrase) != null }
        assertTrue(host.proScreenText(), host.proScreenText().contains(host.getString(R.string.lbl_verify_secret_phrase)))
        host.click(R.id.btnSaveSecretPhrase)
        waitPro(host, "phrase and its QR") {
            host.proDestination == R.id.previewMnemonicFragmentPro && (host.shown(R.id.enterSeedView) as? EnterSeedView)?.words() == phrase &&
                (host.shown(R.id.qrCode) as? ImageView)?.drawable is BitmapDrawable
        }
        // The preview's QR code must decode to the exact phrase, with its words joined by single
        // spaces.
        assertEquals(phrase.joinToString(" "), host.qrText(R.id.qrCode))
        host.click(R.id.btnContinue)
        waitPro(host, "phrase check") { host.proDestination == R.id.confirmWalletSeedFragment && host.shown(R.id.fbWords) != null }
        assertTrue("no success before the check", host.shown(R.id.tvSuccessConfirmationLabel) == null)

        pickWords(host, reversed = true)
        waitPro(host, "wrong order refused") { host.shown(R.id.tvErrorMessage)?.let { (it as TextView).text.toString() } == host.getString(R.string.msg_incorrect_mnemonic_phrase) }
        // A refused check must leave the verified flag unset.
        assertFalse(SpModule.isVerifiedMnemonic())
        host.click(R.id.btnCancel)
        // Cancel must clear the error and keep the check screen, so the second attempt starts on
        // the same puzzle screen.
        waitPro(host, "phrase check again") { host.shown(R.id.tvErrorMessage) == null && host.proDestination == R.id.confirmWalletSeedFragment }

        pickWords(host, reversed = false)
        // Once the check passes, the Send tap that was held at the gate goes on to the wallet
        // list.
        waitPro(host, "send goes on to the wallet choice", 30_000) { host.shown(R.id.rvSelectWalletList) != null }
        assertTrue(SpModule.isVerifiedMnemonic())
    }

    @Test
    fun exportShowsThePhraseAndItsQr() {
        val host = signUp()
        phrase = Keystore.getMnemonic().split(" ")
        openProDrawer(host)
        tapDrawerRow(host, R.id.rlExportWalletsItem)
        // Export sits behind the same gate, so the phrase is verified first.
        verifyPhrase(host)
        waitPro(host, "export with the phrase and its QR") {
            host.proDestination == R.id.exportWalletFragment && (host.shown(R.id.enterSeedView) as? EnterSeedView)?.words() == phrase &&
                (host.shown(R.id.ivQrCode) as? ImageView)?.drawable is BitmapDrawable
        }
        assertEquals(phrase.joinToString(" "), host.qrText(R.id.ivQrCode))
    }

    /**
     * Signs a user up (its wallets now on the server), then starts over as on a new phone with the user's written-down
     * phrase: the same phone number, a new PIN, and the choice between restoring and new wallets.
     */
    private fun onNewDevice(): Activity {
        val phone = freshPhone()
        signUpPro(phone)
        phrase = Keystore.getMnemonic().split(" ")
        // Sets `phrase` before the wipe, because after the wipe the keystore no longer holds the
        // old words.
        idle(3000) // the old dashboard's loads finish (a new phone has none under way)
        wipeAppData()
        val host = launchPro()
        enterPhonePro(host, phone)
        // The SMS code for this phone number is typed on the keypad of the code screen.
        host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
        waitPro(host, "PIN creation") { host.proDestination == R.id.createPinCodeFragment && host.shown(R.id.keyboardCreatePinCode) != null }
        // The PIN is typed twice in one run, once to create it and once to confirm it.
        host.typeOnKeypad(R.id.keyboardCreatePinCode, PRO_PIN + PRO_PIN)
        waitPro(host, "restore or new", 30_000) { host.proDestination == R.id.variantGetWalletFragment && host.shown(R.id.btnRestore) != null }
        return host
    }

    private fun openScanner(host: Activity) {
        host.click(R.id.btnRestore)
        waitPro(host, "scan screen") { host.proDestination == R.id.restoreWalletQrFragment && host.shown(R.id.tabLayoutRestoreWalletQr) != null }
    }

    /** The dashboard shows, with the phrase kept and verified and the wallets at the addresses the phrase derives. */
    private fun assertRestored(host: Activity) {
        waitPro(host, "dashboard", 30_000) { host.proDestination == R.id.startFragment }
        // Each attempt pulls to refresh and then idles for 2 s. This repeats until a BTC wallet is
        // stored locally or 60 s pass.
        waitPro(host, "wallets after a pull to refresh", 60_000) {
            host.pullToRefresh(R.id.pullToRefreshDashboard)
            idle(2000)
            localWallets().any { it.wallet.currency == "BTC" }
        }
        // The keystore must hold the restored words exactly as typed or scanned.
        assertEquals(phrase.joinToString(" "), Keystore.getMnemonicInternal())
        assertTrue(SpModule.isVerifiedMnemonic())
        // Derives keys from the phrase with an empty passphrase, independently of the app.
        val hd = HDWallet(phrase.joinToString(" "), "")
        val coins = mapOf("BTC" to CoinType.BITCOIN, "XRP" to CoinType.XRP, "ETH" to CoinType.ETHEREUM)
        // Only BTC, XRP and ETH wallets are checked. Wallets of any other currency drop out here,
        // so getValue below cannot miss.
        val own = localWallets().filter { it.wallet.currency in coins }
        assertTrue(own.any { it.wallet.currency == "BTC" })
        own.forEach {
            val coin = coins.getValue(it.wallet.currency!!)
            // Each stored address must equal the address derived at that wallet's own stored
            // derivation path.
            assertEquals(coin.deriveAddress(hd.getKey(coin, it.addressEntity.derivationPath)), it.addressEntity.address)
        }
    }

    @Test
    fun newDeviceCanStartWithNewWallets() {
        val host = onNewDevice()
        host.click(R.id.btnGenerateNew)
        waitPro(host, "dashboard", 30_000) { host.proDestination == R.id.startFragment }
        // After choosing new wallets, the server's spaces object is expected to have exactly two
        // entries.
        assertEquals(2, JsonParser.parseString(userGet("/api/wallet/spaces")).asJsonObject.size())
        // New wallets come with a different mnemonic than the one the user wrote down.
        assertFalse(Keystore.getMnemonicInternal() == phrase.joinToString(" "))
    }

    @Test
    fun typedPhraseRestoresAndInvalidPhrasesAreRefused() {
        val host = onNewDevice()
        openScanner(host)
        waitPro(host, "phrase entry button") { host.shown(R.id.btnEnterMnemonic) != null }
        host.click(R.id.btnEnterMnemonic)
        waitPro(host, "phrase entry") { host.proDestination == R.id.restoreWalletSeedFragment && host.shown(R.id.enterSeedView) != null }
        // The edit texts in phrase order. type() fills the first words.size of them.
        val fields = (host.shown(R.id.enterSeedView) as EnterSeedView).allEditTexts()
        fun type(words: List<String>) {
            words.forEachIndexed { i, word -> fields[i].setText(word) }
            idle()
        }

        // The last word is not in the word list, so the restore button must stay disabled.
        type(phrase.dropLast(1) + "notaword")
        assertFalse(host.shown(R.id.btnRestoreWallet)!!.isEnabled)

        // Every word here is a valid list word, so the button enables, but the phrase is not the
        // user's. The app must refuse it with a dialog and leave the phrase unverified.
        type(List(12) { if (it % 2 == 0) "zoo" else "abandon" })
        host.click(R.id.btnRestoreWallet)
        waitPro(host, "unknown phrase refused") { host.proDestination == R.id.incorrectMnemonicManualDialog }
        assertTrue(host.proScreenText(), host.proScreenText().contains(host.getString(R.string.lbl_incorrect_mnemonic_enter_again)))
        assertFalse(SpModule.isVerifiedMnemonic())
        host.click(R.id.btnAction)
        waitPro(host, "refusal closed") { host.proDestination == R.id.restoreWalletSeedFragment }

        type(phrase)
        host.click(R.id.btnRestoreWallet)
        assertRestored(host)
    }

    /** A QR code of the phrase, as the app's export shows it. */
    private fun qrOf(size: Int): Bitmap {
        // The text is encoded at size × size pixels. A true cell of the matrix becomes a black
        // pixel and a false one a white pixel.
        val matrix = QRCodeWriter().encode(phrase.joinToString(" "), BarcodeFormat.QR_CODE, size, size)
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until size) for (y in 0 until size) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    @Test
    fun qrImageFromTheGalleryRestores() {
        val host = onNewDevice()
        // The gallery offers this 400-pixel QR image as its only picture.
        GalleryStandIn.install(qrOf(400))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        openScanner(host)
        (host.shown(R.id.tabLayoutRestoreWalletQr) as TabLayout).getTabAt(1)!!.select()
        waitPro(host, "gallery") { (host.shown(R.id.rvGallery) as? RecyclerView)?.takeIf { it.childCount == 1 }?.getChildAt(0)?.labelled() == true }
        (host.shown(R.id.rvGallery) as RecyclerView).getChildAt(0).tap()
        assertRestored(host)
    }

    @Test
    fun cameraScanRestores() {
        // A back camera with orientation 90 is registered before the app starts, so the scanner
        // finds a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = onNewDevice()
        openScanner(host)
        val scanner = host.shown(R.id.codeScanner) as QrCodeScannerView
        // The camera handle is read from the scanner's private wrapper field by reflection. It
        // stays null until the scanner has opened the camera.
        val camera = { (BarcodeScannerView::class.java.getDeclaredField("mCameraWrapper").apply { isAccessible = true }.get(scanner) as CameraWrapper?)?.mCamera }
        waitPro(host, "camera open") { camera() != null && scanner.findSurface() != null }
        // Robolectric's surface holder has no surface, so the preview starts as the surface's arrival would start it.
        (scanner.findSurface() as CameraPreview).showCameraPreview()
        idle()

        // The scanner reads the frame turned upright, within its viewfinder: the QR code is held up there.
        val size = camera()!!.parameters.previewSize
        // Turns are counted only in portrait. In any other orientation the frame is used as
        // delivered.
        val turns = if (DisplayUtils.getScreenOrientation(host) == Configuration.ORIENTATION_PORTRAIT) scanner.rotationCount else 0
        // For an odd number of turns the upright frame swaps sides: a 640×480 preview with one
        // turn gives w = 480 and h = 640.
        var (w, h) = if (turns % 2 == 1) size.height to size.width else size.width to size.height
        waitPro(host, "viewfinder") { scanner.getFramingRectInPreview(w, h) != null }
        val rect = scanner.getFramingRectInPreview(w, h)
        // The square QR code fits inside the viewfinder, and its pixels are placed at the
        // viewfinder's top-left corner.
        val qr = qrOf(minOf(rect.width(), rect.height()))
        // The luma plane starts all white (0xFF). Each black QR pixel is written as 0 at its
        // offset inside the viewfinder.
        var luma = ByteArray(w * h) { 0xFF.toByte() }
        for (x in 0 until qr.width) for (y in 0 until qr.height)
            if (qr.getPixel(x, y) == Color.BLACK) luma[(rect.top + y) * w + rect.left + x] = 0
        repeat(turns) {
            // Undoes one of the scanner's clockwise quarter turns.
            val turned = luma
            val tw = w
            w = h.also { h = tw }
            // Pixel i of the new w×h image, at row i / w and column i % w, is taken from old row i
            // % w and column h − 1 − i / w. For an old 2×3 image, which becomes 3×2, new index 0
            // reads old index 1.
            luma = ByteArray(w * h) { i -> turned[(i % w) * tw + (h - 1 - i / w)] }
        }
        // NV21 layout: the w·h luma bytes are followed by w·h/2 chroma bytes. The value 0x80 means
        // no colour, so only the luma plane carries the image.
        val frame = luma + ByteArray(w * h / 2) { 0x80.toByte() }
        // Hands the built frame to the preview callback that the scanner registered.
        camera()?.let { shadowOf(it).invokePreviewCallback(frame) }
        assertRestored(host)
    }
}
