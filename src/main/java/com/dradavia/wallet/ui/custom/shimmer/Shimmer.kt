/*
 * Abstract ConstraintLayout base for loading placeholders: subclasses call inflateView from their
 * constructors to fill themselves from a layout resource.
 */
package com.dradavia.wallet.ui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradavia.wallet.R

abstract class Shimmer : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Inflates the layout with this view as root, so it is attached as children here; each call
     * adds another copy and does not replace the last.
     */
    fun inflateView(@LayoutRes resLayoutId: Int = R.layout.shimmer_item) {
        inflate(context, resLayoutId, this)
    }
}
