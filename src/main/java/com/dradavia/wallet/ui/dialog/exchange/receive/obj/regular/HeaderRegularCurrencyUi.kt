package com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular

import com.dradavia.wallet.ui.dialog.exchange.receive.obj.Regular

/**
 * Header is just text
 */
class HeaderRegularCurrencyUi(
    val headerTitle: String,
    override var isSelected: Boolean
) : RegularCurrencyUi(isSelected), Regular
