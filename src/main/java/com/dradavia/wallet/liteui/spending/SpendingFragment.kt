/*
 * Shows a spending screen made of a toolbar, a horizontal row of time intervals, a total amount, a
 * pie chart and a category list, all fed from flows on SpendingVm. onViewCreated sets up the
 * toolbar and then wires the listeners and observers. Each observer collects one flow only while
 * the view lifecycle is active and writes the value into the binding. Both adapters are created on
 * their first emission and reused after that. Interval clicks and the fiat code and wallet pair
 * returned from a dialog go back to the view model, and openSellAmountFlow emissions navigate to
 * the sell amount screen.
 */
package com.dradavia.wallet.liteui.spending

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseNavigationFragment
import com.dradavia.wallet.liteui.databinding.FragmentSpendingBinding
import com.dradavia.wallet.liteui.spending.list.category.CategoryAdapterLite
import com.dradavia.wallet.liteui.spending.list.time.TimeIntervalAdapterLite
import com.dradavia.wallet.model.helper.view.makeWhiteViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.ui.analytic.intervals.SpanningLinearLayoutManager

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SpendingFragment : BaseNavigationFragment(R.layout.fragment_spending) {

    /**
     * Scoped to this fragment by viewModels(), so the same instance is kept across configuration
     * changes.
     */
    private val vm: SpendingVm by viewModels()

    /**
     * Bound from the fragment's view, so it is read only while the view exists. Every use below
     * runs from onViewCreated or from collectors tied to viewLifecycleOwner.
     */
    private val binding: FragmentSpendingBinding by viewBinding(FragmentSpendingBinding::bind)

    private fun addListeners() {
        binding.toolbar.getUserAvatar<ImageView>().setOnClickListener {
            findNavController().navigate(R.id.action_bottomNavigationSpending_to_fragmentProfileLite)
        }
    }

    private fun addObservers() {
        // filterNotNull drops null emissions, so updateTimeAdapter always gets a real list.
        vm.timeIntervals
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .onEach(::updateTimeAdapter)
                .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.totalSpending
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { binding.tvTotalSpendingAmount.text = it }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // No null filter here; a null bundle reaches updateCategoryAdapter, which ignores it.
        vm.categories
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach(::updateCategoryAdapter)
                .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.chartData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { binding.pieChart.setData(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.openSellAmountFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach {
                    // The emitted value is passed as the navigation arguments of the sell amount
                    // destination.
                    findNavController().navigate(R.id.sellAmountFragment, it)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // The result is registered on the spending destination under this key. The first element
        // of the pair is the fiat currency code and the second is the wallet ID.
        observeDialogResult<Pair<String, String>>(R.id.bottomNavigationSpending, "DIALOG_RESULT_FIAT_CODE_SELL") { bundle ->
            val fiatCurrencyCode = bundle.first
            val walletID = bundle.second
            vm.onSellFiatCurrencySelected(fiatCurrencyCode, walletID)
        }
    }

    private fun updateCategoryAdapter(sourceBundle: CategoryAdapterLite.CategorySourceBundleObj?) {
        if (sourceBundle == null) return
        val sourceList = sourceBundle.sourceList
        val fiat = sourceBundle.fiat

        // The adapter is created once, and each later emission reuses it through submitList.
        if (binding.rvCategoriesRv.adapter == null) {
            binding.rvCategoriesRv.adapter = CategoryAdapterLite()
        }

        val adapter = binding.rvCategoriesRv.adapter as CategoryAdapterLite
        adapter.submitList(sourceList, fiat)
        // Scrolls back to the top after each update, so the new list is shown from its first row.
        binding.rvCategoriesRv.smoothScrollToPosition(0)
    }

    private fun updateTimeAdapter(intervals: List<TimeInterval>) {
        // On the first call, this sets an adapter whose callback forwards interval clicks to the
        // view model, plus a horizontal spanning layout manager. Later calls only submit the list.
        if (binding.rvSpendingTimeIntervals.adapter == null) {
            binding.rvSpendingTimeIntervals.adapter = TimeIntervalAdapterLite(object : TimeIntervalAdapterLite.TimeIntervalCallbackLite {
                override fun onIntervalClick(interval: TimeInterval) {
                    vm.onClickTimeInterval(interval)
                }
            })
            binding.rvSpendingTimeIntervals.layoutManager =
                    SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }

        val adapter = binding.rvSpendingTimeIntervals.adapter as TimeIntervalAdapterLite
        adapter.submitList(intervals)
    }

    override fun onResume() {
        // Applies the status bar styling again on every resume, before the base class runs.
        makeWhiteViewsOnStatusBar()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.getToolbarTitle<TextView>().apply {
            text = getString(com.dradavia.wallet.R.string.lbl_spending)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_jungle_green))
        }

        binding.toolbar.getSupportButton<View>().visibility = View.GONE

        // Runs after the toolbar setup. The collectors use viewLifecycleOwner, so each new view
        // starts fresh collectors, and they are cancelled when that view is destroyed.
        addListeners()
        addObservers()
    }
}
