/*
 * Provides a clickable selector row with an icon, an item name, a top label and a dropdown arrow.
 * Each property setter pushes its value straight into the bound layout. Every constructor inflates
 * the same layout and then routes root clicks to clickListener, which can be assigned or replaced
 * at any time.
 */
package com.dradavia.wallet.liteui.custom.selector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutSelectorLiteBinding

class SelectorViewLite : ConstraintLayout {

    var clickListener : (() -> Unit)? = null
    /**
     * A null value is stored but leaves the icon as it is. itemBitmap and itemDrawable share one
     * icon view, so the last one set is shown.
     */
    var itemBitmap : Bitmap? = null
        set(value) {
            field = value
            value?.let {
                viewBinding.cvIconCurrency.setImageBitmap(it)
            }
        }

    var itemDrawable : Drawable? = null
        set(value) {
            field = value
            value?.let {
                viewBinding.cvIconCurrency.setImageDrawable(it)
            }
        }

    var itemName : String? = null
        set(value) {
            field = value
            viewBinding.tvItemName.text = value
        }

    var topLabel : String? = null
        set(value) {
            field = value
            viewBinding.tvTopLabel.text = value
        }

    var dropDownArrowVisibility : Int = View.VISIBLE
        set(value) {
            field = value
            viewBinding.ivDropdown.visibility = value
        }

    /**
     * The binding is created lazily on first access, which comes after View.inflate in every
     * constructor.
     */
    private val viewBinding : LayoutSelectorLiteBinding by LazyViewBindingProperty(LayoutSelectorLiteBinding::bind)

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_selector_lite, this)
        addListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_selector_lite, this)
        addListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.layout_selector_lite, this)
        addListener()

    }

    private fun addListener() {
        viewBinding.cvFiatRootView.setOnClickListener {
            clickListener?.invoke()
        }
    }

    /**
     * The existing layout params are changed in place, so requestLayout is needed to apply the new
     * pixel size.
     */
    fun setLogoSize(sizeWidthPx: Int, sizeHeightPx: Int) {
        viewBinding.cvIconCurrency.layoutParams.height = sizeHeightPx
        viewBinding.cvIconCurrency.layoutParams.width = sizeWidthPx
        viewBinding.cvIconCurrency.requestLayout()
    }
}
