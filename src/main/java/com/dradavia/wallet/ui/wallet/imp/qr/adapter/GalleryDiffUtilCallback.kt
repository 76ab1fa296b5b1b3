/*
 * Compares two nullable gallery lists for DiffUtil. A null list counts as empty, items match by
 * image URI, and matched items have equal contents when their selection flags are equal.
 */
package com.dradavia.wallet.ui.wallet.imp.qr.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dradavia.wallet.model.util.GalleryItem

class GalleryDiffUtilCallback(
    private val oldList: List<GalleryItem>?,
    private val newList: List<GalleryItem>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList?.get(oldItemPosition)?.imageUri == newList?.get(newItemPosition)?.imageUri

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList?.get(oldItemPosition)?.isSelected == newList?.get(newItemPosition)?.isSelected
}
