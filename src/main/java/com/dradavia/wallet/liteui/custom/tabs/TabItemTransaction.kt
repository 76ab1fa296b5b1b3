/*
 * Shows one of two tab layouts chosen from XML attributes and swaps between them when the tab's
 * state changes. init reads the layout ids, the initial selection and a required position, then
 * inflates the matching layout. setState later flips isTabSelect and inflates again.
 */
package com.dradavia.wallet.liteui.custom.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout

import com.dradavia.wallet.liteui.R

class TabItemTransaction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var isTabSelect: Boolean = false

    @get:IntRange(from = 0)
    var position: Int = 0
        private set

    @DrawableRes
    private var tabItemActiveLayout: Int = -1
    private var tabItemInactiveLayout: Int = -1

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Without XML attributes the layouts stay -1 and position stays 0, and nothing is
        // inflated.
        if (attrs == null) return
        val typedArray = context?.obtainStyledAttributes(
            attrs, R.styleable.TabItemTransaction,
        )

        // Styleable indices: 0 = selected, 1 = active layout, 2 = inactive layout, 3 = position
        typedArray?.apply {
            try {
                tabItemActiveLayout = getResourceId(1, -1)
                tabItemInactiveLayout = getResourceId(2, -1)
                isTabSelect = getBoolean(0, false)
                // A missing position attribute yields the -1 default, which assignPosition rejects
                // by throwing during inflation.
                assignPosition(getInteger(3, -1))
                updateView()
            } finally {
                recycle()
            }
        }
    }

    private fun assignPosition(@IntRange(from = 0) position: Int) {
        if (position < 0) throw IllegalArgumentException("Tab position not specified")
        this.position = position
    }

    private fun updateView() {
        val layout = if (isTabSelect) tabItemActiveLayout
        else tabItemInactiveLayout
        // Clearing first keeps a single layout attached, since inflate with this view as root
        // appends the new views.
        removeAllViews()
        View.inflate(context, layout, this)
    }

    /**
     * Each call replaces the shown layout with the one for the new state. Setting isTabSelect alone
     * does not refresh the view.
     */
    fun setState(state: TabState) {
        isTabSelect = when (state) {
            TabState.Active -> true
            TabState.Inactive -> false
        }
        updateView()
    }
}
