/*
 * Holder for the selected carousel item: looks up the ivProviderIcon image once at construction
 * and shows whatever drawable bind receives.
 */
package com.dradavia.wallet.ui.dashboard.adapter.currency

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.dradavia.wallet.R

class CurrencyActiveViewHolder(rootView: View) : CurrencyHolder(rootView) {
    private val currencyIcon: ImageView = rootView.findViewById(R.id.ivProviderIcon)
    override fun bind(@DrawableRes iconResId: Int) {
        currencyIcon.setImageResource(iconResId)
    }
}
