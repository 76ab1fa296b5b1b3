/*
 * Names three screens as the values of one enum type.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

enum class SourceScreenOpenDialog {
    Dialog,
    SellCrypto,
    TransactionList,
}
