/*
 * Common holder type that CategoryAdapter creates and binds, so any row layout implementing bind
 * with a click callback can be used.
 */
package com.dradavia.wallet.ui.dialog.category.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.model.util.category.Category

abstract class BaseCategoryHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    abstract fun bind(category: Category, onClick: (Category) -> Unit)
}
