/*
 * Two singleton row kinds; as objects they compare by identity.
 */
package com.dradavia.wallet.model.util.transaction

sealed class TransactionUiType {
    object Regular : TransactionUiType()
    object ShowMoreButton : TransactionUiType()
}
