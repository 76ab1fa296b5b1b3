/*
 * Market placeholder row built the same way as ShimmerItem, but every constructor inflates
 * shimmer_market_item, so it keeps the market row's shape while data loads.
 */
package com.dradavia.wallet.ui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.R

/**
 * This view is for Market loading state.
 */
class ShimmerItemMarket : Shimmer {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.shimmer_market_item)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateView(R.layout.shimmer_market_item)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflateView(R.layout.shimmer_market_item)
    }
}
