package com.dradavia.wallet.ui.operations.payment.payment

import android.webkit.JavascriptInterface

class WebAppInterface(private val closeCallback: ICloseProviderCallback) {
    /**
     * Runs on the WebView's JavaScript thread, not the main thread.
     */
    @JavascriptInterface
    fun closeWindowOnClient() {
        closeCallback.close()
    }
}
