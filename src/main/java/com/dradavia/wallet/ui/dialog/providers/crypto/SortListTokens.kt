/*
 * Converts each token to its display form in the default fiat currency and appends it to the view
 * model's token list in input order.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto

suspend fun sortListTokens(
    tokens: List<TokenDetailsDto>,
    vm: SelectCryptoCurrencyDialogVm,
    onFinished: () -> Unit
) {
    val fiatCurrency: FiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    tokens.forEachIndexed { _, tokenDetailsDto ->
        vm.listTokens.add(vm.convertTokensListToUi(tokenDetailsDto, fiatCurrency))
    }
    // Rates and icons are requested after all tokens are listed, then onFinished runs.
    vm.loadMissingExchangeRatesForTokens(tokens)
    vm.loadIconsForTokens(tokens)
    onFinished()
}
