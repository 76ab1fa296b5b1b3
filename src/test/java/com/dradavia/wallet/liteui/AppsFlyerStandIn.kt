package com.dradavia.wallet.liteui

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the attribution service, which the tests can't reach: keeps the conversion listener the app registers
 * with the AppsFlyer SDK, so that a test hands it an install's conversion data as the SDK does on the first launch.
 */
@Implements(className = "com.appsflyer.internal.AFb1vSDK")
class AppsFlyerStandIn {

    @Implementation
    fun registerConversionListener(context: Context, listener: AppsFlyerConversionListener) {
        AppsFlyerStandIn.listener = listener
    }

    companion object {
        var listener: AppsFlyerConversionListener? = null
    }
}
