/*
 * Supplies the two fragments for the chooser pager, ordering them by the version now in use.
 */
package com.dradavia.wallet.ui.profile.uiswitch

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.profile.uiswitch.lite.ChooseUiLiteFragment
import com.dradavia.wallet.ui.profile.uiswitch.pro.ChooseUiProFragment

/**
 * Adapter for view pager.
 * @param uiVersion - current ui version used now.
 */
class ChooseUiViewPagerAdapter(fragment: Fragment, private val uiVersion: UiVersion) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Position 0 is always the version not in use and position 1 the current one; for LITE, 0
     * gives the pro fragment and 1 the lite fragment. Any other position throws.
     */
    override fun createFragment(position: Int): Fragment {
        return when {
            position == 0 && uiVersion == UiVersion.LITE -> ChooseUiProFragment.newInstance()
            position == 0 && uiVersion == UiVersion.PRO -> ChooseUiLiteFragment.newInstance()
            position == 1 && uiVersion == UiVersion.LITE -> ChooseUiLiteFragment.newInstance()
            position == 1 && uiVersion == UiVersion.PRO -> ChooseUiProFragment.newInstance()
            else -> throw Exception("Incorrect count of screens in view pager")
        }
    }
}
