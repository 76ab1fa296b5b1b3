/*
 * Base holder for every crypto currency row. It looks up the icon, title, price label and price
 * views once, at construction, and exposes them to subclasses through read-only getters.
 * Subclasses fill those views and call bind here so that a tap on the whole row reports the item
 * via onClickSelect.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import com.dradavia.wallet.ui.custom.textview.ShapeTextViewPro

abstract class CryptoCurrencyHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Variables
     */
    private val ivIcon: ImageView = rootView.findViewById(R.id.ivIcon)
    private val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    private val tvPricePrefixMultiplierCoin: ShapeTextViewPro =
        rootView.findViewById(R.id.tvPricePrefixMultiplierCoin)
    private val tvPrice: TextView = rootView.findViewById(R.id.tvPrice)

    /**
     * Getters
     */
    val icon: ImageView
        get() = ivIcon
    val title: TextView
        get() = tvTitle
    val pricePrefixMultiplierCoin: ShapeTextViewPro
        get() = tvPricePrefixMultiplierCoin
    val price: TextView
        get() = tvPrice

    /**
     * Methods
     */
    open fun bind(
        obj: CryptoCurrencyUi,
        onClickCreate: (CryptoCurrencyUi) -> Unit,
        onClickSelect: (CryptoCurrencyUi) -> Unit
    ) {
        // Replaced on each bind so the listener holds the item now shown, not one from an earlier
        // position.
        itemView.setOnClickListener { onClickSelect.invoke(obj) }
    }
}
