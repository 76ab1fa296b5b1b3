/*
 * Closes the swipe menu of each RecyclerView row as it leaves the window.
 */
package com.dradavia.wallet.ui.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

class DashboardFragmentAttachListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {}
    /**
     * Detached rows that are not SwipeMenuLayout are skipped by the safe cast.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        (view as? SwipeMenuLayout)?.closeMenu()
    }
}
