/*
 * Pairs a visibility flag with a text value, compared by content.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

data class XrpDestinationTagUiBundle(
    val isVisible: Boolean,
    val value: String,
)
