package com.dradavia.wallet.liteui.base

import android.view.View
import androidx.annotation.LayoutRes
import com.dradavia.wallet.liteui.dialog.transaction.adapter.BaseTransactionDetailsViewPagerFragment

/**
 * A page of the transaction details pager; its hooks need no view, since pages bind lazily.
 */
abstract class BaseItemViewPagerTransactionFragment(
    @LayoutRes resLayoutId: Int
) : BaseTransactionDetailsViewPagerFragment(resLayoutId) {

    open fun addListeners() = Unit
    open fun addObservers() = Unit

    override fun addListeners(view: View) = addListeners()
    override fun addObservers(view: View) = addObservers()
}
