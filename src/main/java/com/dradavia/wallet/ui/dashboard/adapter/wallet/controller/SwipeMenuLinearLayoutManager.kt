package com.dradavia.wallet.ui.dashboard.adapter.wallet.controller

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The list does not scroll while one of its rows is being swiped.
 */
class SwipeMenuLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean =
        !SwipeMenuLayout.isSwiping() && super.canScrollVertically()
}
