/*
 * Wraps the outcome of handling a scanned QR string: parsed scan data or an error message.
 */
package com.dradavia.wallet.model.helper.scan

import com.dradavia.wallet.ui.scaner.ScanQrData

sealed class ProcessingScanResult {
    data class Success(
        val result: ScanQrData
    ) : ProcessingScanResult()

    data class Error(
        val message: String
    ) : ProcessingScanResult()

}
