/*
 * Shows the category analytics list on its pager page. The view model pushes pairs of categories
 * and a fiat symbol. Each pair is submitted to a lazily created adapter, and the list is then
 * scrolled to the top. A separate signal drops the adapter so the next list builds a new one.
 * updateCategories passes an interval from the pager adapter to the view model.
 */
package com.dradavia.wallet.ui.analytic.tab.categories

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentViewPagerCategoriesBinding
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.dradavia.wallet.model.util.analytic.TimeInterval

class CategoriesPagerAnalyticFragment : Fragment(R.layout.fragment_view_pager_categories) {

    private val binding: FragmentViewPagerCategoriesBinding by viewBinding(viewBinder = {
        FragmentViewPagerCategoriesBinding.bind(requireView())
    })
    private val vm: CategoriesPagerAnalyticVm by viewModels()

    private var adapter: CategoriesAnalyticAdapter? = null

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with each view and are registered
     * again in onViewCreated.
     */
    private fun initObservers() = with(vm) {
        changeDefaultFiatDispatcher.observe(viewLifecycleOwner) {
            onDefaultFiatChanged()
        }
        forceRecreateAdapterLiveData.observe(viewLifecycleOwner) {
            // Clearing both references makes the next updateAdapter call create a new adapter and
            // attach it.
            adapter = null
            binding.rvAnalyticCategoryList.adapter = null
        }
        listCategoriesLiveData.observe(viewLifecycleOwner) {
            updateAdapter(it.first, it.second)
        }
    }

    private fun updateAdapter(coinItems: List<AnalyticCategory>, fiatSymbol: String) {
        if (adapter == null) adapter = CategoriesAnalyticAdapter()
        // After the view is recreated, the new RecyclerView has no adapter while this field
        // survives, so the existing adapter is attached again.
        if (binding.rvAnalyticCategoryList.adapter == null) binding.rvAnalyticCategoryList.adapter = adapter

        adapter?.submitList(coinItems, fiatSymbol)
        binding.rvAnalyticCategoryList.scrollToPosition(0)
    }

    fun updateCategories(interval: TimeInterval) {
        vm.updateTimeInterval(interval)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to let it be attached to the next
        // view's list.
        binding.rvAnalyticCategoryList.adapter = null
        super.onDestroyView()
    }
}
