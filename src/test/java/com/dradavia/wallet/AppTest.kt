package com.dradavia.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dradavia.wallet.liteui.dropCachedPhrase
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.network.token.TokenManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/**
 * Base of the job tests: the server replacement runs on a free loopback port, and each test starts where the
 * app brings a user, from LaunchActivity.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.root
        }
    }

    /** The rate updater outlives a test's app in this JVM: paused as the host's onStop would, so the next start fetches rates at once. */
    @After
    fun pauseRateUpdater() = ExchangeRateUpdater.pause()

    /** The next test is a new install in a new app process. */
    @After
    fun dropPhrase() = dropCachedPhrase()

    /** A new app process has fetched no tokens yet. */
    @After
    fun forgetTokenFetches() = listOf("isCommonSupportedTokensWereUpdated", "isBoundTokensWhereUpdated").forEach {
        TokenManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, false)
    }

    /** Starts the app as the launcher (or a tapped notification's intent) does and returns the host activity LaunchActivity opens. */
    fun launch(intent: Intent? = null): Activity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        val next = shadowOf(launch).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val host = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        idle()
        return host
    }

    /** Runs the main looper while the server and the app's background work answer. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    fun waitUntil(timeoutMillis: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(50)
        }
    }

    /** Calls the app's code with a callback and awaits the value it answers. */
    fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = AtomicReference<T>()
        call { result.set(it) }
        waitUntil(30_000, "answer") { result.get() != null }
        return result.get()
    }
}
