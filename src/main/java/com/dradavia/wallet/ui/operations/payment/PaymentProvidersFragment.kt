/*
 * Shows payment pages in a ViewPager2 with tabs and opens on a page requested through fragment
 * arguments. The companion's bundle writes the page under a key that the view model reads from its
 * SavedStateHandle. After the pager and tabs are set up, the view model emits the page index, and
 * the observer scrolls the pager to it.
 */
package com.dradavia.wallet.ui.operations.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentProvidersBinding
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.operations.payment.viewpager.PaymentViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class PaymentProvidersFragment : BaseFragment<PaymentProviderVm>(R.layout.fragment_providers) {

    private val binding by viewBinding(FragmentProvidersBinding::bind)
    override val vm: PaymentProviderVm by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        addObservers()
    }

    private fun addObservers() {
        vm.pageLiveData.observe(viewLifecycleOwner) { pageIndex ->
            scrollViewPagerToPosition(pageIndex)
        }
    }

    private fun initUi() {
        binding.iconBackButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.viewPagerPayment.adapter = PaymentViewPagerAdapter(this, arguments)
        // A value of -1 is ViewPager2's default limit, which leaves off-screen pages to
        // RecyclerView caching.
        binding.viewPagerPayment.offscreenPageLimit = -1
        TabLayoutMediator(binding.tabLayoutPayment, binding.viewPagerPayment) { tab, position ->
            if (position == POSITION_EXCHANGE_TAB) {
                // This runs when the mediator configures tab 2, on attach or repopulation, not
                // when the user selects it.
                trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_EXCHANGE_FROM_TRADE_SCREEN.value)
            }
            tab.text = getTabTitle(position)
        }.attach()

        // Runs after attach(), so the requested page applies to a pager that already has its
        // adapter and tabs.
        vm.onViewPagerAttached()
    }

    private fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.lbl_buy)
            1 -> getString(R.string.lbl_sell)
            POSITION_EXCHANGE_TAB -> getString(R.string.lbl_exchange)
            else -> ""
        }
    }

    private fun scrollViewPagerToPosition(position: Int) {
        // Posting defers the smooth scroll until after the current setup work on the UI thread.
        binding.viewPagerPayment.post {
            binding.viewPagerPayment.setCurrentItem(position, true)
        }
    }

    companion object {
        const val TAG_PAYMENT_VIEW_PAGER_SCREEN = "TAG_PAYMENT_VIEW_PAGER_SCREEN"

        private const val POSITION_EXCHANGE_TAB = 2

        /**
         * For example, bundle(StatePaymentPage.Sell) makes the view model emit 1, which scrolls
         * the pager to the sell tab.
         */
        fun bundle(page: StatePaymentPage): Bundle {
            return Bundle().apply {
                putSerializable(TAG_PAYMENT_VIEW_PAGER_SCREEN, page)
            }
        }
    }
}
