/*
 * Recolors the restore screen's toolbar and tabs as its two-page pager scrolls, and switches the
 * system bar icon style when a page settles. The host assigns the nullable view and window fields,
 * and each is touched only if set. The four colors are resolved once from the context at
 * construction. Each onPageScrolled call blends white toward black by the scroll offset for the
 * title, back arrow, indicator, tab labels and tab icons. onPageSelected flips the light bar flags
 * and then forwards the position to the onPageSelected callback.
 */
package com.dradavia.wallet.liteui.restore.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dradavia.wallet.R
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.tabs.TabLayout

class RestoreWalletPageChangeListenerLite(context: Context) : ViewPager.OnPageChangeListener {

    var tabLayout: TabLayout? = null
    var titleTextView: TextView? = null
    var backButtonImageView: ImageView? = null
    var window: Window? = null
    var onPageSelected: ((Int) -> Unit)? = null

    private val selectedWhiteColor = ContextCompat.getColor(context, R.color.white)
    private val unselectedWhiteColor = ContextCompat.getColor(context, R.color.white_70)
    private val selectedBlackColor = ContextCompat.getColor(context, R.color.black_alpha_87)
    private val unselectedBlackColor = ContextCompat.getColor(context, R.color.black_alpha_54)

    /**
     * Selected views get selectedColor and every other view gets defaultColor, so the TabLayout
     * colors each tab from its own selected state.
     */
    private fun createColorStateList(defaultColor: Int, selectedColor: Int) : ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        val colors = intArrayOf(selectedColor, defaultColor)

        return ColorStateList(states, colors)
    }

    /**
     * Blends from white at offset 0 toward black at offset 1, so offset 0.5 from page 0 gives the
     * midpoint of the two. Page 1 at offset 0 needs its own branch, because blending with offset 0
     * would give white rather than the black that page 1 shows.
     */
    private fun setTabsColor(position: Int, positionOffset: Float) {
        // selecting tab -> selected tab
        val selectedTabColor = when {
            // first landing page
            position == 0 && positionOffset == 0.0f -> selectedWhiteColor
            // second landing page
            position == 1 && positionOffset == 0.0f -> selectedBlackColor
            // change color value
            else -> ArgbEvaluatorCompat
                .getInstance()
                .evaluate(positionOffset, selectedWhiteColor, selectedBlackColor)
        }.toInt()

        // Unselected tabs follow the same blend between their own white and black colors, so
        // selected and unselected tabs shift together.
        val unselectedTabColor = when {
            // first landing page
            position == 0 && positionOffset == 0.0f -> unselectedWhiteColor
            // second landing page
            position == 1 && positionOffset == 0.0f -> unselectedBlackColor
            // change color value
            else -> ArgbEvaluatorCompat
                .getInstance()
                .evaluate(positionOffset, unselectedWhiteColor, unselectedBlackColor)
        }.toInt()

        tabLayout?.setTabTextColors(createColorStateList(unselectedTabColor, selectedTabColor))
        tabLayout?.setTabIconTint(createColorStateList(unselectedTabColor, selectedTabColor))
    }

    private fun setToolbarAndIndicatorColor(position: Int, positionOffset: Float) {
        // Uses the same blend as the selected tab color, so the title, back arrow and indicator
        // match the selected tab at every offset.
        val tabColor = when {
            // first landing page
            position == 0 && positionOffset == 0.0f -> selectedWhiteColor
            // second landing page
            position == 1 && positionOffset == 0.0f -> selectedBlackColor
            // change color value
            else -> ArgbEvaluatorCompat
                .getInstance()
                .evaluate(positionOffset, selectedWhiteColor, selectedBlackColor)
        }.toInt()

        titleTextView?.setTextColor(tabColor)
        val tintList = ColorStateList.valueOf(tabColor)
        backButtonImageView?.imageTintList = tintList
        tabLayout?.setSelectedTabIndicatorColor(tabColor)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        setToolbarAndIndicatorColor(position, positionOffset)
        setTabsColor(position, positionOffset)
    }

    @Suppress("DEPRECATION")
    override fun onPageSelected(position: Int) {
        // Flags are read once and then edited for each page. A missing window yields 0, and every
        // later call on it is skipped.
        val flags = window?.decorView?.systemUiVisibility?:0
        // The light navigation bar flag exists only from API 26. Older devices set only the light
        // status bar flag and toggle a translucent navigation bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Page 0 clears the light flags, giving light bar icons to go with its white toolbar
            // text.
            if (position == 0) {
                window?.decorView?.systemUiVisibility = flags and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            // Page 1 sets the light flags, giving dark icons to match its black toolbar text.
            if (position == 1) {
                window?.decorView?.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else {
            if (position == 0) {
                window?.decorView?.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
            if (position == 1) {
                window?.decorView?.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
        // Runs for every position, including positions other than 0 and 1, which change no flags.
        onPageSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
