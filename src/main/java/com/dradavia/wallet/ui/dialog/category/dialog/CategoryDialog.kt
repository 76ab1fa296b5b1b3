/*
 * Shows a searchable list of categories in a dialog and returns the chosen category's code to the
 * caller. Search text goes to the view model, which emits the filtered list, the empty-state flag
 * and the selected code. The dialog renders the first two, and on the third it dismisses and sends
 * a fragment result under KEY_CATEGORY_DIALOG. Observers are attached before listeners, and every
 * subscription is bound to the view lifecycle.
 */
package com.dradavia.wallet.ui.dialog.category.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogCategoryBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.category.adapter.CategoryAdapter
import com.dradavia.wallet.ui.dialog.category.adapter.CategoryViewHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryDialog : BaseDialogFragment() {

    private val vm: CategoryDialogVm by viewModels()
    private val binding: DialogCategoryBinding by viewBinding(DialogCategoryBinding::bind)
    /**
     * Created on the first non-null list and then reused, so later emissions only submit a new
     * list to the same adapter.
     */
    private var categoriesAdapter: CategoryAdapter? = null
    private val compoundDrawable: Int
        get() = R.drawable.ic_search

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initListeners()
    }

    // --------------- INIT ---------------

    private fun initListeners() {
        binding.apply {
            ivCloseDialog.setOnClickListener { dismiss() }
            etSearchCategory.textChanged {
                vm.onTextSearchChanged(it)
            }
            rvCategories.hideKeyboardWhenScrolling(etSearchCategory)
        }
    }

    private fun initObservers() {
        // flowWithLifecycle stops collecting while the view is below STARTED, and filterNotNull
        // skips null emissions, so a null list renders nothing.
        vm.listCategoryFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { updateAdapter(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.showEmptyListLayout.observe(viewLifecycleOwner) {
            manageEmptyLayout(it)
        }
        vm.setCategoryCloseDialogListData.observe(viewLifecycleOwner) {
            closeDialogWithResult(it)
        }
    }

    private fun closeDialogWithResult(codeSelectedCategory: String) {
        // The dialog is dismissed first, and the caller then receives the selected code under
        // KEY_CATEGORY_DIALOG.
        dismiss()
        sendFragmentResult(KEY_CATEGORY_DIALOG, codeSelectedCategory)
    }

    // --------------------------- UI Manager -------------------------------

    private fun manageEmptyLayout(isShow: Boolean) {
        binding.apply {
            layoutCategoriesEmptySearch.root.visible(isShow)
            etSearchCategory.apply {
                // With a no-op handler, a tap on the left search icon is consumed without effect
                // while the empty layout shows, and is handled normally otherwise.
                onClickPlus(isShow, onClick = { })
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireContext(),
                        compoundDrawable
                    ), null, null, null
                )
            }
        }
    }

    private fun updateAdapter(data: List<Category>) {
        // An empty list, such as a search that matches nothing, shows the empty layout, and a
        // non-empty list hides it.
        manageEmptyLayout(data.isEmpty())
        if (categoriesAdapter == null) {
            categoriesAdapter = CategoryAdapter(
                onClick = { vm.onClickCategory(it) },
                holder = {
                    CategoryViewHolder(
                        LayoutInflater.from(it.context)
                            .inflate(R.layout.item_category, it, false)
                    )
                })
        }
        // Attaches the retained adapter again when a recreated view brings a new RecyclerView with
        // no adapter.
        if (binding.rvCategories.adapter == null) binding.rvCategories.adapter = categoriesAdapter
        categoriesAdapter?.submitList(data)
    }

    companion object {
        const val KEY_CATEGORY_DIALOG = "KEY_CATEGORY_DIALOG"
    }

}
