/*
 * Runs three Robolectric checks. The layout test collects every failure into one list and asserts
 * once at the end, so all broken layouts are reported together. It finds binding classes by
 * listing the class files in each databinding package on the classpath. The graph test inflates
 * both navigation XMLs with a NavigatorProvider built by hand and walks nested graphs recursively.
 */
package com.dradavia.wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * The linked package keeps the ids of the committed liteui/R.java, and the generated main R agrees with it;
 * every layout of both UIs inflates through its binding class in its UI's theme, and every destination of both
 * navigation graphs names a class that exists.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePackageTest {

    @Test
    fun liteIdsResolveInTheLinkedPackage() {
        val resources = RuntimeEnvironment.getApplication().resources
        // The lite id must resolve to a name under the app's package and equal the main R value.
        assertEquals("com.dradavia.wallet:id/fcvLiteUi", resources.getResourceName(com.dradavia.wallet.liteui.R.id.fcvLiteUi))
        assertEquals(com.dradavia.wallet.liteui.R.id.fcvLiteUi, R.id.fcvLiteUi)
    }

    @Test
    fun everyLayoutInflates() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val failures = mutableListOf<String>()
        val uis = listOf(
            "com.dradavia.wallet.databinding" to R.style.AppTheme,
            "com.dradavia.wallet.liteui.databinding" to com.dradavia.wallet.liteui.R.style.AppStyleLite
        )
        for ((pkg, theme) in uis) {
            val context = ContextThemeWrapper(host, theme)
            val inflater = LayoutInflater.from(host).cloneInContext(context)
            // Binding classes must sit in a directory on the classpath, because File reads only
            // file: URIs.
            val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
            // Names containing '$' are nested classes and are skipped.
            val names = dir.list()!!.filter { it.endsWith("Binding.class") && '$' !in it }
            assertTrue(pkg, names.isNotEmpty())
            for (name in names.sorted()) {
                val binding = Class.forName("$pkg.${name.removeSuffix(".class")}")
                if (!ViewBinding::class.java.isAssignableFrom(binding)) continue
                // The layout name is used only in messages: ViewTradeView480Binding becomes
                // View_Trade_View_480, then view_trade_view_480.
                val layout = binding.simpleName.removeSuffix("Binding")
                    .replace(Regex("(?<=[a-z0-9])(?=[A-Z])|(?<=[a-zA-Z])(?=[0-9])"), "_").lowercase()
                // Normal layouts have inflate(inflater, parent, attachToRoot); a merge-rooted
                // layout has only inflate(inflater, parent), which attaches to the parent.
                val three = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                try {
                    if (three != null) three.invoke(null, inflater, FrameLayout(context), false)
                    else binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                } catch (e: InvocationTargetException) {
                    // Reflection wraps the real error, so both the cause and its own cause are
                    // recorded.
                    failures += "$layout: ${e.cause}" + (e.cause?.cause?.let { " / $it" } ?: "")
                }
            }
        }
        // The layouts inflated by R.layout only, with the views the code looks up in them.
        val context = ContextThemeWrapper(host, R.style.AppTheme)
        val inflater = LayoutInflater.from(host).cloneInContext(context)
        // Each layout maps to the ids that must be found in it; an empty list checks only that the
        // layout inflates.
        val plain = mapOf(
            R.layout.dialog_blocked_user to listOf(R.id.btnSupport, R.id.btnClose),
            R.layout.fragment_splash to emptyList(),
            R.layout.item_crypto_currency_with_wallets to emptyList(),
            R.layout.item_crypto_currency_with_wallets_title to emptyList(),
            R.layout.item_crypto_currency_without_wallets to emptyList(),
            R.layout.item_crypto_currency_without_wallets_title to emptyList(),
            R.layout.item_currency_active to emptyList(),
            R.layout.item_currency_not_active to emptyList(),
            R.layout.item_exchange_overview_info to
                listOf(R.id.tvItemExchangeOverviewTitle, R.id.tvItemExchangeOverviewSubTitle, R.id.viewDivider),
            R.layout.view_trade_view to
                listOf(R.id.tvTitleCurrency, R.id.tvPrice, R.id.ivIconCurrency, R.id.pricePercentageTrade, R.id.btnTrade),
            R.layout.view_trade_view_480 to
                listOf(R.id.tvTitleCurrency, R.id.tvPrice, R.id.ivIconCurrency, R.id.pricePercentageTrade, R.id.btnTrade)
        )
        for ((layout, ids) in plain) {
            val name = host.resources.getResourceEntryName(layout)
            try {
                val root = inflater.inflate(layout, FrameLayout(context), false)
                // Ids are looked up from the inflated root, so they must be inside this layout,
                // not in an including one.
                ids.filter { root.findViewById<android.view.View>(it) == null }
                    .forEach { failures += "$name: no view ${host.resources.getResourceEntryName(it)}" }
            } catch (e: Exception) {
                failures += "$name: $e" + (e.cause?.let { " / $it" } ?: "")
            }
        }
        assertTrue("layouts that do not inflate:\n" + failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun everyGraphDestinationClassExists() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Registers a navigator for each destination type the graphs may use, so NavInflater can
        // build every destination.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(host))
            addNavigator(FragmentNavigator(host, host.supportFragmentManager, android.R.id.content))
            addNavigator(DialogFragmentNavigator(host, host.supportFragmentManager))
        }
        val missing = mutableListOf<String>()
        fun walk(graph: NavGraph) {
            for (destination in graph) {
                // Nested graphs are walked and then skipped; className throws when it is unset,
                // and that case becomes null.
                val className = when (destination) {
                    is NavGraph -> { walk(destination); continue }
                    is FragmentNavigator.Destination -> runCatching { destination.className }.getOrNull()
                    is DialogFragmentNavigator.Destination -> runCatching { destination.className }.getOrNull()
                    else -> continue
                }
                val name = host.resources.getResourceEntryName(destination.id)
                // A missing className and a class that fails to load are both reported, with the
                // destination's id name.
                if (className == null || runCatching { Class.forName(className) }.isFailure) missing += "$name: $className"
            }
        }
        walk(NavInflater(host, provider).inflate(R.xml.main_graph))
        walk(NavInflater(host, provider).inflate(R.xml.lite_ui_graph))
        assertTrue("destinations without a class:\n" + missing.joinToString("\n"), missing.isEmpty())
    }
}
