/*
 * Sets out the default fiat lookup and the list of fiat titles.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

interface IRemoteFiatManager {
    fun getDefaultFiat(initialFiatCode: String?, onResult: ((String) -> Unit))
    fun getListTitlesFiat(onResult: ((List<String>) -> Unit))
}
