package com.dradavia.wallet.liteui.uiswitch.pro

import androidx.fragment.app.Fragment
import com.dradavia.wallet.liteui.R

/**
 * The Pro page of the UI switch.
 */
class ChooseUiProFragment : Fragment(R.layout.fragment_lite_choose_ui_pro) {

    companion object {
        fun newInstance() = ChooseUiProFragment()
    }
}
