/*
 * Pairs a validity flag with an integer index for one element.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

data class ElementValidityState(val isValid: Boolean, val index: Int)
