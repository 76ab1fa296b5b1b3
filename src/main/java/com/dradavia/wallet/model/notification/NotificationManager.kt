/*
 * Builds and posts system notifications for parsed push messages, using the application context
 * from App.instance. createNotificationChannel registers CHANNEL_ID on API 26 and up and has to
 * run before posting there, because every builder targets that channel. pushNotification triggers
 * a balance sync and picks one of two PendingIntent builders, which open LaunchActivity with
 * either a reference or wallet and transaction extras. It posts under a random ID, so successive
 * notifications stack rather than replace each other.
 */
package com.dradavia.wallet.model.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.dradavia.wallet.App
import com.dradavia.wallet.LaunchActivity
import com.dradavia.wallet.R
import com.dradavia.wallet.model.balance.BalanceHandler
import kotlin.random.Random

class NotificationManager {
    /**
     * Read anew on each access; App.instance must be set, because casting null to Context throws.
     */
    private val context: Context
        get() = App.instance?.applicationContext as Context

    private fun generateSubTitle(
        notification: Notification?
    ) = notification?.body ?: ""

    /**
     * The fallback string applies only to a null notification; a parsed one with an empty title
     * shows an empty title.
     */
    private fun getTitleAmount(notification: Notification?) =
        notification?.title ?: context.getString(R.string.msg_notification)

    fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notification_channel_name)
            val description =
                context.getString(R.string.notification_channel_description)
            val importance = android.app.NotificationManager.IMPORTANCE_DEFAULT
            val channel = android.app.NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system
            val notificationManager: android.app.NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            // Creating a channel whose ID already exists only updates its name and description, so
            // this can be called repeatedly.
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun pushNotification(
        notification: Notification? = null
    ) {
        // Every push triggers a balance sync first, whatever the message type.
        BalanceHandler.synchronizeBalanceWithRemote()
        val walletId = notification?.data?.walletId ?: ""
        val transactionNumber = notification?.data?.transactionNumber ?: ""

        // A non-empty reference wins: data with reference R1 and wallet W gives only the
        // tag_reference extra. A null or empty reference uses wallet and transaction, even when
        // both are empty.
        val pIntent = if (!notification?.data?.reference.isNullOrEmpty()) {
            val reference = notification?.data?.reference ?: ""
            getIntent(reference)
        } else {
            getIntent(walletId, transactionNumber)
        }


        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo)
            .setColor(context.getColor(R.color.ufo_green))
            .setContentTitle(getTitleAmount(notification))
            .setContentText(generateSubTitle(notification))
            .setAutoCancel(true)
            .setContentIntent(pIntent)
        val notificationManager =
            NotificationManagerCompat.from(context)
        // A random ID makes each post a new notification; two equal draws would replace the
        // earlier one.
        notificationManager.notify(Random.nextInt(), notificationBuilder.build())
    }

    /**
     * Request codes are random Ints. Pending intents with equal codes match, and FLAG_UPDATE_CURRENT
     * gives the earlier one the later extras.
     */
    private fun getIntent(walletId: String, transactionNumber: String): PendingIntent? {
        // The keys here are upper-case literals, unlike tag_reference in the other variant.
        val intent = Intent(context, LaunchActivity::class.java).apply {
            putExtra("TAG_WALLET_ID", walletId)
            putExtra("TAG_TRANSACTION_ID", transactionNumber)
            putExtra(
                SOURCE_TAG,
                OpenApplicationTpeEnum.AsSingleTop.type
            )
        }

// Create the TaskStackBuilder
        val pIntent = TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(
                Random.nextInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        return pIntent
    }

    private fun getIntent(
        reference: String
    ): PendingIntent? {
        // Carries only the reference and the source code, with no wallet or transaction extras.
        val intent = Intent(context, LaunchActivity::class.java).apply {
            putExtra("tag_reference", reference)
            putExtra(SOURCE_TAG, OpenApplicationTpeEnum.AsSingleTop.type)
        }

// Create the TaskStackBuilder
        val pIntent = TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(
                Random.nextInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        return pIntent
    }

    companion object {
        private const val CHANNEL_ID = "notification"
        const val SOURCE_TAG = "SOURCE_TAG"
    }
}
