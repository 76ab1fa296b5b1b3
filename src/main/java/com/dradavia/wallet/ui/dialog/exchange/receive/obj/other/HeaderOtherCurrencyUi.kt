/*
 * Header entry for the other-currency list, holding only its title text.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.obj.other

class HeaderOtherCurrencyUi(
    val headerTitle: String
) : OtherCurrencyUi()
