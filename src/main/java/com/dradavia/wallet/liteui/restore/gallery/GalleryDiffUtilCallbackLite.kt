/*
 * Tells DiffUtil how two gallery lists differ. Items are matched by imageUri, and a matched item
 * counts as changed only when isSelected differs, so toggling a selection rebinds just that tile.
 */
package com.dradavia.wallet.liteui.restore.gallery

import androidx.recyclerview.widget.DiffUtil

import com.dradavia.wallet.model.util.GalleryItem

class GalleryDiffUtilCallbackLite(
        private val oldList: List<GalleryItem>?,
        private val newList: List<GalleryItem>?
) : DiffUtil.Callback() {

    /**
     * A null list counts as empty, so diffing from null gives all insertions and diffing to null
     * gives all removals.
     */
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.imageUri == newList?.get(newItemPosition)?.imageUri
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldValue = oldList?.get(oldItemPosition)?.isSelected
        val newValue = newList?.get(newItemPosition)?.isSelected
        return oldValue == newValue
    }

}
