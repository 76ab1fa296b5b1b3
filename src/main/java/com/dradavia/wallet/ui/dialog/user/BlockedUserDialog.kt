/*
 * Shows the blocked-user dialog by inflating its layout: the support button notifies the view
 * model and then closes the dialog, while the close button only dismisses it.
 */
package com.dradavia.wallet.ui.dialog.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseDialogFragment

class BlockedUserDialog : BaseDialogFragment() {
    private val vm: BlockedUserVm by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_blocked_user, container, false)
        // The view model is called before dismiss(), so its handler runs while the dialog is still
        // showing.
        view.findViewById<View>(R.id.btnSupport).setOnClickListener {
            vm.onClickSupport()
            dismiss()
        }
        view.findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        return view
    }
}
