/*
 * Backs a category picker dialog by loading categories from the local database, keeping only
 * GLOBAL ones sorted by transaction count (highest first), and publishing them on
 * listCategoryFlow. A load runs at construction and on each search text change. A load that is
 * still current also requests a remote refresh, then re-reads the database. Tapping a category
 * emits its code on setCategoryCloseDialogListData.
 */
package com.dradavia.wallet.ui.dialog.category.dialog

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.network.category.CategoryApiEntryPoint
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CategoryDialogVm : BaseViewModel() {

    /**
     * Null means no list has been published yet, which is distinct from an empty result.
     */
    private val _listCategoryFlow = MutableStateFlow<List<Category>?>(null)
    val listCategoryFlow: StateFlow<List<Category>?> = _listCategoryFlow.asStateFlow()

    val showEmptyListLayout = SingleLiveEvent<Boolean>()

    val setCategoryCloseDialogListData = SingleLiveEvent<String>()

    /**
     * Holds the query of the most recently started load, so results for older queries can be
     * recognised and dropped.
     */
    private var latestSearchQuery = ""

    init {
        viewModelScope.launch {
            loadListFromLocalDb()
        }
    }

    private fun filterCategories(categoriesList: List<Category>) =
        categoriesList.filter { it.categoryCodeType == CategoryCodeType.GLOBAL }
            .sortedByDescending { it.countOfTransaction }

    private suspend fun loadListFromLocalDb(searchQuery: String = "") {
        latestSearchQuery = searchQuery
        val categories = App.localDbInstance
            .categoryDao()
            .loadAllCategoryList(searchQuery)
        val filteredCategories = filterCategories(categories)
        // The database read suspends, so loads can overlap: if "fo" finishes after "foo" has
        // started, "fo" no longer matches and its list is discarded.
        if (searchQuery != latestSearchQuery) return
        _listCategoryFlow.value = filteredCategories
        // Reload from the local db once the remote categories have been fetched
        CategoryApiEntryPoint.loadCategories {
            viewModelScope.launch {
                val updatedCategories = App.localDbInstance
                    .categoryDao()
                    .loadAllCategoryList(searchQuery)

                val filteredUpdatedCategories = filterCategories(updatedCategories)
                // The callback may run after another search has started, so it is checked against
                // the latest query again.
                if (searchQuery != latestSearchQuery) return@launch
                _listCategoryFlow.value = filteredUpdatedCategories
            }
        }
    }

    fun onClickCategory(category: Category) {
        setCategoryCloseDialogListData.value = category.categoryCode
    }

    fun onTextSearchChanged(query: String) {
        viewModelScope.launch {
            loadListFromLocalDb(searchQuery = query)
        }
    }
}
