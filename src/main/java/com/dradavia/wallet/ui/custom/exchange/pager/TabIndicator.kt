/*
 * Shows two card dots, one for each pager page, and highlights the selected page's dot. The cards
 * are looked up right after inflation in init. No selection is applied at construction, so the
 * dots keep their layout colors until setSelectedPosition is first called.
 */
package com.dradavia.wallet.ui.custom.exchange.pager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dradavia.wallet.R

class TabIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var indicatorLeft: CardView
    private lateinit var indicatorRight: CardView

    enum class SelectedPosition {
        Left, Right
    }

    init {
        inflate(context, R.layout.layout_tab_indicator, this)
        indicatorLeft = findViewById(R.id.indicatorLeft)
        indicatorRight = findViewById(R.id.indicatorRight)
    }

    /**
     * Each branch sets both cards, so the previous selection is always overwritten and only one
     * card carries the highlight color.
     */
    fun setSelectedPosition(position: SelectedPosition) {
        when(position) {

            SelectedPosition.Left -> {
                indicatorLeft.setCardBackgroundColor(ContextCompat.getColor(context, R.color.old_lavender))
                indicatorRight.setCardBackgroundColor(ContextCompat.getColor(context, R.color.silver))
            }
            SelectedPosition.Right -> {
                indicatorLeft.setCardBackgroundColor(ContextCompat.getColor(context, R.color.silver))
                indicatorRight.setCardBackgroundColor(ContextCompat.getColor(context, R.color.old_lavender))
            }
        }

    }
}
