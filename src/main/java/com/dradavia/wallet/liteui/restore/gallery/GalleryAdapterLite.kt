/*
 * Feeds gallery search results into a RecyclerView of image tiles and passes each tile click, with
 * its position, to the caller's callback. setGalleryItems compares the new list with the stored
 * one using GalleryDiffUtilCallbackLite, sends the row changes, then keeps copies of the new
 * items. GalleryViewHolderLite handles binding, recycling and the selection animation.
 */
package com.dradavia.wallet.liteui.restore.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.GalleryItem

/**
 * Adapter that shows the results from the QR gallery search
 */
class GalleryAdapterLite(
        private val onItemClicked: (galleryItem: GalleryItem, position: Int) -> Unit
) : RecyclerView.Adapter<GalleryViewHolderLite>() {

    /**
     * Stays null until the first setGalleryItems call, so the count is 0 and the first diff treats
     * every item as inserted.
     */
    private var itemsList: List<GalleryItem>? = null


    override fun getItemCount(): Int {
        return itemsList?.size ?: 0
    }

    fun setGalleryItems(galleryItems: List<GalleryItem>) {
        val diffCallback = GalleryDiffUtilCallbackLite(
                oldList = itemsList,
                newList = galleryItems
        )
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)

        // Stored as copies so that a later change to the caller's objects, such as isSelected,
        // cannot alter this list and still shows up in the next diff.
        this.itemsList = galleryItems.map { galleryItem -> galleryItem.copy() }
    }

    override fun onBindViewHolder(holder: GalleryViewHolderLite, position: Int) {
        itemsList?.get(position)?.let { galleryItem ->
            holder.bind(galleryItem, onItemClicked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolderLite {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_restore_wallet_qr_gallery_lite, parent, false)

        return GalleryViewHolderLite(view)
    }

    override fun onViewRecycled(holder: GalleryViewHolderLite) {
        holder.onRecycled()
    }

}
