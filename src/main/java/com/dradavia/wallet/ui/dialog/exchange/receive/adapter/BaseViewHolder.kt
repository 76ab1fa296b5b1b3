/*
 * Common base for the receive-dialog row holders, typed by the BaseCurrencyUi subtype each one
 * binds.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.ui.custom.image.CurrencyImageView
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi

abstract class BaseViewHolder<T : BaseCurrencyUi>(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Every subclass receives both handlers so an adapter can bind any row the same way; each
     * subclass decides which handler it wires.
     */
    abstract fun bind(
        item: T,
        onClickHandler: (T) -> Unit,
        onClickCreateWalletHandler: (T) -> Unit
    )

    fun loadImage(item: T, into: CurrencyImageView) {
        into.setCurrencyTitle(item)
    }
}
