/*
 * Fetches global categories through the category Retrofit service. loadCategories passes a
 * successful list to a lazily created GlobalCategoryManager together with onResult.
 * loadGlobalCategoriesInfo suspends and turns a thrown error, a failed status or an empty body
 * into an empty list.
 */
package com.dradavia.wallet.model.network.category

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.util.web.category.GlobalCategoryManager

object CategoryApiEntryPoint : ICategoryApiEntryPoint {

    private val globalCategoryManager: GlobalCategoryManager by lazy { GlobalCategoryManager() }

    override fun loadCategories(onResult: () -> Unit) {
        ClientInstance.categoryRetrofitInstance.listGlobalCategory()
            .enqueue {
                transformOnSuccess(it) {
                    globalCategoryManager.convertGlobalToUiObjects(it, onResult)
                }
            }
    }

    // Loads the global category info; returns an empty list when the request fails.
    override suspend fun loadGlobalCategoriesInfo(): List<GlobalCategoryInfoDto> {
        // runCatching also swallows CancellationException, so a cancelled call shows up as an
        // empty list.
        val response = runCatching { ClientInstance.categoryRetrofitInstance.globalCategoryInfo() }
            .getOrNull()
        if (response == null || !response.isSuccessful) return emptyList()
        return response.body() ?: emptyList()
    }
}
