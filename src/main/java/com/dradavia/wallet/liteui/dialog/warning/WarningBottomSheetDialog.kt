/*
 * A bottom sheet that shows a warning message passed in through its arguments and tells the caller
 * when it closes. Callers build the arguments with bundle(). The view model reads that data back
 * from saved state, and addObservers fills the views from its flow only while the lifecycle is at
 * least started.
 */
package com.dradavia.wallet.liteui.dialog.warning

import android.content.DialogInterface
import android.os.Parcelable
import androidx.core.content.ContextCompat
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

class WarningBottomSheetDialog :
    BaseBottomSheetDialog(
        R.layout.bottom_sheet_error_dialog
    ) {

    companion object {

        const val BUNDLE_DATA = "BUNDLE_DATA"
        const val DIALOG_CLOSE_RESULT = "dialog_close_result"

        /**
         * The key must match the one WarningBottomSheetVm reads, or the sheet opens with an empty
         * message.
         */
        fun bundle(bundleData: BundleData) = bundleOf(
            BUNDLE_DATA to bundleData
        )
    }

    private val viewModel: WarningBottomSheetVm by viewModels()
    private val viewBinding by viewBinding(BottomSheetErrorDialogBinding::bind)

    override fun addObservers() {
        viewModel.initFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                populateErrorFields(it)
            }
            .launchIn(lifecycleScope)
    }

    private fun populateErrorFields(bundleData: BundleData?) {
        // initFlow stays null when the arguments carry no BundleData, so the views keep their
        // layout defaults.
        if (bundleData == null) return
        viewBinding.placeholderImage.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.info_popup_icon
            )
        )
        // The title is blanked so only the message shows; a null warningMessage leaves the message
        // empty as well.
        viewBinding.tvErrorTitle.text = ""
        viewBinding.tvErrorMessage.text = bundleData.warningMessage
    }

    @Parcelize
    data class BundleData(
        val warningMessage: String?
    ) : Parcelable

    override fun addListeners() {
        viewBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal path, not just the close icon, so a listener for this key
        // always learns that the sheet closed.
        sendFragmentResult(DIALOG_CLOSE_RESULT, true)
        super.onDismiss(dialog)
    }
}
