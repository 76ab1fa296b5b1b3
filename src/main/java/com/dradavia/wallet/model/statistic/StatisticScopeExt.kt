/*
 * Sends a named event through the AppsFlyer SDK using the application context from App.instance,
 * then writes the request's success or failure to the debug log.
 */
package com.dradavia.wallet.model.statistic

import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.dradavia.wallet.App

fun log(eventName: String, eventValues: String) {
        // Nothing is sent while App.instance is null.
        val context = App.instance?.applicationContext ?: return
        val eventValuesMap = HashMap<String, Any>()
        // The one string is both key and value, so log("open", "home") sends the map {home=home}.
        eventValuesMap[eventValues] = eventValues
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValuesMap, object: AppsFlyerRequestListener {
            override fun onSuccess() {
                Log.d("LOG_TAG", "tracking_success")

            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Log.d("LOG_TAG", "tracking_fail, error_code = $errorCode" + " => error_message = " + errorMessage)

            }
        })
    }
