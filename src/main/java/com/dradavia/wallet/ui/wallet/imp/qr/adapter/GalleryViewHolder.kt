/*
 * Loads one gallery image with Glide and animates its selected state. On selection the image
 * shrinks toward its centre by a dimension margin on each side and an overlay fades in;
 * deselection reverses both. The isSelected field records what the holder currently shows, so bind
 * animates only when the item's state differs from it. onRecycled cancels the stored animation and
 * resets the views, so a reused holder starts out unselected.
 */
package com.dradavia.wallet.ui.wallet.imp.qr.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.GalleryItem

class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var isSelected = false

    private var scaleAnimation: Animation? = null

    fun bind(galleryItem: GalleryItem, onItemClicked: (galleryItem: GalleryItem, position: Int) -> Unit) {
        // Loading through the application instance ties the request to the application's lifecycle
        // rather than the screen's.
        Glide.with(App.instance!!)
            .load(galleryItem.imageUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(itemView.findViewById<ImageView>(R.id.ivGalleryItem))

        // Only changes in state animate, so rebinding an item in the state already shown does not
        // replay the animation.
        if (galleryItem.isSelected && !isSelected) showItemSelected()
        if (!galleryItem.isSelected && isSelected) showItemUnselected()

        // bindingAdapterPosition is read when the click happens, so it reflects later moves. It is
        // NO_POSITION if the holder is no longer bound.
        itemView.setOnClickListener { onItemClicked(galleryItem, bindingAdapterPosition) }
    }

    private fun showItemSelected() {
        isSelected = true
        startScaleAnimation(isSelected)

        val selectedView = itemView.findViewById<View>(R.id.vGallerySelected)
        // Resetting to 0 first makes the fade always run the full range from 0 to 1.
        selectedView.alpha = 0f
        selectedView.animate().alpha(1f).setDuration(DEFAULT_ANIMATION_DURATION)
    }

    private fun showItemUnselected() {
        isSelected = false
        startScaleAnimation(isSelected)

        itemView.findViewById<View>(R.id.vGallerySelected).animate().alpha(0f).setDuration(DEFAULT_ANIMATION_DURATION)
    }

    private fun startScaleAnimation(selected: Boolean) {
        if (itemView.width == 0 || itemView.height == 0) {
            // Not laid out yet, so the size is unknown; start once the item has its size.
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Skips the delayed start if the selection has flipped again before layout, so
                    // the animation never runs in an outdated direction.
                    if (isSelected == selected) startScaleAnimation(selected)
                }
            })
            return
        }

        val selectedContainerMargin = itemView.resources.getDimensionPixelOffset(R.dimen.margin_gallery_item_selected)
        val scaledWidth = itemView.width - (selectedContainerMargin * 2)
        val scaledHeight = itemView.height - (selectedContainerMargin * 2)

        val fromX: Float
        val fromY: Float
        val toX: Float
        val toY: Float

        // For example, a 100 px item with a 10 px margin has a scaled size of 80 px, so selecting
        // scales from 1 to 0.8 around the centre and deselecting scales from 0.8 back to 1.
        if (selected) {
            fromX = 1f
            fromY = 1f
            toX = scaledWidth.toFloat() / itemView.width
            toY = scaledHeight.toFloat() / itemView.height
        } else {
            fromX = scaledWidth.toFloat() / itemView.width
            fromY = scaledHeight.toFloat() / itemView.height
            toX = 1f
            toY = 1f
        }

        val scaleAnimation = ScaleAnimation(
            fromX, toX, fromY, toY, itemView.width / 2f, itemView.height / 2f
        )
        scaleAnimation.duration = DEFAULT_ANIMATION_DURATION
        // fillAfter keeps the image at its final scale once the animation ends; without it the
        // image would snap back to full size.
        scaleAnimation.fillAfter = true

        itemView.findViewById<ImageView>(R.id.ivGalleryItem).startAnimation(scaleAnimation)

        this.scaleAnimation = scaleAnimation
    }

    fun onRecycled() {
        cancelSelection()
        isSelected = false
    }

    private fun cancelSelection() {
        scaleAnimation?.cancel()

        val imageView = itemView.findViewById<ImageView>(R.id.ivGalleryItem)
        imageView.scaleX = 1f
        imageView.scaleY = 1f

        itemView.findViewById<View>(R.id.vGallerySelected).alpha = 0f
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 300L
    }
}
