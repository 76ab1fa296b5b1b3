package com.dradavia.wallet.liteui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.liteui.pin.check.CheckPinActivityLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@Config(shadows = [FirebaseMessagingStandIn::class], instrumentedPackages = ["com.google.firebase.messaging"])
class LiteAccessTest : AppTest() {

    @Test
    fun registeredUserStartsOnTheDashboard() {
        signUpLite(freshPhone())
        val again = launch()
        waitOn(again, "dashboard") { again.liteDestination == R.id.dashboardFragmentLite }
    }
}
