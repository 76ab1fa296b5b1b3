/*
 * Binds one gallery tile: Glide loads the image, and the tile animates between the unselected and
 * selected looks. isSelected records what the tile currently shows, so bind animates only when the
 * item's selection differs from it, and onRecycled resets both the views and the flag before
 * reuse. Selecting shrinks the image toward its centre with a ScaleAnimation and fades the overlay
 * in, and unselecting reverses both.
 */
package com.dradavia.wallet.liteui.restore.gallery

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemRestoreWalletQrGalleryLiteBinding
import com.dradavia.wallet.model.util.GalleryItem

/**
 * One gallery item in the grid view. Shrinks the image and fades in the selection overlay when
 * the image is selected
 */
class GalleryViewHolderLite(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = 300L
    }

    private val viewBinding: ItemRestoreWalletQrGalleryLiteBinding by viewBinding()

    /**
     * The selection state this tile is showing, not the item's own state; bind compares it with
     * GalleryItem.isSelected so that animations are not replayed on every rebind.
     */
    private var isSelected = false
    private var scaleAnimation: Animation? = null


    /**
     * Stops any running scale animation and sets the image scale and overlay alpha straight to the
     * unselected look, with no animation.
     */
    private fun cancelSelection() {
        scaleAnimation?.cancel()

        viewBinding.ivGalleryItem.apply {
            scaleX = 1f
            scaleY = 1f
        }

        viewBinding.vGallerySelected.apply {
            alpha = 0f
        }
    }

    private fun showItemSelected() {
        isSelected = true

        startScaleAnimation(scale = true)

        viewBinding.vGallerySelected.apply {
            // Reset to transparent first so the fade always starts from hidden.
            alpha = 0f
            animate().alpha(1f).setDuration(DEFAULT_ANIMATION_DURATION)
        }
    }

    private fun showItemUnselected() {
        isSelected = false

        startScaleAnimation(scale = false)

        viewBinding.vGallerySelected.apply {
            animate().alpha(0f).setDuration(DEFAULT_ANIMATION_DURATION)
        }
    }

    private fun startScaleAnimation(scale: Boolean) {
        if (itemView.width == 0 || itemView.height == 0) {
            // Not laid out yet, so the size is unknown; start once the item has its size.
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Runs only if the selection has not flipped while waiting for layout, so a
                    // stale request is dropped.
                    if (isSelected == scale) startScaleAnimation(scale)
                }
            })
            return
        }

        val margin = itemView.resources.getDimensionPixelOffset(R.dimen.margin_gallery_item_selected)

        // Example: a 300 px wide tile with a 12 px margin gives 276 px, so selecting scales X from
        // 1 to 276/300 = 0.92.
        val initialWidth = itemView.width - (margin * 2)
        val initialHeight = itemView.height - (margin * 2)
        val targetWidth = itemView.width
        val targetHeight = itemView.height

        // Selecting shrinks the image by the margin on each side, unselecting restores it
        val fromX = if (scale) 1f else initialWidth.toFloat() / itemView.width
        val toX = if (scale) initialWidth.toFloat() / itemView.width else 1f
        val fromY = if (scale) 1f else initialHeight.toFloat() / itemView.height
        val toY = if (scale) initialHeight.toFloat() / itemView.height else 1f

        // The pivot at the tile centre keeps the margin equal on opposite sides.
        scaleAnimation = ScaleAnimation(
                /* fromX = */ fromX,
                /* toX = */ toX,
                /* fromY = */ fromY,
                /* toY = */ toY,
                /* pivotX = */ targetWidth / 2f,
                /* pivotY = */ targetHeight / 2f,
        ).apply {
            duration = DEFAULT_ANIMATION_DURATION
            // Keeps the final scale after the animation ends; otherwise the selected image would
            // jump back to full size.
            fillAfter = true
        }

        viewBinding.ivGalleryItem.startAnimation(scaleAnimation)
    }

    fun bind(
            galleryItem: GalleryItem,
            onItemClicked: (galleryItem: GalleryItem, position: Int) -> Unit
    ) {
        Glide
                .with(App.instance!!)
                .load(galleryItem.imageUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewBinding.ivGalleryItem)

        if (galleryItem.isSelected && !isSelected) {
            showItemSelected()
        }

        if (!galleryItem.isSelected && isSelected) {
            showItemUnselected()
        }

        itemView.setOnClickListener {
            // adapterPosition is read at click time rather than at bind time, so it reflects any
            // moves since binding.
            onItemClicked(galleryItem, adapterPosition)
        }
    }

    fun onRecycled() {
        cancelSelection()
        // Cleared so that the next bind of a selected item animates it in again.
        isSelected = false
    }

}
