/*
 * Single close hook, called by WebAppInterface and implemented by PaymentWebViewFragment.
 */
package com.dradavia.wallet.ui.operations.payment.payment

interface ICloseProviderCallback {

    fun close()
}
