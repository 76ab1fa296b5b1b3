/*
 * Shares an address as plain text through the system chooser.
 */
package com.dradavia.wallet.model.helper

import android.content.Intent

import androidx.core.content.ContextCompat

import com.dradavia.wallet.App
import com.dradavia.wallet.R

fun shareAddress(address: String) {
    val context = App.instance!!
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, address)
    // If no app can take the text, nothing happens.
    if (intent.resolveActivity(context.packageManager) != null) {
        val chooser = Intent.createChooser(intent, context.getString(R.string.lbl_share))
        // The application context is not an activity, so this flag is needed.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextCompat.startActivity(context, chooser, null)
    }
}
