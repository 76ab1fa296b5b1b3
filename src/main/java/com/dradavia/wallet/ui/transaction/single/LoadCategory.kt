/*
 * Looks up a category by code in the local database; a null code returns null at once, with no
 * query.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.category.Category

suspend fun loadCategory(code: String?): Category? {
    if (code == null) return null

    return App.localDbInstance.categoryDao().getCategoryByCode(code)
}
