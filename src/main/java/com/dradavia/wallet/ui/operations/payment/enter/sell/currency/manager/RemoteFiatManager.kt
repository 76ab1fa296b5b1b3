/*
 * Fetches the fiat codes offered for selling from the payment provider and picks a default among
 * them. Both public methods start from getListFiat, which reports any failure as an empty list;
 * getDefaultFiat then falls back to the locally stored default currency.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import kotlinx.coroutines.launch

class RemoteFiatManager : IRemoteFiatManager {

    private fun getListFiat(onResult: (List<String>) -> Unit) {
        ClientInstance.paymentProviderRetrofitInstance.getSellFiat().enqueue { listTitlesFiat ->
            when(listTitlesFiat) {
                is NetworkResult.Success -> onResult(listTitlesFiat.data)
                else -> {
                    onResult(ArrayList())
                }
            }
        }
    }

    override fun getDefaultFiat(initialFiatCode: String?, onResult: (String) -> Unit) {
        getListFiat {
            // No remote codes: fall back to the locally stored default currency
            if (it.isEmpty()) {
                // The local lookup runs in a coroutine on App.applicationScope; a missing currency
                // or title yields an empty string.
                App.applicationScope.launch {
                    val currency = FiatCurrencyManager.getDefaultFiatCurrency()
                    onResult(currency?.title?: "")
                }
                // Stops here so the empty list never reaches it.first(), which would throw.
                return@getListFiat
            }

            // With ["USD","EUR"]: "" gives "USD", "EUR" gives "EUR", and "GBP" or null find no
            // match and give "USD".
            val res = if (initialFiatCode != null && initialFiatCode.isBlank()) it.first() else it.find { t -> t == initialFiatCode } ?: it.first()
            onResult(res)
        }
    }

    override fun getListTitlesFiat(onResult: (List<String>) -> Unit) {
        getListFiat(onResult)
    }

}
