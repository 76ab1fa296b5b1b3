package com.dradavia.wallet.ui

import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.liteui.shown
import com.dradavia.wallet.liteui.smsCode
import com.dradavia.wallet.liteui.typeOnKeypad
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.base.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProAuthTest : AppTest() {

    @Test
    fun signUpCreatesPinAndWalletsAndShowsDashboard() {
        val host = signUpPro(freshPhone())
        assertTrue(host is MainActivity)
        assertEquals(PRO_PIN, SpModule.getPin())
        val codes = runBlocking { App.localDbInstance.walletsDao().getAllWalletsWithAddresses() }.map { it.wallet.currency }
        assertTrue("local wallets $codes", codes.containsAll(listOf("BTC", "XRP")))
        fun rows(id: Int) = (host.shown(id) as? RecyclerView)?.adapter?.itemCount ?: 0
        waitUntil(what = "currency tabs and wallet rows") { rows(R.id.rvCurrencies) >= codes.size && rows(R.id.rvWallets) > 0 }
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val phone = freshPhone()
        val host = launchPro()
        enterPhonePro(host, phone)
        val code = smsCode(phone)
        host.typeOnKeypad(R.id.keyboardPin, code.map { ((it - '0' + 1) % 10).toString() }.joinToString(""))
        idle(3000)
        assertTrue(host.proDestination != R.id.createPinCodeFragment)
        assertTrue(SpModule.getAccessToken().isBlank())
    }

    @Test
    fun splashOpensDashboardForSignedUpUser() {
        signUpPro(freshPhone())
        val again = launch()
        waitUntil(what = "dashboard on relaunch") { again.proDestination == R.id.startFragment }
    }
}
