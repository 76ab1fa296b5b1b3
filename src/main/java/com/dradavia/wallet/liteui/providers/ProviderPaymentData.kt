/*
 * Bundles a provider quote code with optional payment details as a Parcelable, so they can be
 * passed between Android components.
 */
package com.dradavia.wallet.liteui.providers

import android.os.Parcelable
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProviderPaymentData(
    val provider: ProviderQuoteResponseCode?,
    var widgetUrl : String? = null,
    var paymentId : String? = null,
    var partnerName: String? = null,
    var walletId: String? = null,
    var targetStateScreen: TargetStateScreen? = TargetStateScreen.FromDashboard,
) : Parcelable
