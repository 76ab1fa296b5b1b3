/*
 * Base class for the lite UI's full-screen fragments. After the view is created it hides the
 * activity's bottom navigation bar, then calls bind, addObservers and addListeners in that order;
 * the defaults do nothing. It opens confirmation and error sheets through navigation. It shows a
 * permission rationale sheet only while resumed: a request made earlier is stored in
 * permissionsWarningDialog and shown on the next onResume.
 */
package com.dradavia.wallet.liteui.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.confirm.ConfirmationBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.permission.PermissionWarningBottomSheetDialog
import com.dradavia.wallet.model.helper.view.makeWhiteViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.ui.base.IBasePermissionFragment
import com.dradavia.wallet.ui.dialog.permission.PermissionDialogViewModel

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId),
    IBasePermissionFragment {

    /**
     * Pending permission whose rationale could not be shown yet because the fragment was not
     * resumed; null when nothing is waiting.
     */
    var permissionsWarningDialog: String? = null

    open fun bind(view: View) {}
    open fun addObservers(view: View) {}
    open fun addListeners(view: View) {}

    open fun openConfirmationDialog(bundleData: ConfirmationBottomSheetDialog.BundleData) {
        navigateSingleDialog(
            destinationNavId = R.id.simpleConfirmationBottomSheetDialog,
            args = ConfirmationBottomSheetDialog.bundle(bundleData)
        )
    }

    open fun openErrorDialog(bundleData: ErrorBottomSheetDialog.BundleData) {
        navigateSingleDialog(
            destinationNavId = R.id.simpleErrorBottomSheetDialog,
            args = ErrorBottomSheetDialog.bundle(bundleData)
        )
    }

    /**
     * Blank or null values are ignored, so onResume only shows a real pending permission.
     */
    private fun openPermissionWarningDialog() {
        if (!permissionsWarningDialog.isNullOrBlank()) {
            showPermissionRationaleDialog(permissionsWarningDialog!!)
        }
    }

    /**
     * The flag is set on the whole activity window, so touches are blocked for every view until
     * this is called with false.
     */
    fun blockedScreen(isBlock: Boolean) {
        if (isBlock) requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        ) else requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun showPermissionRationaleDialog(permission: String) {
        val permissionDlg = PermissionWarningBottomSheetDialog.instance()
        // If the sheet is already added, the request is dropped without being stored.
        if (permissionDlg.isAdded) return
        if (!isResumed) {
            permissionsWarningDialog = permission
            return
        }
        permissionDlg.arguments = PermissionDialogViewModel.args(permission)
        permissionDlg.show(parentFragmentManager, "")
        // Cleared so the next onResume does not show the same sheet again.
        permissionsWarningDialog = null
    }

    override fun closePermissionRationaleDialogInstance() {
        PermissionWarningBottomSheetDialog.instance().run { if (isVisible) dismiss() }
    }

    override fun onResume() {
        makeWhiteViewsOnStatusBar()
        // Shows a rationale that was requested while the fragment was not resumed.
        openPermissionWarningDialog()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? LiteUiActivity)?.dismissBottomNavigationView()
        bind(view)
        addObservers(view)
        addListeners(view)
    }
}
