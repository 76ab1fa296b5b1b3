/*
 * Converts each coin to its display form priced in the default fiat currency and appends it to the
 * view model's coin list in input order, without reordering, then calls onFinished.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.web.currency.CurrencyDto

suspend fun sortListCoins(
    coins: List<CurrencyDto>,
    onFinished: () -> Unit,
    vm: SelectCryptoCurrencyDialogVm
) {
    val fiatCurrency: FiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    coins.forEachIndexed { _, currencyDto ->
        vm.listCoins.add(vm.convertCoinsListToUi(currencyDto, fiatCurrency))
    }
    onFinished()
}
