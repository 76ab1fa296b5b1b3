/*
 * Covers two profile paths in the Lite UI. Choosing EUR as the default fiat must reach the server
 * and then show on the profile and in the dashboard total. An item in the latest-news list must
 * open a web page served from the test server's static news path.
 */
package com.dradavia.wallet.liteui

import android.webkit.WebView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LiteFiatNewsTest : AppTest() {

    @Test
    fun chosenFiatIsSavedAndBalancesShowInIt() {
        val (host, _, _) = fundedLiteUser("BTC", "0.5")
        host.click(R.id.ivUserAvatar)
        waitUntil(what = "profile") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.rlDefaultCurrencyItem) != null }
        host.click(R.id.rlDefaultCurrencyItem)
        waitUntil(what = "fiat list") { rowTexts(host, R.id.rvCurrenciesListBottomSheet, "EUR").isNotEmpty() }
        findRow(host, R.id.rvCurrenciesListBottomSheet, "EUR")!!.second.performClick()
        // The choice must be stored on the server before the profile's label is checked.
        waitUntil(what = "EUR on the server") { appGet("/api/wallet/fiat_currencies").asJsonObject.get("default_fiat_currency").asString == "EUR" }
        waitUntil(what = "profile in EUR") { host.liteDestination == R.id.fragmentProfileLite && host.textOf(R.id.tvDefaultCurrency) == "EUR" }
        host.click(R.id.navigationButtonProfile)
        // The 0.5 BTC worth $21,625 in the dashboard test shows here as €19,895, which is 0.92 of
        // the dollar figure.
        waitUntil(what = "dashboard in EUR") { host.liteDestination == R.id.dashboardFragmentLite && host.shown(R.id.tvBalanceView) != null && host.textOf(R.id.tvBalanceView) == "€19,895" }
    }

    @Test
    fun latestNewsListOpensTheNewsPage() {
        val host = signUpLite(freshPhone())
        // Posts a news item through the server's admin hook before the profile is opened, so the
        // list can load it.
        TestServer.admin("POST", "/admin/news", """{"title":"Fees are lower","description":"From today fees are lower."}""")
        host.click(R.id.ivUserAvatar)
        waitUntil(what = "profile") { host.liteDestination == R.id.fragmentProfileLite && host.shown(R.id.clLatestNewsItem) != null }
        host.click(R.id.clLatestNewsItem)
        waitUntil(what = "news list") { host.liteDestination == R.id.latestNewsFragmentLite }
        tapRow(host, R.id.rvLatestNews, "Fees are lower")
        waitUntil(what = "news page") { host.liteDestination == R.id.webViewNewsFragmentLite && host.shown(R.id.webView) != null && host.screenText().contains("Fees are lower") }
        val page = shadowOf(host.shown(R.id.webView) as WebView).lastLoadedUrl
        // The loaded URL also serves as the failure message; it must start with the server root
        // followed by "/static/news/".
        assertTrue(page, page.startsWith(TestServer.root + "/static/news/"))
    }
}
