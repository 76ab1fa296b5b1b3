/*
 * Operations a host uses to drive the currency selector: its send/receive type, clickability,
 * selected currency, click callback and loading shimmer. CurrencySelectorView implements all of
 * them.
 */
package com.dradavia.wallet.ui.custom.exchange.currency

import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.exchange.switcher.ReceiveViewState

interface CurrencySelectorViewContract {
    fun setType(type: CurrencySelectorViewController.TypeSelector)
    fun setClickableView(state: ReceiveViewState)
    fun enableClickableView()
    fun disableClickableView()
    fun getSelectedCurrency(): CurrencyBundleObj?
    fun setSelectedCurrency(currency: SelectedCurrencyViewBundle?)
    fun setClickListener(listener: CurrencySelectorView.OnCurrencySelectorViewClickListener)
    fun setVisibleShimmer(visible: Boolean)
}
