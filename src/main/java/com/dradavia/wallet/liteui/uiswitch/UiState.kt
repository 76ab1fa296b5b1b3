/*
 * Models the UI-switch outcomes: close the current window, or show the Pro or Lite variant with
 * active and inactive button texts.
 */
package com.dradavia.wallet.liteui.uiswitch

import com.dradavia.wallet.ui.UiVersion

sealed class UiState {

    object CloseCurrentWindow : UiState()

    data class UiStatePro(
        val buttonText: String,
        val buttonTextInactive: String,
    ) : UiState() {

        /**
         * A computed getter rather than a constructor property, so equals, hashCode and copy
         * ignore it.
         */
        val uiVersion get() = UiVersion.PRO
    }

    data class UiStateLite(
        val buttonText: String,
        val buttonTextInactive: String,
    ) : UiState() {

        val uiVersion get() = UiVersion.LITE
    }
}
