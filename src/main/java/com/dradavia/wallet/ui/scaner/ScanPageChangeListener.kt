/*
 * Recolors a scanner screen's toolbar and tabs as a ViewPager scrolls, blending from white on page
 * 0 to a dark shade on page 1. Colors are resolved once from resources at construction. The caller
 * assigns the nullable view fields and the onPageSelected hook afterwards, and any view left null
 * is skipped. Each onPageScrolled call recomputes the blend and applies it to the title, the back
 * button, the tab indicator, the tab texts and the tab icons.
 */
package com.dradavia.wallet.ui.scaner

import android.content.Context
import android.content.res.ColorStateList
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.dradavia.wallet.R
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.tabs.TabLayout

internal class ScanPageChangeListener(context: Context) : ViewPager.OnPageChangeListener {

    private val selectedWhiteColor = ContextCompat.getColor(context, R.color.white)
    private val unselectedWhiteColor = ContextCompat.getColor(context, R.color.white_70)

    private val selectedBlackColor = ContextCompat.getColor(context, R.color.black_alpha_87)
    private val unselectedBlackColor = ContextCompat.getColor(context, R.color.black_alpha_54)

    var tabLayout: TabLayout? = null
    var titleTextView: TextView? = null
    var backButtonImageView: ImageView? = null
    var window: Window? = null
    var onPageSelected: ((Int) -> Unit)? = null

    /**
     * Selected tabs get the selected color and all others get the normal one; the selected state
     * is listed first so it matches before the negated catch-all.
     */
    private fun createColorStateList(normal: Int, selected: Int) =
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            ),
            intArrayOf(selected, normal)
        )

    private fun setTabsColor(position: Int, positionOffset: Float) {
        val argbEvaluatorCompat = ArgbEvaluatorCompat.getInstance()
        // At rest on page 0 or 1 the exact endpoint color is used. Otherwise positionOffset blends
        // white toward the dark shade, so while dragging from page 0 an offset of 0.25 gives a
        // color a quarter of the way along.
        val newSelectedColor = when {
            position == 0 && positionOffset == 0f -> selectedWhiteColor
            position == 1 && positionOffset == 0f -> selectedBlackColor
            else -> argbEvaluatorCompat.evaluate(positionOffset, selectedWhiteColor, selectedBlackColor).toInt()
        }
        val newUnselectedColor = when {
            position == 0 && positionOffset == 0f -> unselectedWhiteColor
            position == 1 && positionOffset == 0f -> unselectedBlackColor
            else -> argbEvaluatorCompat.evaluate(positionOffset, unselectedWhiteColor, unselectedBlackColor).toInt()
        }

        tabLayout?.setTabTextColors(createColorStateList(newUnselectedColor, newSelectedColor))
        tabLayout?.setTabIconTint(createColorStateList(newUnselectedColor, newSelectedColor))
    }

    private fun setToolbarAndIndicatorColor(position: Int, positionOffset: Float) {
        val argbEvaluatorCompat = ArgbEvaluatorCompat.getInstance()
        val newSelectedColor = when {
            position == 0 && positionOffset == 0f -> selectedWhiteColor
            position == 1 && positionOffset == 0f -> selectedBlackColor
            else -> argbEvaluatorCompat.evaluate(positionOffset, selectedWhiteColor, selectedBlackColor).toInt()
        }
        titleTextView?.setTextColor(newSelectedColor)
        backButtonImageView?.imageTintList = ColorStateList.valueOf(newSelectedColor)
        tabLayout?.setSelectedTabIndicatorColor(newSelectedColor)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        setToolbarAndIndicatorColor(position, positionOffset)
        setTabsColor(position, positionOffset)
    }

    /**
     * Forwards the selection to the optional hook, and does nothing if none is set.
     */
    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
