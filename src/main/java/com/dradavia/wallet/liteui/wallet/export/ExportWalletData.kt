/*
 * Pairs the rendered QR image with the mnemonic words for display.
 */
package com.dradavia.wallet.liteui.wallet.export

import android.graphics.Bitmap

data class ExportWalletData(
    val qrCode: Bitmap,
    val mnemonic: List<String>
)
