/*
 * Tests three profile actions of the Lite UI: exporting wallets behind a secret-phrase check,
 * changing the PIN, and the terms page. The export test passes a gate and a preview of the phrase,
 * then reaches a confirmation screen that leaves five words blank and offers eight chips. A wrong
 * order is refused with an error sheet; the right order opens the export screen, whose phrase and
 * QR code must both match the mnemonic. The helpers read that confirmation screen: missingWords
 * gives what it still wants, chipsOffer tells when the chips are ready, and pickWords taps them.
 */
package com.dradavia.wallet.liteui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import android.widget.ImageView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.liteui.custom.seed.EnterSeedViewLite
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.pin.SuccessChangePinBottomSheet
import com.dradavia.wallet.liteui.wallet.register.confirm.flex.FlexWordsLayoutLite
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.wallet.register.EnterSeedViewConfirm
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LiteProfileTest : AppTest() {

    /** Picks the given words from the chips, in this order. */
    private fun Activity.pickWords(words: List<String>) {
        // Looks the chips up again for every word, since a tap may change which chips are shown; a
        // word with no chip fails with the chips' texts and the screen's text.
        for (word in words) {
            val chips = shown(R.id.fbWords)!!.wordChips()
            (chips.firstOrNull { it.text.toString() == word }
                ?: throw AssertionError("no chip $word among ${chips.map { it.text }}; screen: ${screenText()}")).tap()
        }
    }

    /** Whether the chips (filled asynchronously) offer all the words the confirmation screen still wants. */
    private fun Activity.chipsOffer(phrase: List<String>): Boolean {
        val chips = (shown(R.id.fbWords) as? FlexWordsLayoutLite)?.textViews()?.filter { it.isShown }?.map { it.text.toString() }
        // Ready means exactly eight visible chips that include every wanted word; while the layout
        // is not shown, this is false.
        return chips?.size == 8 && chips.containsAll(missingWords(phrase))
    }

    /** The words the confirmation screen still wants, in the phrase's order (all while it is not shown yet). */
    private fun Activity.missingWords(phrase: List<String>): List<String> {
        // Blank slots mark the wanted words, and the slots are read by the phrase's indices: for
        // phrase [a, b, c] and slots ["a", "", "c"], the result is [b].
        val slots = (shown(R.id.enterSeedView) as? EnterSeedViewConfirm)?.getElementsText() ?: return phrase
        return phrase.filterIndexed { index, _ -> slots[index].isBlank() }
    }

    private fun decodeQr(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // Returns null when no barcode can be decoded from the bitmap, so a wait that calls it
        // keeps polling instead of throwing.
        return runCatching { MultiFormatReader().decode(image).text }.getOrNull()
    }

    @Test
    fun exportNeedsTheSecretPhraseWordsInOrder() {
        val host = signUpLite(freshPhone())
        val phrase = Keystore.getMnemonic().split(" ")
        // Run twice: once for the refused round and once for the accepted one, each time starting
        // from the profile.
        fun throughTheGate() {
            host.click(R.id.rlExportWalletsItem)
            waitOn(host, "phrase gate") { host.shown(R.id.buttonSaveSecretPhrase) != null }
            host.click(R.id.buttonSaveSecretPhrase)
            waitOn(host, "phrase preview") {
                host.liteDestination == R.id.previewConfirmSecretPhraseFragment &&
                    (host.shown(R.id.enterSeedView) as? EnterSeedViewLite)?.getElementsText() == phrase
            }
            host.click(R.id.buttonContinue)
            waitOn(host, "words to pick") {
                // Waits until five words are missing and the chips offer them all, so picking
                // starts on a filled screen.
                host.liteDestination == R.id.confirmWalletSeedFragmentLite && host.missingWords(phrase).size == 5 && host.chipsOffer(phrase)
            }
        }
        openProfile(host)
        throughTheGate()

        val wanted = host.missingWords(phrase)
        // Moves the first wanted word to the end: for [a, b, c, d, e] the picks are b, c, d, e, a,
        // so every word is right but the order is wrong.
        host.pickWords(wanted.drop(1) + wanted.first())
        idle()
        host.click(R.id.btnRestoreWallet)
        waitOn(host, "wrong order refused") { host.allFragments().any { it is ErrorBottomSheetDialog && it.isResumed } }
        // The refused attempt must not mark the mnemonic verified.
        assertFalse(SpModule.isVerifiedMnemonic())
        host.click(R.id.ivClose)
        waitOn(host, "error closed") { host.allFragments().none { it is ErrorBottomSheetDialog } }
        // back to the profile and through the gate again for a new round (the refused screen's own new round may reach it late)
        (host as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitOn(host, "profile again") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.rlExportWalletsItem) != null }
        throughTheGate()

        host.pickWords(host.missingWords(phrase))
        idle()
        host.click(R.id.btnRestoreWallet)
        // The export screen must show the phrase in the seed view and as a QR code that decodes to
        // the words joined by single spaces.
        waitOn(host, "export screen", 30_000) {
            host.liteDestination == R.id.fragmentExportWalletLite &&
                (host.shown(R.id.enterSeedView) as? EnterSeedViewLite)?.getElementsText() == phrase &&
                ((host.shown(R.id.ivQrCode) as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.let(::decodeQr) == phrase.joinToString(" ")
        }
        assertTrue(SpModule.isVerifiedMnemonic())
    }

    @Test
    fun changedPinUnlocksTheSameSession() {
        val host = signUpLite(freshPhone())
        // The token is kept to show that changing the PIN keeps the same session.
        val token = SpModule.getAccessToken()
        openProfile(host)
        host.click(R.id.rlChangePinItem)
        waitOn(host, "change PIN screen") { host.liteDestination == R.id.fragmentChangePinLite && host.shown(R.id.keyboardCreatePinCode) != null }
        // Twelve digits are typed in one run, and the stored PIN must then be "246802", which is
        // the run's first six digits, repeated in its last six.
        host.typeOnKeypad(R.id.keyboardCreatePinCode, "246802246802")
        waitOn(host, "PIN changed") {
            // The success sheet must be resumed and must show the changed-PIN title, while the
            // host stays on the profile.
            host.allFragments().any { it is SuccessChangePinBottomSheet && it.isResumed } &&
                host.textOf(R.id.tvTitleSelectWallet) == host.getString(com.dradavia.wallet.R.string.lbl_your_pin_code_changed)
        }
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
        // The URL is checked only once the web view has loaded one, and it must contain
        // "terms-and-conditions".
        waitUntil(what = "terms page") { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl.contains("terms-and-conditions"))
    }
}
