package com.dradavia.wallet.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.drawerlayout.widget.DrawerLayout
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.click
import com.dradavia.wallet.liteui.shown
import org.junit.Assert.assertTrue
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

/**
 * Swipes the drawer's list up, as a finger does, until the row of this id shows whole on the screen, and taps it
 * (the drawer is taller than the screen).
 */
fun AppTest.tapDrawerRow(host: Activity, id: Int) {
    val seen = Rect()
    fun whole() = host.shown(id)?.let { it.getGlobalVisibleRect(seen) && seen.height() == it.height } == true
    val list = generateSequence(host.shown(id)?.parent) { it.parent }.firstOrNull { it is ScrollView } as? View
        ?: throw AssertionError("drawer row ${host.resources.getResourceEntryName(id)} is in no list that scrolls")
    for (swipe in 0 until 5) {
        if (whole()) break
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height - 5f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * list.height / 20f, 0))
        // held before lifting, so the list stops where the finger left it
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - list.height / 2f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - list.height / 2f, 0))
        drawFrames(host, 3)
    }
    assertTrue("drawer row ${host.resources.getResourceEntryName(id)} shows whole", whole())
    host.click(id)
}
