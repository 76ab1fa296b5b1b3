/*
 * Bundles the values read from a scanned code; only the address has no default.
 */
package com.dradavia.wallet.ui.scaner

import wallet.core.jni.CoinType

data class ScanQrData(
    val coinType: CoinType?=null,
    val address: String?,
    val contract: String?=null,
    val amount: String?=null,
    val destinationTag: String?=null,
    val chainID: Int?=null
)
