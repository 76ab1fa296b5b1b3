/*
 * Receives Firebase pushes, builds a Notification from each for NotificationManager to display,
 * and keeps the push token registered through IFcmManager. The first data value is tried as a
 * whole JSON Notification, and only when that gives null are the type, title, body and timestamp
 * keys copied one by one. Token changes are acted on only once a non-blank PIN is stored.
 */
package com.dradavia.wallet.model.notification

import android.util.Log
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonSyntaxException
import java.util.NoSuchElementException

class FcmService : FirebaseMessagingService() {
    /**
     * Both are created on first use, and the token manager is used only by onNewToken.
     */
    private val fcmManager: IFcmManager by lazy { FcmManager() }
    private val notificationManager: NotificationManager by lazy { NotificationManager() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val tag = "LOG_TOK"
        Log.d(tag, "onMessageReceived = $remoteMessage")

        // Starts empty and is pushed even when the data payload is missing or unparsable, which
        // gives a notification with an empty title and text.
        var notification = Notification()

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(tag, "Message data payload: " + remoteMessage.data)

            val data: String =
                try {
                    remoteMessage.data.values.first()
                } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                    ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            if (data.isNotBlank()) {
                val notificationFromJson =
                    try {
                        // Only a JsonSyntaxException is caught and turned into null; any other
                        // exception from the converter leaves this method.
                        jsonConverter().fromJson(data, Notification::class.java)
                    } catch (e: JsonSyntaxException) {
                        Log.d(tag, "error parse json")
                        e.printStackTrace()
                        null
                    }
                if (notificationFromJson != null) {
                    Log.d(tag, "notificationFromJson = $notificationFromJson")
                    notification = notificationFromJson
                } else {
                    Log.d(tag, "notificationFromJson empty")
                    // Missing keys become empty strings, so a payload with only title and body
                    // leaves type and timestamp empty.
                    notification.type = remoteMessage.data["type"] ?: ""
                    notification.title = remoteMessage.data["title"] ?: ""
                    notification.body = remoteMessage.data["body"] ?: ""
                    notification.timestamp = remoteMessage.data["timestamp"] ?: ""
                }
            }
        }
        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // The notification payload is only logged; its title and body never reach the
            // displayed notification.
            Log.d(tag, "Message Notification Body: ${it.body}")
        }
        notificationManager.pushNotification(notification)
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Log.d("LOG_TOK", "onNewToken = $newToken")
        if (SpModule.pin.isNotBlank())
            // The callback result chooses the path: true refreshes without passing the new token,
            // and false registers newToken.
            fcmManager.isDeviceRegistered { isRegistered ->
                if (isRegistered) fcmManager.refreshToken() else fcmManager.registerToken(newToken)
            }
    }

    companion object {
        /**
         * Fetches the current token asynchronously; onTokenResult runs only on success, and a
         * failure is just logged.
         */
        fun checkLastToken(onTokenResult: (String) -> Unit) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        Log.d("LOG_TOK", "Token: $token")
                        onTokenResult.invoke(token)
                    } else
                        Log.d("LOG_TOK", "Fetching FCM registration token failed", task.exception)
                }
            )
        }
    }
}
