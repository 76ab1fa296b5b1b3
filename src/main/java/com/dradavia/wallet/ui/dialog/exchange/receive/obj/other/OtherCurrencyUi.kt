/*
 * Open base for other-currency entries that adds nothing to BaseCurrencyUi.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.obj.other

import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi

open class OtherCurrencyUi : BaseCurrencyUi()
