package com.dradavia.wallet.liteui.uiswitch.lite

import androidx.fragment.app.Fragment
import com.dradavia.wallet.liteui.R

/**
 * The Lite page of the UI switch.
 */
class ChooseUiLiteFragment : Fragment(R.layout.fragment_lite_choose_ui_lite) {

    companion object {
        fun newInstance() = ChooseUiLiteFragment()
    }
}
