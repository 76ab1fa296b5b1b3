/*
 * Wraps the total earnings text as one displayable CharSequence.
 */
package com.dradavia.wallet.ui.earnings.util

data class TotalEarningsUiBundle(val data: CharSequence)
