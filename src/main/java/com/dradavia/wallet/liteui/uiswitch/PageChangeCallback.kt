/*
 * Updates the switch button as pager pages are selected, using the UiState that was captured when
 * the fragment registered this callback.
 */
package com.dradavia.wallet.liteui.uiswitch

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback(private val uiState: UiState, private val buttonView: Button) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Page 0 shows the version not in use, so the button is enabled with its switch text. Page
        // 1 is the current version, so the button is disabled with its inactive text. Other
        // positions leave the button unchanged.
        when (position) {
            0 -> {
                buttonView.text = getButtonTextByUiVersion(uiState)
                buttonView.isEnabled = true
            }
            1 -> {
                buttonView.text = getInactiveButtonTextByUiVersion(uiState)
                buttonView.isEnabled = false
            }
            else -> {}
        }
    }

    /**
     * States other than lite or pro give an empty label.
     */
    private fun getButtonTextByUiVersion(uiState: UiState): String {
        return when (uiState) {
            is UiState.UiStateLite -> uiState.buttonText
            is UiState.UiStatePro -> uiState.buttonText
            else -> ""
        }
    }

    private fun getInactiveButtonTextByUiVersion(uiState: UiState): String {
        return when (uiState) {
            is UiState.UiStateLite -> uiState.buttonTextInactive
            is UiState.UiStatePro -> uiState.buttonTextInactive
            else -> ""
        }
    }

}
