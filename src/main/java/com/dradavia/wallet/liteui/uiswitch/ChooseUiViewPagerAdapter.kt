/*
 * Supplies the two pages of the chooser pager, ordered by the version currently in use.
 */
package com.dradavia.wallet.liteui.uiswitch

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradavia.wallet.liteui.uiswitch.lite.ChooseUiLiteFragment
import com.dradavia.wallet.liteui.uiswitch.pro.ChooseUiProFragment
import com.dradavia.wallet.ui.UiVersion

class ChooseUiViewPagerAdapter(fragment: Fragment, private val uiVersion: UiVersion) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Page 0 is the version not in use and page 1 is the current one. For example, with LITE
        // active, position 0 gives the pro page and position 1 the lite page. Any other position
        // throws.
        return when (position to uiVersion) {
            0 to UiVersion.LITE -> ChooseUiProFragment.newInstance()
            0 to UiVersion.PRO -> ChooseUiLiteFragment.newInstance()
            1 to UiVersion.LITE -> ChooseUiLiteFragment.newInstance()
            1 to UiVersion.PRO -> ChooseUiProFragment.newInstance()
            else -> throw Exception("Incorrect count of screens in view pager")
        }
    }
}
