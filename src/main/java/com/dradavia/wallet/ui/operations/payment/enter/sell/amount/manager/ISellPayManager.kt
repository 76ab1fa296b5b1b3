/*
 * Contract for the sell flow's pay step: the allowed amount range for a currency code, and a quote
 * from the selected provider.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import android.util.Range
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import java.math.BigDecimal

interface ISellPayManager {

    suspend fun getRange(code: String): Range<BigDecimal>?

    fun paymentProviderQuote(
        onResult: (
            isSuccess: Boolean,
            providerQuote: QuoteResponseDto?,
            errorMessage: String,
        ) -> Unit,
    )

}
