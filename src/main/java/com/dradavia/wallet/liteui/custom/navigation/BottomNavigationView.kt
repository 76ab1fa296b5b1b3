/*
 * A custom view that shows menu entries in a horizontal RecyclerView and forwards taps to a
 * callback set by the caller. The highlight changes only through setDestinationId, never on a tap.
 */
package com.dradavia.wallet.liteui.custom.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.ui.analytic.intervals.BottomNavigationViewLayoutManager

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var listMenu: RecyclerView
    private var onClickCallback: OnSelectMenuItemCallback? = null

    /**
     * Inflate must come first so findViewById can find the list, and bind must come before
     * initAdapter, which reads the lateinit listMenu.
     */
    init {
        View.inflate(context, R.layout.layout_bottom_navigation_view, this)
        bind()
        initAdapter()
    }

    private fun bind() {
        listMenu = findViewById(R.id.recyclerViewContainerView)
    }

    private fun initAdapter() {
        // The callback is read at tap time, so taps before setOnSelectMenuItemCallback are
        // dropped.
        listMenu.adapter = MenuAdapter(getMenuItems()) {
            onClickCallback?.onMenuItemSelected(it)
        }
        listMenu.layoutManager =
            BottomNavigationViewLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
    }

    fun setDestinationId(menuItemId: Int) {
        (listMenu.adapter as? MenuAdapter)?.notify(menuItemId)
    }

    fun setOnSelectMenuItemCallback(callback: OnSelectMenuItemCallback) {
        this.onClickCallback = callback
    }

    fun interface OnSelectMenuItemCallback {
        fun onMenuItemSelected(menuItem: MenuItem)
    }
}
