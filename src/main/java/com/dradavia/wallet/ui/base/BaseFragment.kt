/*
 * Base for fragments bound to a typed view model. On view creation, it uses the INavigationView
 * activity to hide the bottom navigation and toolbar and to set the drawer from isProfileViewNeed.
 * It also shows an ErrorDialog for each message from vm.errorDialogLiveData. A permission
 * rationale request that arrives while the fragment is not resumed is stored in
 * permissionsWarningDialog and shown at the next onResume. A request is dropped while the dialog
 * from PermissionWarningDialog.instance() is already added.
 */
package com.dradavia.wallet.ui.base

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.ui.custom.SuggestionView
import com.dradavia.wallet.ui.dialog.error.ErrorDialog
import com.dradavia.wallet.ui.dialog.permission.PermissionDialogViewModel
import com.dradavia.wallet.ui.dialog.permission.PermissionWarningDialog

abstract class BaseFragment<ViewModel : BaseViewModel>(@LayoutRes layoutId: Int) : Fragment(layoutId), IBasePermissionFragment {

    abstract val vm: ViewModel
    open fun isProfileViewNeed(): Boolean = false

    /**
     * Holds a pending permission. It is non-null only between a deferred request and the moment
     * that request is shown.
     */
    var permissionsWarningDialog: String? = null

    val suggestionView: SuggestionView?
        get() = (activity as? INavigationView)?.suggestionView

    private fun getPermissionWarningDialogInstance(): PermissionWarningDialog {
        return PermissionWarningDialog.instance()
    }

    override fun closePermissionRationaleDialogInstance() {
        if (getPermissionWarningDialogInstance().isVisible) {
            getPermissionWarningDialogInstance().dismiss()
        }
    }

    private fun openPermissionWarningDialog() {
        val permission = this.permissionsWarningDialog
        // Null or blank means no request is waiting.
        if (permission.isNullOrBlank()) return
        this.showPermissionRationaleDialog(permission)
    }

    override fun onResume() {
        super.onResume()
        openPermissionWarningDialog()
    }

    override fun showPermissionRationaleDialog(permission: String) {
        // A request made while the dialog is added is not stored, so it is lost rather than shown
        // later.
        if (getPermissionWarningDialogInstance().isAdded) return
        if (!isResumed) {
            // Showing a dialog needs a resumed fragment, so the request waits for onResume, which
            // calls openPermissionWarningDialog.
            this.permissionsWarningDialog = permission
            return
        }
        val dialog = getPermissionWarningDialogInstance().apply {
            arguments = PermissionDialogViewModel.args(permission)
        }
        dialog.show(parentFragmentManager,"")
        // Cleared after showing, so the next onResume does not open the same rationale again.
        this.permissionsWarningDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? INavigationView)?.apply {
            setVisibleBottomNavigationView(false)
            setVisibleToolbar(false)
            this.setDrawerEnabled(isProfileViewNeed())
        }

        // Observed with viewLifecycleOwner, so observation stops when the view is destroyed and
        // starts again when it is recreated.
        vm.errorDialogLiveData.observe(viewLifecycleOwner) { message ->
            navigateSingleDialog(R.id.errorDialog, ErrorDialog.bundles(message))
        }
    }


}
