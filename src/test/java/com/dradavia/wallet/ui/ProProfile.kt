package com.dradavia.wallet.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Draws frames of the screen as the display does: Robolectric draws none by itself, and the drawer's slide
 * (DrawerLayout settles in computeScroll, called from draw) moves only frame by frame.
 */
fun drawFrames(host: Activity, frames: Int = 1) {
    val root = host.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
    repeat(frames) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        root.draw(canvas)
    }
}

/** Taps the avatar on a Pro tab (dashboard, payments, analytics) and waits until the profile drawer has slid open. */
fun AppTest.openProDrawer(host: Activity) {
    waitPro(host, "avatar", 30_000) { host.shown(R.id.ivAvatarToolbar) != null }
    host.click(R.id.ivAvatarToolbar)
    waitPro(host, "profile drawer") {
        drawFrames(host, 5)
        host.findViewById<DrawerLayout>(R.id.activityMainDrawer).isOpen && host.shown(R.id.rlPersonalInfoItem) != null
    }
}
