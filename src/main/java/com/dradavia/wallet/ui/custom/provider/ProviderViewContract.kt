/*
 * A small view surface the provider controller drives: nullable child lookups, visibility and
 * resources.
 */
package com.dradavia.wallet.ui.custom.provider

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface ProviderViewContract {
    fun providerIcon(): ImageView?
    fun providerName(): TextView?
    fun dropdownMarker(): View?
    fun visible(isVisible: Boolean)
    fun resources(): Resources
}
