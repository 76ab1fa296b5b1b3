package com.dradavia.wallet.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.AndroidKeyStoreStandIn
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.smsCode
import com.dradavia.wallet.liteui.typeOnKeypad
import com.dradavia.wallet.model.db.sp.SpModule

/** PIN the Pro sign-up sets. */
const val PRO_PIN = "246801"

val Activity.proNav: NavController
    get() = ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
        .navController

val Activity.proDestination: Int? get() = proNav.currentDestination?.id

/** Starts the app with the Pro UI chosen; returns MainActivity. */
fun AppTest.launchPro(): Activity {
    AndroidKeyStoreStandIn.install()
    SpModule.setUiVersion(UiVersion.PRO)
    return launch()
}

/** Types the phone on the Pro phone screen and sends it; waits for the SMS code screen. */
fun AppTest.enterPhonePro(host: Activity, phone: String) {
    waitUntil(what = "phone screen") { host.proDestination == R.id.authFragment && host.shown(R.id.keyboardEnterPhoneNumber) != null }
    host.typeOnKeypad(R.id.keyboardEnterPhoneNumber, phone.drop(1))
    idle()
    host.click(R.id.tvPinBackspace)
    waitUntil(what = "SMS code screen") { host.proDestination == R.id.signUpFragment && host.shown(R.id.keyboardPin) != null }
}

/**
 * Signs a new user up through the Pro screens (phone, the SMS code, PIN creation, the backup of the new phrase)
 * until the Pro dashboard shows; returns MainActivity.
 */
fun AppTest.signUpPro(phone: String): Activity = toBackupPro(phone).also { passBackupPro(it) }

/** Signs a new user up through the phone, the SMS code and PIN creation, until the backup of the new phrase shows. */
fun AppTest.toBackupPro(phone: String): Activity {
    val host = launchPro()
    enterPhonePro(host, phone)
    host.typeOnKeypad(R.id.keyboardPin, smsCode(phone))
    waitUntil(what = "PIN creation") { host.proDestination == R.id.createPinCodeFragment && host.shown(R.id.keyboardCreatePinCode) != null }
    host.typeOnKeypad(R.id.keyboardCreatePinCode, PRO_PIN + PRO_PIN)
    waitUntil(30_000, "phrase backup") { host.proDestination == R.id.registerExportWalletFragment && host.shown(R.id.btnContinue) != null }
    return host
}

/** Goes on from the phrase backup, leaves its check for later and waits for the dashboard. */
fun AppTest.passBackupPro(host: Activity) {
    host.click(R.id.btnContinue)
    waitUntil(what = "phrase check") { host.proDestination == R.id.confirmWalletSeedFragment && host.shown(R.id.ivNavigationToolbar) != null }
    host.click(R.id.ivNavigationToolbar)
    waitUntil(30_000, "dashboard") { host.proDestination == R.id.startFragment }
    idle()
}
