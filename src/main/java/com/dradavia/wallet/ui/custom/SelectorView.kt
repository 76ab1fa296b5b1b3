/*
 * Wraps layout_selector as a compound view that shows an image, a name and a top label, and
 * forwards taps on its root card to clickListener. Each constructor inflates the layout into this
 * view before calling addListener, because the binding reads the inflated children.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutSelectorBinding

class SelectorView : ConstraintLayout {

    constructor(context: Context): super(context) {
        View.inflate(getContext(), R.layout.layout_selector, this)
        addListener()
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_selector, this)
        addListener()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        View.inflate(getContext(), R.layout.layout_selector, this)
        addListener()
    }

    private val binding by viewBinding(LayoutSelectorBinding::bind)

    /**
     * Null leaves the current image shown. itemBitmap and itemDrawable write the same ImageView,
     * so whichever is set last is displayed.
     */
    var itemBitmap: Bitmap? = null
        set(value) {
            field = value
            value?.let { binding.ivItemLogo.setImageBitmap(it) }
        }

    var itemDrawable: Drawable? = null
        set(value) {
            field = value
            value?.let { binding.ivItemLogo.setImageDrawable(it) }
        }

    /**
     * Unlike the image setters, null clears the text.
     */
    var itemName: String? = null
        set(value) {
            field = value
            binding.tvItemName.text = value
        }
    var topLabel: String? = null
        set(value) {
            field = value
            binding.tvTopLabel.text = value
        }

    /**
     * The listener is read at tap time, so it can be assigned any time after construction; while
     * it is null, taps do nothing.
     */
    var clickListener: (() -> Unit)? = null

    private fun addListener() {

        binding.cvFiatRootView.setOnClickListener {
            clickListener?.invoke()
        }
    }
}
