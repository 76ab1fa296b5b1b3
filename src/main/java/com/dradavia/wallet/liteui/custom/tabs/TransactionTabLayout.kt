/*
 * Links TabItemTransaction children to a ViewPager2 so the highlighted tab and the current page
 * follow each other. Tab clicks set the states and scroll the pager, and page changes, including
 * swipes, set them through the registered callback.
 */
package com.dradavia.wallet.liteui.custom.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

class TransactionTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private val tabs: ArrayList<TabItemTransaction> = arrayListOf()

    private fun initTabs() {
        children.forEach { child ->
            if (child is TabItemTransaction) {
                child.setOnClickListener { onClickTab(child) }
                tabs.add(child)
            }
        }
    }

    private fun onClickTab(tabView: TabItemTransaction) {
        if (tabView.isTabSelect) return
        // Tabs are marked by their index in this list while the pager gets each tab's position
        // attribute, so the two agree only when positions follow child order.
        setTabsState(tabView.position)
        viewPager?.setCurrentItem(tabView.position, true)
    }

    private fun setTabsState(pageSelected: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.setState(
                if (index == pageSelected) TabState.Active else TabState.Inactive
            )
        }
    }

    fun attachToViewPager(pager: ViewPager2) {
        this.viewPager = pager
        // Tabs are collected only on the first attach, so repeated calls add no duplicate click
        // listeners.
        if (tabs.isEmpty()) initTabs()
        this.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setTabsState(position)
            }
        })
    }
}
