package com.dradavia.wallet.ui.base

/**
 * The close method must tolerate being called when no rationale dialog is shown.
 */
interface IBasePermissionFragment {

    /**
     * Closes the permission rationale dialog shown before, if any.
     * */
    fun closePermissionRationaleDialogInstance()

    /**
     * Shows a dialog explaining why the given permission is needed, after the user denied it.
     * @param permission particular permission that will be as a base of explanation information.
     * */
    fun showPermissionRationaleDialog(permission: String)
}
