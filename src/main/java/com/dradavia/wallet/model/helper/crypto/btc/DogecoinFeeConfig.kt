package com.dradavia.wallet.model.helper.crypto.btc

import wallet.core.jni.proto.Bitcoin

/**
 * Container for a `DOGE` transaction plan and its signing input builder.
 *
 * @property transactionPlan The transaction plan, if any.
 * @property inputBuilder The signing input builder, if any.
 */
data class DogecoinFeeConfig(
    val transactionPlan: Bitcoin.TransactionPlan?,
    val inputBuilder: Bitcoin.SigningInput.Builder?
)
