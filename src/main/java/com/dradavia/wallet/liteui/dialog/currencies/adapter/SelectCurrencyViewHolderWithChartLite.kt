/*
 * Common RecyclerView.ViewHolder base for currency rows; it adds no members itself.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SelectCurrencyViewHolderWithChartLite(
    rootView: View
) : RecyclerView.ViewHolder(rootView)
