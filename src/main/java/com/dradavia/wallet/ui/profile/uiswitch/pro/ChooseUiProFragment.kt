package com.dradavia.wallet.ui.profile.uiswitch.pro

import androidx.fragment.app.Fragment
import com.dradavia.wallet.R

/**
 * The Pro page of the UI switch.
 */
class ChooseUiProFragment : Fragment(R.layout.fragment_choose_ui_pro) {

    companion object {
        fun newInstance() = ChooseUiProFragment()
    }
}
