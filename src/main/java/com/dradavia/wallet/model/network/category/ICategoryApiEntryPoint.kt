package com.dradavia.wallet.model.network.category

interface ICategoryApiEntryPoint {
    /**
     * onResult takes no arguments, so it carries no loaded data.
     */
    fun loadCategories(onResult: () -> Unit)

    // Returns an empty list when the request cannot be completed.
    suspend fun loadGlobalCategoriesInfo(): List<GlobalCategoryInfoDto>
}
