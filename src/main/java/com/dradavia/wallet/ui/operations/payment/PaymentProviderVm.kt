/*
 * Reads the requested payment page from saved state and, once the pager is attached, emits its
 * index for the fragment to scroll to.
 */
package com.dradavia.wallet.ui.operations.payment

import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.ui.base.BaseViewModel

class PaymentProviderVm(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private var page: StatePaymentPage = StatePaymentPage.Buy
    var pageLiveData: SingleLiveEvent<Int> = SingleLiveEvent()

    init {
        page = savedStateHandle.get<StatePaymentPage>(
            PaymentProvidersFragment.TAG_PAYMENT_VIEW_PAGER_SCREEN
        ) ?: StatePaymentPage.Unspecified
    }

    fun onViewPagerAttached() {
        // Unspecified (index -1) is the fallback when no page was passed, so nothing is emitted
        // then.
        if (page.index == StatePaymentPage.Unspecified.index) return
        pageLiveData.value = page.index
    }
}
