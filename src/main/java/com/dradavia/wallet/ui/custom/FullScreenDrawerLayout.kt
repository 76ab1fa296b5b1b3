/*
 * Lets side drawers size to their own layout parameters instead of the limits DrawerLayout
 * imposes. After the base measurement, every child whose gravity resolves to left or right is
 * measured again against the full parent spec minus its own margins. The content view and any
 * other children keep the base measurement.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout

class FullScreenDrawerLayout : DrawerLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private fun isDrawerView(child: View): Boolean {
        val gravity = (child.layoutParams as LayoutParams).gravity
        // Resolving against the child's layout direction turns START and END into LEFT or RIGHT,
        // so relative gravities are recognised too.
        val absGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(child))
        if (absGravity and Gravity.LEFT != 0) return true
        return absGravity and Gravity.RIGHT != 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The base pass must run first; it sets this layout's own size, and the drawer
        // measurements below then replace what it gave the drawers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (!isDrawerView(child)) continue
            val p = child.layoutParams as MarginLayoutParams
            val childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                p.leftMargin + p.rightMargin,
                p.width)
            val childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                p.topMargin + p.bottomMargin,
                p.height)
            child.measure(childWidthSpec, childHeightSpec)
        }
    }
}
