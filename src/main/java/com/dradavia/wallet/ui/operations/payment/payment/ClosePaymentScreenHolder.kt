/*
 * Process-wide flag that PaymentWebViewFragment sets to true when constructed.
 */
package com.dradavia.wallet.ui.operations.payment.payment

object ClosePaymentScreenHolder {

    var isCloseScreenNeeded: Boolean = false
}
