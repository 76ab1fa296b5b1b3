package com.dradavia.wallet

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradavia.server.StubServer
import com.dradavia.wallet.liteui.freshPhone
import com.dradavia.wallet.ui.signUpPro
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * README's start command (not part of the test run): starts the server replacement on its port, launches
 * LaunchActivity, follows it to the screen it opens, prints that screen's visible texts and view ids and writes
 * a PNG of it (-Dstart.png=FILE, default target/start.png). With -Dstart.ui=pro it first signs a new user up
 * through the Pro screens and shows the Pro dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start(18080)
        try {
            val host = if (System.getProperty("start.ui") == "pro") {
                System.setProperty("wallet.server", server.root())
                object : AppTest() {}.signUpPro(freshPhone()).also { pro ->
                    // the first-visit hints over the dashboard close on a tap, as a user closes them
                    pro.findViewById<View>(R.id.suggestionView)?.takeIf { it.isShown }
                        ?.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
                }
            } else {
                val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
                val next = shadowOf(launch).nextStartedActivity
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next
                ).setup().get()
            }
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(50)
            }
            val root = host.window.decorView
            println("Screen of ${host.javaClass.simpleName}:")
            print(root, "")
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.png", "target/start.png"))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
