/*
 * Turns a server list of global categories into local Category rows, upserts them into the local
 * database, then copies each one's transaction count from a yearly analytics request. On a worker
 * thread, convertGlobalToUiObjects runs the upsert before getAnalyticByCategory, so counts land on
 * rows that already exist. Both steps match rows by category code.
 */
package com.dradavia.wallet.model.util.web.category

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.analytic.AnalyticEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType

class GlobalCategoryManager {



    // ------------------------------------- Private functions ------------------------------------

    private fun getAnalyticByCategory(onFinish: () -> Unit) {
        // The analytics request always uses the YEAR period name.
        val period = Period.YEAR.name

        AnalyticEntryPoint
            .newInstance()
            .getAnalyticByCategory(
                period,
                { result ->
                    if (result is NetworkResult.Success) {
                        // Each global category's transaction count is copied onto the local row
                        // with the same code, and codes with no local row are skipped.
                        inWorkerThread {
                            result.data.globalCategories.forEach { item ->
                                item.globalCategoryCode.let { code ->
                                    val category = App.localDbInstance.categoryDao()
                                        .getCategoryByCode(code ?: "")

                                    category?.let {
                                        category.countOfTransaction = item.transactionCount
                                        App.localDbInstance.categoryDao()
                                            .updateCategory(it)
                                    }
                                }

                            }

                            // onFinish is reached only for a Success result, after every count
                            // update has run.
                            onFinish()
                        }
                    }
                }


            )
    }

    /**
     * Upsert keyed on categoryCode: a missing code inserts the item, and an existing one is
     * overwritten by the item, including its index-based id.
     */
    private suspend fun updateCategoriesToLocalDb(listCategories: MutableList<Category>) {
        listCategories.forEach { item ->
            val category = App.localDbInstance.categoryDao().getCategoryByCode(item.categoryCode)
            if (category == null) {
                App.localDbInstance.categoryDao().insertCategory(item)
            } else {
                App.localDbInstance.categoryDao().updateCategory(item)
            }
        }
    }

    // ------------------------------------- Public functions -------------------------------------

    fun convertGlobalToUiObjects(listSource: List<GlobalCategoryDto>, onResult: () -> Unit) {
        val list = mutableListOf<Category>()
        listSource.mapIndexed { index, item ->
            val category = Category()
            // The id is the position in the source list, e.g. the third DTO gets id 2.
            category.id = index
            category.categoryCode = item.code ?: ""
            category.categoryCodeType = CategoryCodeType.GLOBAL
            category.title = item.name ?: ""
            // Icons start empty and counts start at zero; the analytics pass fills in the counts
            // later.
            category.iconLargeColor = byteArrayOf()
            category.iconThumbnailColor = byteArrayOf()
            category.iconThumbnailGray = byteArrayOf()
            category.countOfTransaction = 0
            list.add(category)
        }

        inWorkerThread {
            updateCategoriesToLocalDb(listCategories = list)
            getAnalyticByCategory {
                onResult()
            }
        }
    }


}
