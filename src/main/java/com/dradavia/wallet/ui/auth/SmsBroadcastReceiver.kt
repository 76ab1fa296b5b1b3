/*
 * Only a successful SMS Retriever broadcast reaches the callback. Any other action, missing
 * extras, a missing status or a code other than SUCCESS, such as a timeout, is dropped without
 * notice.
 */
package com.dradavia.wallet.ui.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Passes the text of the SMS that the SMS Retriever delivered to [onMessageReceived].
 */
class SmsBroadcastReceiver(
    private val onMessageReceived: (String?) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // The untyped Bundle.get is deprecated, but it returns the Status parcelable, which is
        // then cast.
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            // The message extra may be missing, in which case the callback receives null.
            onMessageReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
        }
    }
}
