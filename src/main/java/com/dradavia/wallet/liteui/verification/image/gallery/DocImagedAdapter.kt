/*
 * Displays paged ImageDoc items through Glide and picks one of two item layouts from each item's
 * isSelected flag. getItemViewType maps the flag to an ImageDocType index, and onCreateViewHolder
 * turns that index into the matching holder class. A tap sets the flag on that item, rebinds its
 * position so it switches to the selected layout, and then passes the item to the constructor's
 * listener. This adapter only ever sets the flag to true.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemDocGalleryBinding
import com.dradavia.wallet.liteui.databinding.ItemDocGallerySelectedBinding
import kotlin.reflect.KClass

class DocImagedAdapter(private val listener: (ImageDoc) -> Unit):
    PagingDataAdapter<ImageDoc, DocImagedAdapter.DocImageViewHolder>(REPO_COMPARATOR) {

    /**
     * Shared holder base: each subclass supplies its own binding's ivDoc and delegates loading and
     * click wiring to bindInternal.
     */
    abstract class DocImageViewHolder(view: View): RecyclerView.ViewHolder(view) {

        abstract fun bind(item: ImageDoc?, listener: (ImageDoc) -> Unit)

        fun bindInternal(item: ImageDoc?, ivDoc: ImageView, listener: (ImageDoc) -> Unit) {
            // A null item, which PagingDataAdapter can return for a position that is not loaded,
            // leaves the view and its click listener untouched.
            if (item != null) {
                Glide.with(itemView)
                    .load(item.uri)
                    .into(ivDoc)

                itemView.setOnClickListener {
                    listener(item)
                }
            }
        }

        companion object {
            /**
             * Maps a holder class to its layout and constructor. Any class other than the two
             * subclasses throws.
             */
            fun <T: DocImageViewHolder> instance(t: KClass<T>, parent: ViewGroup): DocImageViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                return when(t) {
                    RegularDocImageViewHolder::class -> {
                        val view = layoutInflater.inflate(R.layout.item_doc_gallery, parent, false)
                        RegularDocImageViewHolder(view)
                    }
                    SelectedDocImageViewHolder::class -> {
                        val view = layoutInflater.inflate(R.layout.item_doc_gallery_selected, parent, false)
                        SelectedDocImageViewHolder(view)
                    }
                    else -> {
                        throw RuntimeException("Incorrect holder type.")
                    }
                }
            }
        }
    }

    class RegularDocImageViewHolder(view: View): DocImageViewHolder(view) {
        /**
         * The binding is created lazily from this holder's itemView on first access.
         */
        private val viewBinding: ItemDocGalleryBinding by viewBinding()

        override fun bind(item: ImageDoc?, listener: (ImageDoc) -> Unit) {
            val ivDoc = viewBinding.ivDoc
            bindInternal(item, ivDoc, listener)
        }

    }

    class SelectedDocImageViewHolder(view: View): DocImageViewHolder(view) {
        private val viewBinding: ItemDocGallerySelectedBinding by viewBinding()

        override fun bind(item: ImageDoc?, listener: (ImageDoc) -> Unit) {
            val ivDoc = viewBinding.ivDoc
            bindInternal(item, ivDoc, listener)
        }

    }

    /**
     * Each index is the int view type returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    enum class ImageDocType(val index: Int) {
        Regular(0),
        Selected(1)
    }

    /**
     * A null item falls back to the regular layout.
     */
    override fun getItemViewType(position: Int) = when(val item = getItem(position)) {
        null -> ImageDocType.Regular.index
        else -> when (item.isSelected) {
                        true -> ImageDocType.Selected.index
                        false -> ImageDocType.Regular.index
                    }
    }

    override fun onBindViewHolder(holder: DocImageViewHolder, position: Int) {
        // The click lambda looks up the item again at tap time and mutates that object in place.
        // notifyItemChanged then makes getItemViewType return Selected for this position. The
        // listener receives the item that bindInternal passed in, not the inner let value.
        holder.bind(getItem(position)) {
            getItem(position)?.let {
                it.isSelected = true
            }
            notifyItemChanged(position)
            listener(it)
        }
    }

    /**
     * Any view type other than the two ImageDocType indexes throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocImageViewHolder = when(viewType) {
        ImageDocType.Regular.index -> DocImageViewHolder.instance(RegularDocImageViewHolder::class, parent)
        ImageDocType.Selected.index -> DocImageViewHolder.instance(SelectedDocImageViewHolder::class, parent)
        else -> throw RuntimeException("Incorrect view type")
    }

    companion object {
        /**
         * Both checks use equals, so an item is treated as unchanged only when the whole value
         * matches.
         */
        private val REPO_COMPARATOR = object : DiffUtil.ItemCallback<ImageDoc>() {
            override fun areItemsTheSame(oldItem: ImageDoc, newItem: ImageDoc): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ImageDoc, newItem: ImageDoc): Boolean =
                oldItem == newItem
        }
    }
}
