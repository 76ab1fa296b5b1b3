/*
 * Gives every instance at construction an alpha-highlight shimmer that starts by itself, with 0.2
 * highlight alpha and a cycle length read from an integer resource.
 */
package com.dradavia.wallet.liteui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.R
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Special shimmer layout for Lite module
 * */
open class ShimmerLayoutLite @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : ShimmerFrameLayout(context, attributeSet, defStyleAttr) {

    init {
        init()
    }

    private fun init() {
        // The resource integer is widened to Long because the shimmer builder takes its duration
        // in milliseconds as a long.
        val durationShimmerEffect = resources.getInteger(R.integer.duration_shimmer_effect).toLong()
        setShimmer(Shimmer.AlphaHighlightBuilder()
            .setAutoStart(true)
            .setHighlightAlpha(0.2f)
            .setDuration(durationShimmerEffect)
            .build())
    }
}
