/*
 * Holder for unselected carousel items: it finds the ivProviderIcon image once at construction and
 * sets whatever drawable bind is given.
 */
package com.dradavia.wallet.ui.dashboard.adapter.currency

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.dradavia.wallet.R

class CurrencyNotActiveViewHolder(rootView: View) : CurrencyHolder(rootView) {
    private val currencyIconIv: ImageView = rootView.findViewById(R.id.ivProviderIcon)
    override fun bind(@DrawableRes iconResId: Int) {
        currencyIconIv.setImageResource(iconResId)
    }
}
