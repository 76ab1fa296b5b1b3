package com.dradavia.wallet.ui.zendesk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import kotlinx.coroutines.launch
import zendesk.chat.Chat
import zendesk.chat.JwtAuthenticator
import zendesk.messaging.MessagingActivity

/**
 * Support chat over the stand-in in stubs/zendesk: init is called whenever the user's identity
 * changes and hands the chat that user; opening support sets it up first if that has not happened
 * yet.
 */
object InitZendeskManager : IInitZendeskManager {

    @Volatile
    private var isInitialized = false

    override fun init(context: Context) {
        isInitialized = true
        // The chat knows the signed-in user by the token the backend signs for them.
        App.applicationScope.launch {
            runCatching { ClientInstance.zendeskRetrofitInstance.getChatJwtToken() }.getOrNull()?.let { token ->
                Chat.INSTANCE.setIdentity(JwtAuthenticator { it.onTokenLoaded(token) })
            }
        }
    }

    override fun openZendeskSupport(context: Context) {
        if (!isInitialized) init(context)
        val intent = Intent(context, MessagingActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
