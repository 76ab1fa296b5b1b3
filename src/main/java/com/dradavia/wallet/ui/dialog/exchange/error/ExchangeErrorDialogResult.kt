/*
 * Lists the two outcomes the exchange error dialog reports: Retry, Cancel.
 */
package com.dradavia.wallet.ui.dialog.exchange.error

enum class ExchangeErrorDialogResult {
    Retry, Cancel
}
