/*
 * Holds one coin row's state for the select-currency list: currency, optional chart data,
 * formatted price and a progress flag.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency

data class CurrencyItem(
    var currency: Currency,
    var chartData: CryptoChartData?,
    var price: FormattedResult,
    var showProgress: Boolean
) : SelectCurrencyItem
