/*
 * Expandable bottom sheet that lists categories from its view model and hands the chosen one back
 * as a fragment result. addObservers collects vm.categories, and each emission goes through
 * updateAdapter. That method builds the adapter once, attaches it only if none is set, then
 * submits a copy of the list. A row click calls returnResultCategory, which posts the category
 * code and dismisses the sheet.
 */
package com.dradavia.wallet.liteui.dialog.category

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetCategoryLiteBinding
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.ui.dialog.category.adapter.CategoryAdapter

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_category_lite) {

    private val vm : CategoryBottomSheetVm by viewModels()
    private val binding by viewBinding(BottomSheetCategoryLiteBinding::bind)

    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Listeners must register on the activity's supportFragmentManager under
     * REQUEST_KEY_CATEGORY_RESULT and read the code from TAG_CATEGORY_RESULT.
     */
    companion object {
        const val REQUEST_KEY_CATEGORY_RESULT = "REQUEST_KEY_CATEGORY_RESULT"
        const val TAG_CATEGORY_RESULT = "TAG_CATEGORY_RESULT"
    }

    private fun returnResultCategory(category: Category) {
        // The result goes to the activity's manager, so only listeners registered there receive
        // it.
        val supportFragmentManager = requireActivity().supportFragmentManager
        val result = Bundle()
        // Only the code is sent, not the whole Category.
        result.putString(TAG_CATEGORY_RESULT, category.categoryCode)
        supportFragmentManager.setFragmentResult(REQUEST_KEY_CATEGORY_RESULT, result)
        dismiss()
    }

    private fun updateAdapter(source: List<Category>) {
        // The adapter is created on the first emission and reused for every later one.
        if (categoryAdapter == null) {
            categoryAdapter = CategoryAdapter(
                ::returnResultCategory
            ) { parent ->
                CategoryViewHolderLite(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_category_lite, parent, false)
                )
            }
        }

        if (binding.rvCategoriesLite.adapter == null){
            binding.rvCategoriesLite.adapter = categoryAdapter
        }

        // A new list is submitted each time, so every emission passes a different instance from
        // source.
        categoryAdapter?.submitList(source.toMutableList())
    }

    override fun addListeners() {
        binding.ivCloseCategories.setOnClickListener { dismiss() }
    }

    override fun addObservers() {
        super.addObservers()
        // Collection runs in the fragment's lifecycleScope and ends when that scope is cancelled.
        vm.categories.onEach { updateAdapter(it) }.launchIn(lifecycleScope)
    }
}
