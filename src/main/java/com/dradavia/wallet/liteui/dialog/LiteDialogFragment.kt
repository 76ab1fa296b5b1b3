/*
 * Screen fragment showing the lite dialog layout, backed by its own fragment-scoped view model.
 */
package com.dradavia.wallet.liteui.dialog

import androidx.fragment.app.viewModels
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.ui.base.BaseNavigationFragment

class LiteDialogFragment : BaseNavigationFragment(R.layout.fragment_lite_dialog) {
    override val vm: LiteDialogViewModel by viewModels()
}
