/*
 * Mutable holder for one selectable fee option, pairing a fee-rate tier with display text and
 * amounts.
 */
package com.dradavia.wallet.model.util.crypto

import com.dradavia.wallet.model.helper.FeeRateEnum
import java.math.BigDecimal

class BlockchainFeeInfoUi {
    var feeRateEnum: FeeRateEnum = FeeRateEnum.Regular
    var labelTime: String = ""
    var amount: BigDecimal = BigDecimal.ZERO
    /**
     * Starts unselected; callers set it after construction.
     */
    var isSelected = false
    var isMaxAmount: Boolean = false
    var feeFiatAmount: BigDecimal = BigDecimal.ZERO
    var feeCryptoAmount: BigDecimal = BigDecimal.ZERO
}
