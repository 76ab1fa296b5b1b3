/*
 * Common base that lets CurrencyAdapter bind a drawable resource id to either the active or the
 * inactive holder.
 */
package com.dradavia.wallet.ui.dashboard.adapter.currency

import android.view.View

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

abstract class CurrencyHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    abstract fun bind(@DrawableRes iconResId: Int)
}
