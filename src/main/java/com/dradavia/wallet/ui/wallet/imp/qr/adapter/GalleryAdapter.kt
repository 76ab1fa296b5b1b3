/*
 * Shows gallery images in a RecyclerView. submitList hands each list to an AsyncListDiffer, which
 * works out the changes and then notifies this adapter. Each bind passes the current item and the
 * click callback to a GalleryViewHolder. Recycled holders are reset so that one item's selection
 * visuals do not carry over to the next item shown in that holder.
 */
package com.dradavia.wallet.ui.wallet.imp.qr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.GalleryItem

class GalleryAdapter(
    private val onItemClicked: (galleryItem: GalleryItem, position: Int) -> Unit
) : RecyclerView.Adapter<GalleryViewHolder>() {

    // Items are never treated as equal, so every submitted list is fully rebound.
    private val differ = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean = false

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean = false
        }
    )

    /**
     * The count comes from the differ's current list, which can lag behind the latest submitList
     * call until the diff has finished.
     */
    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(subList: List<GalleryItem>) {
        differ.submitList(subList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder =
        GalleryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_restore_wallet_qr_gallery_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) =
        holder.bind(differ.currentList[position], onItemClicked)

    override fun onViewRecycled(holder: GalleryViewHolder) {
        holder.onRecycled()
    }
}
