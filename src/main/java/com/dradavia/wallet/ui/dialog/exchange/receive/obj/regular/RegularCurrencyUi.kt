/*
 * A selectable currency entry of the Regular kind, with mutable selection state.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular

import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.Regular

open class RegularCurrencyUi(
    override var isSelected: Boolean
) : BaseCurrencyUi(), Regular
