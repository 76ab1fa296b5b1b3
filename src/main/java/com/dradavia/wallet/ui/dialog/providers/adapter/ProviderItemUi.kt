/*
 * Pairs a payment provider with whether its row shows a divider.
 */
package com.dradavia.wallet.ui.dialog.providers.adapter

import com.dradavia.wallet.model.util.payment.Provider

data class ProviderItemUi(
    var provider: Provider,
    var isDividerShow: Boolean
)
