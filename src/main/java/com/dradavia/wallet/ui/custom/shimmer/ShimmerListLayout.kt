package com.dradavia.wallet.ui.custom.shimmer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dradavia.wallet.R

/**
 * This view is for loading state (to load same item views) .
 * Create and add same shimmer views in this main shimmer view.
 */
class ShimmerListLayout : ShimmerLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * Order matters: attributes set itemCount and itemType, and the container must exist before
     * items go into it.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        attributeSet?.let {
            applyAttributes(it)
        }
        addItemsContainer()
        addItemShimmerToContainer()
    }

    companion object {
        /**
         * Used when the XML gives no count.
         */
        private const val DEFAULT_SHIMMER_COUNT = 10
    }

    /**
     * By default 10 shimmer views.
     */
    private var itemCount: Int = DEFAULT_SHIMMER_COUNT

    /**
     * By default Shimmer Item.
     */
    private var itemType: Int = 0

    /**
     * Container to add views in LinearLayout.
     */
    private var itemsContainer: LinearLayout? = null

    /**
     * Adding the views(items) in itemsContainer.
     */
    private fun addItemShimmerToContainer() {
        // A count of zero or below adds no items.
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                itemsContainer?.addView(getItem())
            }
        }
    }

    /**
     * initializing itemsContainer and adding in the ShimmerListLayout.
     */
    private fun addItemsContainer() {
        itemsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The container fills this layout, so items stack from the top.
        addView(itemsContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Fetching attributes set in XML.
     * itemCount -> Number of shimmer items needs to be added to the layout. [DEFAULT 10]
     * itemType -> Shimmer item type 0 means other item and 1 means Market item. [DEFAULT 0]
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        // Index 0 and 1 follow the attribute order in the styleable; recycle in finally releases
        // the array even if a read throws.
        context?.obtainStyledAttributes(attrs, R.styleable.ShimmerListLayout)?.run {
            try {
                itemCount = getInteger(0, DEFAULT_SHIMMER_COUNT)
                // Falls back to the current value, which starts at 0.
                itemType = getInteger(1, itemType)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Returning the views according to itemType.
     */
    private fun getItem(): Shimmer? {
        // Only types 0 and 1 yield a view; any other value yields null.
        return when (itemType) {
            0 -> ShimmerItem(context).apply { }
            1 -> ShimmerItemMarket(context).apply { }
            else -> {
                ShimmerItem(context)
                null
            }
        }?.apply {
            // Full width with content height, so items stack in the vertical container.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
