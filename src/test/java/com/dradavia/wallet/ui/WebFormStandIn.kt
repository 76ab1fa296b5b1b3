package com.dradavia.wallet.ui

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Stands in for the WebView's form post, which Robolectric's WebView drops: it keeps the page posted to and the
 * form sent (the Simplex checkout opens so), registered for all tests in robolectric.properties.
 */
@Implements(WebView::class)
class WebFormStandIn : ShadowWebView() {
    var postedUrl: String? = null
    var postedForm: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        postedForm = String(postData)
    }
}
