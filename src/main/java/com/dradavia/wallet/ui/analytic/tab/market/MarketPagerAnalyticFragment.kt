/*
 * Shows the market list on one pager page, fed by MarketPagerAnalyticVm. Each list emission
 * carries a (markets, fiat symbol) pair. The first emission creates the adapter with that symbol,
 * and later ones only resubmit the list. When the default fiat changes, the view model is told,
 * and the symbol it then emits is pushed into the existing adapter. The host sends interval
 * changes through updateTimeInterval.
 */
package com.dradavia.wallet.ui.analytic.tab.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentViewPagerMarketBinding
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.dradavia.wallet.model.util.analytic.TimeInterval

class MarketPagerAnalyticFragment : Fragment() {

    private val binding by viewBinding(FragmentViewPagerMarketBinding::bind)

    private val vm by viewModels<MarketPagerAnalyticVm>()

    private fun initObservers() {
        // first is the market list and second is the fiat symbol.
        vm.listAnalyticMarketLiveData.observe(viewLifecycleOwner) { updateAdapter(it.first, it.second) }
        // The emitted value is ignored; any emission triggers the refresh.
        vm.changeDefaultFiatDispatcher.observe(viewLifecycleOwner) { vm.onDefaultFiatChanged() }
        // Before the first list arrives the cast yields null, so this symbol is dropped, and the
        // symbol from the list pair is used instead.
        vm.defaultFiatChangedLiveData.observe(viewLifecycleOwner) { (binding.rvMarketList.adapter as? MarketAnalyticAdapter)?.setDefaultCurrencySymbol(it) }
    }

    private fun updateAdapter(list: List<AnalyticMarketUi>, fiatSymbol: String) {
        // The symbol is only read when the adapter is created; afterwards it changes only through
        // setDefaultCurrencySymbol.
        if (binding.rvMarketList.adapter == null) {
            binding.rvMarketList.adapter = MarketAnalyticAdapter(fiatSymbol).apply { submitList(list) }
        } else {
            (binding.rvMarketList.adapter as? MarketAnalyticAdapter)?.submitList(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_view_pager_market, container, false)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again when it is recreated.
        initObservers()
        return view
    }

    /**
     * Only forwards the interval to the view model; the list is not touched here.
     */
    fun updateTimeInterval(interval: TimeInterval) {
        vm.onUpdateTimeInterval(interval = interval)
    }

}
