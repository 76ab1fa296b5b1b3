/*
 * Handles a click on a buy-currency item. It first records the item's crypto currency for the
 * trade flow, then checks whether the default fiat currency is supported for that item. If it is
 * supported, the item is published to the click flow. If not, the user gets either a fiat picker
 * limited to the cached provider currencies or a not-supported error. A failed check sends its
 * exception message to the error dialog flow, and the same Result is returned to the caller.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.buy.types.toCryptoCurrency
import com.dradavia.wallet.liteui.dialog.currencies.fiat.DefaultCurrencyBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType

internal suspend fun BuyChooseCurrencyBottomSheetVm.emitCurrencyItemClickFlow(item: SCurrencyItem): Result<Boolean> {
    // This is set before the check, so the holder keeps the clicked item even when the check fails
    // or returns false.
    TradeFlowCurrencyHolder.openWalletCurrency = item.toCryptoCurrency()

    val result = isDefaultFiatSupported(item)

    result.onSuccess {
        if (it) _currencyItemClickedFlow.value = item
        else {
            // The fiat list comes from the cache only, so this step makes no network call.
            val supportedCurrencies = currencyInteractor.getProviderBuySupportedCurrenciesCache()

            if(supportedCurrencies.isNotEmpty()) {
                _openFiatDialogFlow.send(
                    DefaultCurrencyBottomSheetDialog.getBundle(
                        currenciesToFilter = ArrayList(supportedCurrencies),
                        walletId = null,
                        providerType = OperationCryptoProviderType.Buy
                    )
                )
            } else {
                _openErrorDialogFlow.send(
                    ErrorBottomSheetDialog.bundle(
                        ErrorBottomSheetDialog.BundleData(
                            message = getString(R.string.msg_this_crypto_is_not_supported)
                        )
                    )
                )
            }
        }
    }

    // This runs only when the check failed, so a success never opens the error dialog.
    result.exceptionOrNull()?.let { e ->
        _openErrorDialogFlow.send(
            ErrorBottomSheetDialog.bundle(
                ErrorBottomSheetDialog.BundleData(
                    message = e.message,
                )
            )
        )
    }

    return result
}
