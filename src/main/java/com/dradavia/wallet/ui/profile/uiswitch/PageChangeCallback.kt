/*
 * Keeps a button's label and enabled state in step with the selected page of a ViewPager2. Page 0
 * shows the active text from the Lite or Pro state and enables the button, and page 1 shows the
 * inactive text and disables it.
 */
package com.dradavia.wallet.ui.profile.uiswitch

import android.widget.Button

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeCallback(
    private val uiState: UiState,
    private val buttonView: Button
) : ViewPager2.OnPageChangeCallback() {

    /**
     * CloseCurrentWindow carries no text, so it falls to the else branch and gives an empty label.
     */
    private fun getButtonTextByUiVersion(uiState: UiState) = when (uiState) {
        is UiState.UiStateLite -> uiState.buttonText
        is UiState.UiStatePro -> uiState.buttonText
        else -> ""
    }

    private fun getInactiveButtonTextByUiVersion(uiState: UiState) = when (uiState) {
        is UiState.UiStateLite -> uiState.buttonTextInactive
        is UiState.UiStatePro -> uiState.buttonTextInactive
        else -> ""
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Any other position leaves the button unchanged.
        when (position) {
            0 -> {
                buttonView.text = getButtonTextByUiVersion(uiState)
                buttonView.isEnabled = true
            }
            1 -> {
                buttonView.text = getInactiveButtonTextByUiVersion(uiState)
                buttonView.isEnabled = false
            }
            else -> {
            }
        }
    }
}
