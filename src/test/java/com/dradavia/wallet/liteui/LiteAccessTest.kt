/*
 * Checks access in the Lite UI after sign-up. A relaunch by a registered user lands on the
 * dashboard. After an idle spell the app starts its PIN screen, which stays open on a wrong PIN,
 * closes on the right one, and leaves the host on the dashboard.
 */
package com.dradavia.wallet.liteui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.liteui.pin.check.CheckPinActivityLite
import com.dradavia.wallet.ui.pin.check.controller.finishAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LiteAccessTest : AppTest() {

    @Test
    fun registeredUserStartsOnTheDashboard() {
        signUpLite(freshPhone())
        val again = launch()
        waitOn(again, "dashboard") { again.liteDestination == R.id.dashboardFragmentLite }
    }

    @Test
    fun idleAppAsksForThePinAndRefusesAWrongOne() {
        val host = signUpLite(freshPhone())
        // A new app process has no PIN-exempt flow running; the JVM keeps those another test left open.
        finishAll()
        // Drains every intent already started on the application, so the search below sees only
        // what starts after the idle time.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        val now = SystemClock.uptimeMillis()
        // A touch at the current uptime marks the last user input before the wait.
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Advances the main looper by 61 seconds of its clock with no further input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

        var lock: android.content.Intent? = null
        waitOn(host, "PIN screen started") {
            // Takes started intents one by one until one targets CheckPinActivityLite; any others
            // met on the way are dropped.
            lock = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == CheckPinActivityLite::class.java.name }
            lock != null
        }
        val pinScreen: Activity = Robolectric.buildActivity(CheckPinActivityLite::class.java, lock).setup().get()
        idle()
        // The PIN reversed is entered first, and it must leave the screen open.
        pinScreen.typeOnKeypad(R.id.keyboardCheckPin, LITE_PIN.reversed())
        idle(1000)
        assertFalse(pinScreen.isFinishing)
        pinScreen.typeOnKeypad(R.id.keyboardCheckPin, LITE_PIN)
        waitUntil(what = "PIN screen closed") { pinScreen.isFinishing }
        assertEquals(R.id.dashboardFragmentLite, host.liteDestination)
    }
}
