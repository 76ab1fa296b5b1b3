/*
 * Base ShimmerFrameLayout that sets up one alpha-highlight shimmer when it is created, so
 * subclasses and XML users get the same animation.
 */
package com.dradavia.wallet.ui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * This is base Shimmer View to set shimmer properties.
 */
open class ShimmerLayout : ShimmerFrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The two shorter constructors delegate here, so every construction path runs init exactly
     * once.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init()
    }

    /**
     * Shimmer view settings.
     */
    private fun init() {
        // The resource is an integer but setDuration takes a Long, so it is widened here.
        val duration: Long = resources.getInteger(R.integer.duration_shimmer_effect).toLong()

        setShimmer(
            com.facebook.shimmer.Shimmer.AlphaHighlightBuilder().run {
                // With auto start on, the effect runs without a separate start call.
                setAutoStart(true)
                setHighlightAlpha(0.2f)
                setDuration(duration)
                build()
            }
        )
    }
}
