/*
 * Holds the category list for the bottom sheet. On creation it reads categories from the
 * interactor on the IO dispatcher and publishes them through a read-only StateFlow. It rereads
 * them each time the API load invokes its callback.
 */
package com.dradavia.wallet.liteui.dialog.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.dialog.category.interactor.CategoryInteractor
import com.dradavia.wallet.liteui.dialog.category.interactor.ICategoryInteractor
import com.dradavia.wallet.model.network.category.CategoryApiEntryPoint
import com.dradavia.wallet.model.util.category.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CategoryBottomSheetVm : ViewModel() {

    /**
     * Starts as an empty list, so collectors see nothing until the first read in initData
     * finishes.
     */
    private val _categories: MutableStateFlow<List<Category>> = MutableStateFlow(listOf())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    /**
     * Created on first use, which is the first getCategories call inside initData.
     */
    private val categoryInteractor: ICategoryInteractor by lazy { CategoryInteractor() }

    init {
        viewModelScope.launch {
            initData()
        }
    }

    private suspend fun initData() {
        withContext(Dispatchers.IO) {
            CategoryApiEntryPoint.loadCategories {
                viewModelScope.launch {
                    // Reload the categories once the API load calls back
                    _categories.value = categoryInteractor.getCategories()
                }
            }
            // Publishes the interactor's current result at once instead of waiting for the
            // callback; a later callback overwrites this value from its own coroutine.
            _categories.value = categoryInteractor.getCategories()
        }
    }
}
