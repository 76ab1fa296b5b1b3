package com.dradavia.wallet.liteui

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.liteui.base.LiteUiActivity
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.google.gson.JsonParser
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.concurrent.thread
import kotlin.random.Random

/** PIN the Lite sign-up sets. */
const val LITE_PIN = "135790"

/** A phone number no test has used yet (a valid US number, as the phone screen's mask requires). */
fun freshPhone(): String {
    val util = PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication())
    while (true) {
        val phone = "+1201" + Random.nextInt(2_000_000, 9_999_999)
        if (util.isValidNumber(util.parse(phone, "ZZ"))) return phone
    }
}

val Activity.liteNav: NavController
    get() = ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fcvLiteUi) as NavHostFragment)
        .navController

val Activity.liteDestination: Int? get() = liteNav.currentDestination?.id

/** Every fragment of the activity, nested ones included. */
fun Activity.allFragments(): List<Fragment> {
    fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
    return walk((this as FragmentActivity).supportFragmentManager)
}

/** The view of this id that is shown: in an open dialog (latest first) or on the activity's screen. */
fun Activity.shown(id: Int): View? {
    val roots = allFragments().filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.reversed() +
        window.decorView
    for (root in roots) {
        val found = findShown(root, id)
        if (found != null) return found
    }
    return null
}

private fun findShown(view: View, id: Int): View? {
    if (!view.isShown) return null
    if (view.id == id) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findShown(view.getChildAt(i), id)?.let { return it }
    return null
}

fun View.allEditTexts(): List<EditText> = when (this) {
    is EditText -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allEditTexts() }
    else -> emptyList()
}

fun View.findSurface(): SurfaceView? = when (this) {
    is SurfaceView -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findSurface() }
    else -> null
}

fun Activity.click(id: Int) {
    val view = shown(id) ?: throw AssertionError("no shown view ${resources.getResourceEntryName(id)}; screen: ${screenText()}")
    view.pressable().performClick()
}

/** The view, after checking that a finger can press it: shown with a width and height, and a label or icon. */
fun View.pressable(): View = apply {
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    val finger = 16 * resources.displayMetrics.density
    if (width < finger || height < finger || !labelled()) throw AssertionError("$name is ${width}x$height px, label or icon: ${labelled()}")
    // on the Lite screens: within the window, after scrolling it into view as a user's swipe would
    if (generateSequence(context) { (it as? ContextWrapper)?.baseContext }.none { it is LiteUiActivity }) return@apply
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    if (!getGlobalVisibleRect(Rect())) throw AssertionError("$name lies off the screen, top at ${IntArray(2).also(::getLocationOnScreen)[1]} px")
}

/** Taps the view once a user can: see [pressable]. */
fun View.tap() {
    pressable().performClick()
}

/** The text views in this view, itself included. */
fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** A phrase check's shown word chips, each [pressable] and, by its padding alone, 16 dp each way whatever its word. */
fun View.wordChips(): List<TextView> {
    val finger = 16 * resources.displayMetrics.density
    return textViews().filter { it.isShown }.onEach {
        it.pressable()
        if (it.totalPaddingLeft + it.totalPaddingRight < finger || it.totalPaddingTop + it.totalPaddingBottom + it.lineHeight < finger)
            throw AssertionError("word chip ${it.text} is too narrow for a short word")
    }
}

/** Whether the view shows a text, a hint, a description, a switch or an image, itself or in a shown child with a size. */
fun View.labelled(): Boolean = isShown && width > 0 && height > 0 &&
    (!contentDescription.isNullOrBlank() || (this is TextView && (text.isNotBlank() || !hint.isNullOrBlank())) || this is CompoundButton ||
        (this is ImageView && drawable != null) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).labelled() }) || labelShowsThrough())

/** A bare touch area laid over a label (a switcher's half, a row's click area) shows the label under it. */
private fun View.labelShowsThrough(): Boolean {
    val parent = parent as? ViewGroup ?: return false
    val area = Rect().also(::getHitRect)
    return (0 until parent.indexOfChild(this)).map(parent::getChildAt).any { Rect.intersects(area, Rect().also(it::getHitRect)) && it.labelled() }
}

fun Activity.textOf(id: Int): String = (shown(id) as TextView).text.toString()

