/*
 * Pairs the fee options with the fiat symbol shown beside each fee.
 */
package com.dradavia.wallet.ui.dialog.fee

import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

data class ProcessingViewUiBundle(
    val value:List<BlockchainFeeInfoUi>,
    val fiatCurrencySymbol: String
)
