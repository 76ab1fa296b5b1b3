/*
 * Contract for reordering list items, taking the moved item's source and target positions.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
