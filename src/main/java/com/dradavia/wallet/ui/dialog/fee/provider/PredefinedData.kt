package com.dradavia.wallet.ui.dialog.fee.provider

import android.os.Parcelable
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import kotlinx.parcelize.Parcelize

/**
 * This parcelable object is a holder for quote
 */

@Parcelize
data class PredefinedData(
    val quote: QuoteResponseDto,
): Parcelable
