/*
 * Base class for the screens reached from the bottom bar. When the view is created it clears the
 * wallet currency remembered by ExchangeCurrencyFlow and shows the activity's bottom navigation
 * bar; BaseFragment hides that bar.
 */
package com.dradavia.wallet.liteui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow

open class BaseNavigationFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ExchangeCurrencyFlow.lastOpenedWalletCurrency = null
        (activity as? LiteUiActivity)?.showBottomNavigationView()
    }
}
