/*
 * Supplies the three payment tabs to a ViewPager2. Positions 0, 1 and 2 map to buy, sell and
 * exchange. Each page is a fresh fragment carrying the adapter's bundle.
 */
package com.dradavia.wallet.ui.operations.payment.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavia.wallet.ui.operations.payment.enter.buy.BuyPaymentFragment
import com.dradavia.wallet.ui.operations.payment.enter.exchange.currency.ExchangePaymentFragment
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.SellCurrencyFragment

class PaymentViewPagerAdapter(fragment: Fragment, val bundle: Bundle?) : FragmentStateAdapter(fragment) {

    /**
     * Used only as class templates and to count pages.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf(
        BuyPaymentFragment(),
        SellCurrencyFragment(),
        ExchangePaymentFragment()
    )

    private fun getFragment(position: Int, bundle: Bundle?): Fragment {
        // Builds a new instance through the no-argument constructor, so every listed fragment
        // class needs one. All pages share the same Bundle object as arguments.
        return fragments[position].javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = bundle
        }
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = getFragment(position, bundle)
}
