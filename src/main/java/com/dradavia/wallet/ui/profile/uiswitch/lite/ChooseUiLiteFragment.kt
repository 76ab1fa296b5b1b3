package com.dradavia.wallet.ui.profile.uiswitch.lite

import androidx.fragment.app.Fragment
import com.dradavia.wallet.R

/**
 * The Lite page of the UI switch.
 */
class ChooseUiLiteFragment : Fragment(R.layout.fragment_choose_ui_lite) {

    companion object {
        fun newInstance() = ChooseUiLiteFragment()
    }
}
