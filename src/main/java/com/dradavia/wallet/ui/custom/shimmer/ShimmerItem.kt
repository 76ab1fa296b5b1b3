/*
 * Generic placeholder row for loading lists: every constructor inflates shimmer_item into itself,
 * so the row has content whether it is built in code or from XML.
 */
package com.dradavia.wallet.ui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.R

/**
 * This view is for loading state (to load same item views) .
 */
class ShimmerItem : Shimmer {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.shimmer_item)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateView(R.layout.shimmer_item)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflateView(R.layout.shimmer_item)
    }
}
