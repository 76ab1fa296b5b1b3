package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.token.TokenWithIcon

/**
 * Row model for one token; every field except tokensGrouped is a var, and as a data class its
 * equality uses the current values.
 */
data class TokenItem(
    var tokenWithIcon: TokenWithIcon,
    var activated: Boolean,
    var chartData: CryptoChartData?,
    var price: FormattedResult,
    var showProgress: Boolean,
    val tokensGrouped: Boolean
) : SelectCurrencyItem
