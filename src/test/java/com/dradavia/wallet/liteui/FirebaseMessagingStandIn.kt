package com.dradavia.wallet.liteui

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * Stands in for Google's push service, which the tests can't reach (and the app has no Firebase project here):
 * the device's FCM registration token (registered for all tests in robolectric.properties).
 */
@Implements(FirebaseMessaging::class)
class FirebaseMessagingStandIn {

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(TOKEN)

    companion object {
        const val TOKEN = "fcm-token-of-this-device"

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }
}
