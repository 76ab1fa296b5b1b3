/*
 * Contract for building the sell overview rows from a possibly null quote, a provider code and a
 * wallet id, returned through a callback.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager

import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.SellOverviewItem

interface ISellOverviewFieldsManager {
    fun getFieldsList(
        quoteResponseDto: QuoteResponseDto?,
        providerCode: String,
        walletId: String,
        onResult: (List<SellOverviewItem>) -> Unit
    )
}
