/*
 * States of the Next button; only OpenNextScreen carries data, a provider Bundle.
 */
package com.dradavia.wallet.liteui.buy.enter.viewstate

import android.os.Bundle

sealed class NextButtonSate {
    object Active : NextButtonSate()
    object Disabled : NextButtonSate()
    data class OpenNextScreen(val providerBundle: Bundle) : NextButtonSate()
}
