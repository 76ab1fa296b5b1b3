/*
 * States for the UI switch screen: a close-window signal, plus Pro and Lite states that carry
 * active and inactive button texts and a fixed UiVersion.
 */
package com.dradavia.wallet.ui.profile.uiswitch

import com.dradavia.wallet.ui.UiVersion

sealed class UiState {

    object CloseCurrentWindow : UiState()

    data class UiStatePro(
        val buttonText: String,
        val buttonTextInactive: String
    ) : UiState() {
        val uiVersion: UiVersion
            get() = UiVersion.PRO
    }

    data class UiStateLite(
        val buttonText: String,
        val buttonTextInactive: String
    ) : UiState() {
        val uiVersion: UiVersion
            get() = UiVersion.LITE
    }
}
