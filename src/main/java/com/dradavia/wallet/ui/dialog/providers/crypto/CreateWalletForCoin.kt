/*
 * Records a new wallet for a coin: it bumps the stored wallet count of each currency whose title
 * equals the coin's uppercased title, refreshes the saved coin wallets for the named wallet, then
 * reports the chosen currency to the view model.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import java.util.Locale
import wallet.core.jni.CoinType

suspend fun createWalletForCoin(
    walletName: String,
    vm: SelectCryptoCurrencyDialogVm,
    ui: CryptoCurrencyUi,
    coin: CoinType?
) {
    val currencies = App.localDbInstance.currenciesDao().getAllCurrencies()
    var number: Int
    for (currency in currencies) {
        number = currency.numWallet
        // A missing coin or title yields null, which still matches a currency without a title
        if (coin?.getTitleCurrency()
                ?.uppercase(Locale.ROOT) == currency.title
        ) {
            number += 1
            currency.numWallet = number
            // Each matching row is saved on its own, so two rows sharing a title are both bumped.
            App.localDbInstance.currenciesDao().updateCurrency(currency)
        }
    }
    LocalWalletManager.updateCoinWalletsInDatabase(walletName)
    vm.onCurrencySelected(
        ui.code,
        ui.coingeckoId,
        ui.tokenContract, ui.tokenPlatform
    )
}
