package com.dradavia.wallet.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.allFragments
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.tap
import com.dradavia.wallet.liteui.wordChips
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.wallet.register.EnterSeedViewConfirm
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs [block] and fails if a thread threw what nothing caught: on a device that ends the app, Robolectric only prints it. */
fun assertNothingUncaught(block: () -> Unit) {
    val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    try {
        block()
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
    org.junit.Assert.assertEquals(emptyList<Throwable>(), uncaught.toList())
}

/** What a Pro screen shows (for failure messages): destination, and the shown texts of the screen and open dialogs. */
fun Activity.proScreenText(): String {
    val texts = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    allFragments().filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.forEach(::walk)
    walk(window.decorView)
    return "[" + proDestination?.let { runCatching { resources.getResourceEntryName(it) }.getOrNull() } + "] " + texts.joinToString(" | ")
}

/** waitUntil, and when it times out, says what the Pro screen showed. */
fun AppTest.waitPro(host: Activity, what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    try {
        waitUntil(timeoutMillis, what, condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; screen: ${host.proScreenText()}")
    }
}

/** A signed-up Pro user whose recovery phrase counts as verified (a job of its own), so operations open without that gate. */
fun AppTest.verifiedUser(): Activity = signUp().also { SpModule.setVerifiedMnemonic(true) }

/** The text of the QR code the image view of this id shows, or null while it shows none that reads. */
fun Activity.qrText(id: Int): String? {
    val drawable = (shown(id) as? ImageView)?.drawable ?: return null
    val bitmap = drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    return runCatching {
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), mapOf(DecodeHintType.TRY_HARDER to true)).text
    }.getOrNull()
}

/** Taps the item of this id on the options popup the screen showed last. */
fun AppTest.tapOnPopup(id: Int) {
    fun item() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<View>(id)
    waitUntil(what = "popup item laid out") { (item()?.height ?: 0) > 0 }
    item()!!.tap()
    idle()
}

/** Waits for the row of the shown list of this id that holds the text (scrolling to it), and taps it. */
fun AppTest.tapProRow(host: Activity, listId: Int, text: String, timeoutMillis: Long = 30_000) =
    tapProRowWhere(host, listId, "'$text'", timeoutMillis) { holds(text) }

fun View.holds(text: String): Boolean =
    (this is TextView && this.text.contains(text)) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).holds(text) })

/** Waits for the row of the shown list at this position, and taps it. */
fun AppTest.tapProRowAt(host: Activity, listId: Int, position: Int, timeoutMillis: Long = 30_000) =
    tapProRowWhere(host, listId, "row $position", timeoutMillis, position) { true }

private fun AppTest.tapProRowWhere(host: Activity, listId: Int, what: String, timeoutMillis: Long, at: Int? = null, has: View.() -> Boolean) {
    waitPro(host, "$what in ${host.resources.getResourceEntryName(listId)}", timeoutMillis) {
        val list = host.shown(listId) as? RecyclerView ?: return@waitPro false
        (0 until (list.adapter?.itemCount ?: 0)).filter { at == null || it == at }.any { position ->
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.has() }?.also { it.tap() } != null
        }
    }
    idle()
}

/** From the dashboard, binds the USDT token in the currency dialog and taps its row, as a user adds a token. */
fun AppTest.bindUsdtFromCurrencyDialog(host: Activity) {
    host.click(R.id.ivButtonWallets)
    waitUntil(30_000, "currency dialog") { host.proDestination == R.id.selectCurrencyDialog && host.shown(R.id.etSearchCurrencies) != null }
    (host.shown(R.id.etSearchCurrencies) as EditText).setText("USDT")
    waitUntil(30_000, "ERC20 tokens found") { host.row(R.id.rvCurrenciesDialog, R.id.tvNameWallet, "ERC20 tokens") != null }
    host.row(R.id.rvCurrenciesDialog, R.id.tvNameWallet, "ERC20 tokens")!!.tap()
    waitUntil(30_000, "USDT found") { scrollToRow(host, R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT") != null }
    host.row(R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT")!!.findViewById<View>(R.id.ivAddCurrency).tap()
    waitUntil(30_000, "USDT bound") { host.row(R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT")?.hasOnClickListeners() == true }
    host.row(R.id.rvCurrenciesDialog, R.id.tvNameToken, "USDT")!!.tap()
}

/** Opens a bottom-navigation tab as a tap on it does. */
fun AppTest.openTab(host: Activity, tabId: Int) {
    host.findViewById<View>(tabId).tap()
    waitUntil(what = "tab ${host.resources.getResourceEntryName(tabId)}") { host.proDestination == tabId }
    idle()
}

/**
 * Passes the recovery-phrase gate the way a user does: opens the phrase, goes on to the check and puts the missing
 * words in their places.
 */
fun AppTest.verifyPhrase(host: Activity) {
    waitPro(host, "phrase gate") { host.shown(R.id.btnSaveSecretPhrase) != null }
    host.click(R.id.btnSaveSecretPhrase)
    waitPro(host, "phrase preview") { host.proDestination == R.id.previewMnemonicFragmentPro && host.shown(R.id.btnContinue) != null }
    host.click(R.id.btnContinue)
    waitPro(host, "phrase check") { host.proDestination == R.id.confirmWalletSeedFragment && host.shown(R.id.fbWords) != null }
    idle()
    val words = Keystore.getMnemonic().split(" ")
    val seed = host.shown(R.id.enterSeedView) as EnterSeedViewConfirm
    while (true) {
        val blank = seed.getElementsText().indexOfFirst { it.isBlank() }
        if (blank < 0) break
        host.shown(R.id.fbWords)!!.wordChips().first { it.text.toString() == words[blank] }.tap()
        idle(100)
    }
    waitPro(host, "phrase confirm button") { host.shown(R.id.btnRestoreWallet)?.isEnabled == true }
    host.click(R.id.btnRestoreWallet)
    waitPro(host, "phrase verified") { host.proDestination != R.id.confirmWalletSeedFragment }
}
