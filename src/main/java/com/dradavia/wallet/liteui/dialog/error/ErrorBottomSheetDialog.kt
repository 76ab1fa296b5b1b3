/*
 * Shows an error as a bottom sheet with a title and message taken from a parcelable BundleData.
 * Callers build the dialog arguments with bundle(). The view model's initFlow supplies the data to
 * populateErrorFields while the lifecycle is active. On every dismissal, whether from the close
 * icon or any other path, onDismiss sends a true fragment result under DIALOG_CLOSE_RESULT so the
 * caller can react.
 */
package com.dradavia.wallet.liteui.dialog.error

import android.content.DialogInterface
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetErrorDialogBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

class ErrorBottomSheetDialog : BaseBottomSheetDialog(R.layout.bottom_sheet_error_dialog) {

    private val viewModel: ErrorBottomSheetVm by viewModels()

    private val viewBinding by viewBinding(BottomSheetErrorDialogBinding::bind)

    override fun addListeners() = with(viewBinding) {
        ivClose.setOnClickListener { dismiss() }
    }

    override fun addObservers() {
        viewModel.initFlow.flowWithLifecycle(lifecycle).onEach(::populateErrorFields).launchIn(lifecycleScope)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The result is sent before super.onDismiss, so it goes out even when the sheet is closed
        // by swipe or back rather than by the icon.
        sendFragmentResult(key = DIALOG_CLOSE_RESULT, result = true)
        super.onDismiss(dialog)
    }

    private fun populateErrorFields(bundleData: BundleData?) {
        // A null emission leaves the title and message exactly as they were.
        if (bundleData == null) return

        // A null title falls back to the shared lbl_error string, so BundleData(message =
        // "Timeout") shows the generic error title above "Timeout".
        viewBinding.tvErrorTitle.text = bundleData.errorTitle ?: resources.getString(com.dradavia.wallet.R.string.lbl_error)
        viewBinding.tvErrorMessage.text = bundleData.message
    }

    @Parcelize
    data class BundleData(
        val errorTitle: String? = null,
        val message: String?,
    ) : Parcelable

    companion object {
        const val DIALOG_CLOSE_RESULT = "dialog_close_result"
        const val BUNDLE_DATA = "BUNDLE_DATA"

        /**
         * The data is stored under BUNDLE_DATA, the key the dialog's data is expected under.
         */
        fun bundle(bundleData: BundleData) = bundleOf(BUNDLE_DATA to bundleData)
    }
}
