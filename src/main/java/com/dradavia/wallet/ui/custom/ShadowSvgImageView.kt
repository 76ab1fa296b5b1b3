package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView

import com.dradavia.wallet.R

/**
 * ImageView that adds support to set custom shadow radius.
 *
 * The shadow will be applied on fully padded area of the ImageView, according to its dimensions.
 * Set padding and layout_margin to your needs.
 */
class ShadowSvgImageView : AppCompatImageView {
    private var shadowPadding = 0
    private var shadowRadius = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        // Without XML attributes both values stay 0, giving square corners over the padded area.
        attributeSet?.let { obtainStyledAttributes(it) }
        init()
    }

    private fun init() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Example: width 100, paddings 8 and shadowPadding 4 give a horizontal outline
                // from 12 to 88.
                outline.setRoundRect(
                    view.paddingLeft + shadowPadding,
                    view.paddingTop + shadowPadding,
                    view.width - view.paddingRight - shadowPadding,
                    view.height - view.paddingBottom - shadowPadding,
                    shadowRadius
                )
            }
        }
    }

    /**
     * Reads the shadow radius and shadow padding attributes set in the xml layout.
     */
    private fun obtainStyledAttributes(attributeSet: AttributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowSvgImageView)
        try {
            shadowRadius = ta.getDimension(R.styleable.ShadowSvgImageView_svgShadowRadius, 0f)
            shadowPadding = ta.getDimensionPixelOffset(R.styleable.ShadowSvgImageView_svgShadowPadding, 0)
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            ta.recycle()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Requests a fresh outline so the shadow is redrawn with the new image.
        invalidateOutline()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        invalidateOutline()
    }
}
