/*
 * Sealed UI states for the amount view: QR amount updates, an exchange rate, and currency labels.
 */
package com.dradavia.wallet.liteui.dialog.request.uistate

import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal

sealed class AmountUiState{
    /**
     * The amount is a nullable string, not a parsed number.
     */
    data class QrCodeUpdateState(
        val amount: String?
    ) : AmountUiState()

    data class CurrencyExchangeRateState(
        val rate: BigDecimal
    ) : AmountUiState()

    /**
     * Pairs the wallet entity with a fiat symbol for labels.
     */
    data class CurrenciesLabelsState(
        val walletAddressEntity: WalletWithAddressesEntity,
        val fiatSymbol: String
    ) : AmountUiState()
}
