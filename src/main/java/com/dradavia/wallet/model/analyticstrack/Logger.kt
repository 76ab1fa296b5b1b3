/*
 * Sends events to two services. trackAnalyticsEvent moves the event name and parameters onto an IO
 * coroutine, where logAppsFlyerEvent checks the stored logging setting and then logs the event to
 * AppsFlyer. sendLogSenaReport, gated on BUILD_VARIANT, turns a Retrofit call's request into a
 * JSON event for Logsene.
 */
package com.dradavia.wallet.model.analyticstrack

import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.sematext.logseneandroid.Logsene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.Buffer
import org.json.JSONObject
import retrofit2.Call

// Build variant this code was compiled for; reports are only sent from dev and UAT variants
private const val BUILD_VARIANT = "prodRelease"

/**
 * Copies the request body into an okio Buffer and decodes it as UTF-8 for "params"; a call with no
 * body gives an empty string. Any exception while building or sending is caught and only logged
 * locally, so it never propagates to the caller.
 */
fun <T> sendLogSenaReport(call: Call<T>, logLevel: String, headers: String) {
    if (BUILD_VARIANT == "dev2Debug"
        || BUILD_VARIANT == "dev2Release"
        || BUILD_VARIANT == "uatDebug"
        || BUILD_VARIANT == "uatRelease"
    ) {
        try {
            val buffer = Buffer()
            val env: String
            call.request().body?.writeTo(buffer)
            val url = call.request().url
            val method = call.request().method
            val params = buffer.readUtf8()
            // Any passing variant containing "dev" maps to DEV, and every other passing variant
            // maps to UAT.
            env = if (BUILD_VARIANT.contains("dev")) "DEV" else "UAT"

            val jObject = JSONObject()
            jObject.put("url", url.toString())
            jObject.put("method", method)
            jObject.put("params", params)
            jObject.put("headers", headers)
            jObject.put("buildType", BUILD_VARIANT)
            jObject.put("logLevel", logLevel)
            jObject.put("env", env)
            Logsene.getInstance().event(jObject)
        } catch (e: Exception) {
            Log.d("LOG_STAT", "error of send logsena report")
        }
    }
}

/**
 * Returns at once. The event is logged later on App.applicationScope, so the caller never waits on
 * the settings read or the AppsFlyer call.
 */
fun trackAnalyticsEvent(eventName: String, eventParams: Map<String, String> = emptyMap()) {
    App.applicationScope.launch(Dispatchers.IO) {
        logAppsFlyerEvent(
            eventName, eventParams
        )
    }
}

// Logging is enabled unless the stored personal info explicitly disables it
private fun isLoggingEnable(): Boolean {
    val spModule = SpModule.getPersonalInfo()
    return if (spModule != null) {
        spModule.isLoggingEnabled ?: true
    } else {
        true
    }
}

private fun logAppsFlyerEvent(eventName: String, eventParams: Map<String, String>) {
    val isEnable = isLoggingEnable()
    if (isEnable) {
        // With no App instance, the event is dropped without error.
        val applicationContext = App.instance?.applicationContext
        applicationContext?.also {
            AppsFlyerLib.getInstance().logEvent(it, eventName, eventParams)
        }
    }
}
