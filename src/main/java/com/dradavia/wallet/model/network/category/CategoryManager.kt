/*
 * Loads categories once per process unless forced; the flag is set only after the load callback
 * runs.
 */
package com.dradavia.wallet.model.network.category

private var isDataUpdated = false

fun updateCategories(force: Boolean = false, onFinishUpdated: (() -> Unit)? = null) {
    if (isDataUpdated && !force) return
    CategoryApiEntryPoint.loadCategories {
        isDataUpdated = true
        onFinishUpdated?.invoke()
    }
}
