/*
 * Contract for setting up the support chat and opening it from a Context.
 */
package com.dradavia.wallet.ui.zendesk

import android.content.Context

interface IInitZendeskManager {
    fun init(context: Context)
    fun openZendeskSupport(context: Context)
}
