/*
 * Draws the configured divider drawable beneath every attached child except the last one. Each
 * divider spans the RecyclerView's width between its horizontal paddings and starts just below the
 * child's bottom margin.
 */
package com.dradavia.wallet.ui.custom.decorator

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class MarginsDividerDecorator(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = drawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (index in 0..<childCount) {
            if (index == childCount - 1) continue

            val child = parent.getChildAt(index)

            // A child without RecyclerView layout params stops drawing for all remaining children.
            val params = child.layoutParams as? RecyclerView.LayoutParams ?: return
            val top = child.bottom + params.bottomMargin
            val bottom = top + drawable.intrinsicHeight

            drawable.setBounds(left, top, right, bottom)
            drawable.draw(c)
        }
    }
}
