/*
 * Turns a permission name into a user-facing denial message, exposes it through a StateFlow, and
 * builds an intent that opens this app's page in system settings. The message is read once from
 * the SavedStateHandle when the view model is created, and again whenever the dialog passes in its
 * arguments bundle. Both paths go through updateDataFromArgs, which ignores null or blank input.
 * Callers build the bundle with args, so every side uses the same key.
 */
package com.dradavia.wallet.ui.dialog.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PermissionDialogViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        private const val APP_INTENT_SCHEME = "package"

        private const val ARGS_PERMISSION_WARNING_DIALOG_MESSAGE =
            "ARGS_PERMISSION_WARNING_DIALOG_MESSAGE"

        /**
         * Stores the permission string under the key that both updateUi and setCurrentArguments
         * read back.
         */
        fun args(permission: String): Bundle {
            return Bundle().apply {
                putString(ARGS_PERMISSION_WARNING_DIALOG_MESSAGE, permission)
            }
        }
    }

    private val _messageFlow = MutableStateFlow<String?>(null)
    val messageFlow = _messageFlow.asStateFlow()

    /**
     * A new intent is built on each read; the "package" scheme URI points the details screen at
     * this app.
     */
    val settingsIntent: Intent
        get() = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            val packageName = context().packageName
            data = Uri.fromParts(APP_INTENT_SCHEME, packageName, null)
        }

    init {
        updateUi()
    }

    fun setCurrentArguments(arguments: Bundle?) {
        // A missing bundle leaves the current message as it is.
        if (arguments == null) return

        val message = arguments.getString(ARGS_PERMISSION_WARNING_DIALOG_MESSAGE)
        updateDataFromArgs(message)
    }

    private fun updateUi() {
        val message = savedStateHandle.get<String>(ARGS_PERMISSION_WARNING_DIALOG_MESSAGE)
        updateDataFromArgs(message)
    }

    /**
     * Null or blank names are skipped, so the flow keeps its previous value, which is null at
     * start.
     */
    private fun updateDataFromArgs(message: String?) {
        if (message.isNullOrBlank()) return
        _messageFlow.value = getMessage(message)
    }

    /**
     * Picks a label and inserts it into the denial template. For example, CAMERA gives the camera
     * label, and both location permissions share one label. Any other permission puts an empty
     * string into the template.
     */
    private fun getMessage(permission: String): String {
        return context().getString(
            R.string.msg_permission_denied_by_user, when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> context().getString(R.string.lbl_location)
                Manifest.permission.CAMERA -> context().getString(R.string.lbl_camera)
                Manifest.permission.READ_CONTACTS -> context().getString(R.string.lbl_contacts)
                Manifest.permission.READ_EXTERNAL_STORAGE -> context().getString(R.string.lbl_gallery)
                Manifest.permission.ACCESS_COARSE_LOCATION -> context().getString(R.string.lbl_location)
                else -> ""
            }
        )

    }
}
