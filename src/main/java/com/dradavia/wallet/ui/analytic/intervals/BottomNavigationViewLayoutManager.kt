/*
 * Spreads items evenly across the full device screen width, less this manager's left and right
 * padding, rather than across the RecyclerView's measured width.
 */
package com.dradavia.wallet.ui.analytic.intervals

import android.content.Context
import com.dradavia.wallet.model.helper.device.getScreenWidth

class BottomNavigationViewLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : SpannableLayoutManager(context, orientation, reverseLayout) {

    override val availableWidth: Int
        get() = getScreenWidth().toInt() - paddingRight - paddingLeft
}
