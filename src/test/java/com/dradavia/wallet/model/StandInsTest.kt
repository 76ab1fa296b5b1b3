package com.dradavia.wallet.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.dialog.analytic.full.chart.AnalyticsChartLiteView
import com.dradavia.wallet.liteui.enterPhoneLite
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.model.network.getRegistrationClientHeaders
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.ui.custom.chart.interactive.dashboard.DashboardChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import zendesk.messaging.MessagingActivity
import kotlin.math.sin

/**
 * The app's code over the stand-ins: the chart views of both UIs draw their data, the registration headers are
 * encrypted with the cppwrapper library's key material, and the support entry opens the support chat.
 */
class StandInsTest : AppTest() {

    /**
     * Native graphics run in a sandbox of their own, where App's native libraries can't be loaded again (they stay
     * bound to the first sandbox's class loader), so the views get a plain Application with the app's theme.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = Application::class)
    fun chartViewsDrawTheirData() {
        val host = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val data = (0 until 60).associate { it.toDouble() to 100 + 20 * sin(it / 6.0) }
        var selected: Float? = null
        val pro = DashboardChartView(host).apply { onBalanceSelectedCallback = { x, _ -> selected = x } }
        val lite = AnalyticsChartLiteView(host).apply { setPeriod(Period.WEEK) }
        for (chart in listOf(pro, lite)) {
            chart.setChartData(data)
            chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY))
            chart.layout(0, 0, 480, 240)
            val bitmap = Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)
            chart.draw(Canvas(bitmap))
            val pixels = IntArray(480 * 240).also { bitmap.getPixels(it, 0, 480, 0, 0, 480, 240) }
            assertTrue("${chart.javaClass.simpleName} drew its line", pixels.count { it != 0 } > 480)
        }
        val now = SystemClock.uptimeMillis()
        pro.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240f, 120f, 0))
        assertTrue("highlighted x $selected", selected!! in 20f..40f)
    }

    @Test
    fun registrationHeadersAndSupportEntry() {
        val phone = freshPhone()
        val headers = getRegistrationClientHeaders(phone)
        assertTrue(headers["X-Data"]!!.isNotBlank() && headers["X-Data-Salt"]!!.isNotBlank())

        val host = launch()
        enterPhoneLite(host, phone)
        host.click(R.id.ivSupport)
        idle()
        val support = shadowOf(host).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, support.component?.className)
        val chat = Robolectric.buildActivity(MessagingActivity::class.java, support).setup().get()
        assertTrue((chat.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.startsWith("Messaging"))
    }
}
