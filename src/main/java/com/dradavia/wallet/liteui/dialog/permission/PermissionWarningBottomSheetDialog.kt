/*
 * Shows a bottom sheet that warns about a permission, with text from PermissionDialogViewModel.
 * onViewCreated starts collecting the view model's message flow into tvMessage and then passes the
 * fragment arguments to the view model. Each onResume attaches the settings and cancel listeners
 * again, replacing the previous ones. The settings button launches the view model's intent and
 * closes the sheet.
 */
package com.dradavia.wallet.liteui.dialog.permission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetPermissionWarningBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.ui.dialog.permission.PermissionDialogViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PermissionWarningBottomSheetDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_permission_warning) {

    private val binding by viewBinding(BottomSheetPermissionWarningBinding::bind)

    private val viewModel: PermissionDialogViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        binding.btnSettings.setOnClickListener {
            startActivity(viewModel.settingsIntent)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nulls are dropped, and flowWithLifecycle pauses collection while the lifecycle is below
        // STARTED, so tvMessage is only updated while the sheet is visible.
        viewModel.messageFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvMessage.text = it
            }
            .launchIn(lifecycleScope)

        viewModel.setCurrentArguments(arguments)
    }


    companion object {
        /**
         * The companion field keeps a single dialog object. instance() creates it on the first
         * call and returns that same object on every later call.
         */
        private var instance: PermissionWarningBottomSheetDialog? = null
        fun instance(): PermissionWarningBottomSheetDialog {
            if (instance == null) {
                instance = PermissionWarningBottomSheetDialog()
            }
            return instance as PermissionWarningBottomSheetDialog
        }
    }
}