/** Presses the digits on the app's numeric keypad of this id. */
fun Activity.typeOnKeypad(keyboardId: Int, digits: String) {
    val keyboard = shown(keyboardId) ?: throw AssertionError("no keypad ${resources.getResourceEntryName(keyboardId)}")
    for (c in digits) {
        val key = resources.getIdentifier("tvPin$c", "id", packageName)
        keyboard.findViewById<View>(key)!!.pressable().performClick()
    }
}

/** The SMS code the server replacement sent to this phone. */
fun smsCode(phone: String): String =
    JsonParser.parseString(TestServer.admin("GET", "/admin/sms?phone=" + phone.filter { it.isDigit() }))
        .asJsonObject.get("code").asString

/** Types the phone on the Lite phone screen and sends it; waits for the SMS code screen. */
fun AppTest.enterPhoneLite(host: Activity, phone: String) {
    waitOn(host, "phone screen") { host.liteDestination == R.id.fragmentPhoneNumberLite && host.shown(R.id.keyboardEnterPhoneNumber) != null }
    host.typeOnKeypad(R.id.keyboardEnterPhoneNumber, phone.drop(1))
    idle()
    host.click(com.dradavia.wallet.R.id.tvPinBackspace)
    waitOn(host, "SMS code screen") { host.liteDestination == R.id.fragmentVerificationCodeLite && host.shown(R.id.keyboardPin) != null }
}

/**
 * Signs a new user up through the Lite screens (phone, the SMS code, PIN creation) until the Lite dashboard
 * shows; returns the LiteUiActivity.
 */
fun AppTest.signUpLite(phone: String): Activity {
    AndroidKeyStoreStandIn.install()
    dropCachedPhraseHashes()
    val host = launch()
    enterPhoneLite(host, phone)
    host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
    waitOn(host, "PIN creation") { host.liteDestination == R.id.fragmentCreatePinLite && host.shown(R.id.keyboardCreatePinCode) != null }
    host.typeOnKeypad(R.id.keyboardCreatePinCode, LITE_PIN + LITE_PIN)
    waitOn(host, "dashboard", 30_000) { host.liteDestination == R.id.dashboardFragmentLite }
    idle()
    return host
}

/** Opens the profile from the avatar. */
fun AppTest.openProfile(host: Activity) {
    host.click(R.id.ivUserAvatar)
    waitOn(host, "profile") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.rlPersonalInfoItem) != null }
}

/**
 * Each test is a new install in a new app process, but the JVM keeps the app's singletons: this drops the one
 * that caches the user's phrase hashes from the server (a hash cached for another user would send a new user to
 * the restore screen).
 */
fun dropCachedPhraseHashes() {
    MnemonicHashManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Keystore keeps the phrase it read for the process; a new app process starts without it. */
fun dropCachedPhrase() {
    Keystore::class.java.getDeclaredField("mnemonicStr").apply { isAccessible = true }.set(null, null)
}

/** A new phone: no app data, and a new app process (so no phrase or hashes the process had cached). */
fun wipeAppData() {
    dropCachedPhraseHashes()
    dropCachedPhrase()
    val app = RuntimeEnvironment.getApplication()
    File(app.applicationInfo.dataDir, "shared_prefs").listFiles()?.forEach {
        app.getSharedPreferences(it.name.removeSuffix(".xml"), 0).edit().clear().commit()
    }
    app.filesDir.listFiles()?.forEach { it.deleteRecursively() }
    thread { App.localDbInstance.clearAllTables() }.join()
}

/** A call (GET unless told) on the server replacement as the signed-up user (the app's access token). */
fun userGet(path: String, method: String = "GET"): String =
    TestServer.admin(method, path, headers = mapOf("Authorization" to "Bearer " + com.dradavia.wallet.model.db.sp.SpModule.getAccessToken()))

/** What the screen shows (for failure messages): destination, and the shown texts of the screen and open dialogs. */
fun Activity.screenText(): String {
    val texts = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    allFragments().filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.forEach(::walk)
    walk(window.decorView)
    val dest = liteDestination?.let { runCatching { resources.getResourceEntryName(it) }.getOrNull() }
    return "[$dest] " + texts.joinToString(" | ")
}

/** waitUntil, and when it times out, says what the screen showed. */
fun AppTest.waitOn(host: Activity, what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    try {
        waitUntil(timeoutMillis, what, condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; screen: ${host.screenText()}")
    }
}
