/*
 * Shows two analytics pages in a pager, with the market fragment at position 0 and the categories
 * fragment at position 1. getItem hands out the two instances the adapter created. instantiateItem
 * swaps in whatever instance the base class returns, which may be one restored from saved state.
 * updateTimeInterval therefore forwards a new interval to the fragments the pager actually
 * displays. Page titles come from the app's string resources.
 */
package com.dradavia.wallet.ui.analytic.tab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.ui.analytic.tab.categories.CategoriesPagerAnalyticFragment
import com.dradavia.wallet.ui.analytic.tab.market.MarketPagerAnalyticFragment

/**
 * With this behavior only the current page's fragment reaches RESUMED, and the other page stays at
 * STARTED.
 */
class AnalyticTypeViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * Returned by getItem and replaced in instantiateItem by any restored instance, so
     * updateTimeInterval reaches the same instances the pager shows.
     */
    private var market = MarketPagerAnalyticFragment()
    private var categories = CategoriesPagerAnalyticFragment()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        when (position) {
            MARKET_POSITION -> (fragment as? MarketPagerAnalyticFragment)?.let { market = it }
            CATEGORIES_POSITION -> (fragment as? CategoriesPagerAnalyticFragment)?.let { categories = it }
        }
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            MARKET_POSITION -> market
            CATEGORIES_POSITION -> categories
            else -> market
        }
    }

    /**
     * Must match the two position constants, since getItem falls back to the market page for any
     * other index.
     */
    override fun getCount() = 2

    /**
     * Before any page is instantiated, these are still the fresh instances that getItem would
     * return.
     */
    fun updateTimeInterval(interval: TimeInterval) {
        market.updateTimeInterval(interval)
        categories.updateCategories(interval)
    }

    override fun getPageTitle(position: Int): String? {
        return when (position) {
            // Yields a null title while App.instance is unset.
            MARKET_POSITION -> App.instance?.getString(R.string.lbl_market)
            CATEGORIES_POSITION -> App.instance?.getString(R.string.lbl_categories)
            else -> ""
        }
    }

    private companion object {
        const val MARKET_POSITION = 0
        const val CATEGORIES_POSITION = 1
    }
}
