/*
 * Lets a list row ask its host to start dragging it.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import androidx.recyclerview.widget.RecyclerView

interface StartDragListener {

    fun requestDrag(viewHolder: RecyclerView.ViewHolder)
}
