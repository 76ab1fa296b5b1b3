/*
 * Shows a bottom sheet whose title and message come from the fragment's arguments, passed on
 * through the view model's state flow. The view model reads the BundleData saved under
 * BUNDLE_DATA. addObservers collects that flow while the lifecycle is at least started and writes
 * the values into the text views. Tapping the close icon dismisses the sheet.
 */
package com.dradavia.wallet.liteui.dialog.confirm

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetConfirmationDialogBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

class ConfirmationBottomSheetDialog : ExpandableBottomSheet(R.layout.bottom_sheet_confirmation_dialog) {

    @Parcelize
    data class BundleData(
        val title: String? = null,
        val message: String?,
    ) : Parcelable

    companion object {
        const val BUNDLE_DATA = "BUNDLE_DATA"

        /**
         * Callers set this bundle as the fragment's arguments so that the view model's
         * SavedStateHandle finds the data under BUNDLE_DATA.
         */
        fun bundle(
            bundleData: BundleData
        ) = bundleOf(
            BUNDLE_DATA to bundleData
        )
    }

    private val viewBinding by viewBinding(BottomSheetConfirmationDialogBinding::bind)
    private val viewModel: ConfirmationBottomSheetVm by viewModels()

    private fun populateFields(
        bundleData: ConfirmationBottomSheetDialog.BundleData?,
    ) {
        // The flow starts as null and stays null when no data was passed, so the text views keep
        // their layout values.
        if(bundleData == null) return

        // A null title falls back to the error label; for example, BundleData(message = "x") shows
        // the error string as the title.
        viewBinding.tvTitle.text = bundleData.title ?: resources.getString(com.dradavia.wallet.R.string.lbl_error)
        viewBinding.tvMessage.text = bundleData.message
    }

    override fun addListeners() {
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun addObservers() {
        viewModel.initFlow
            .flowWithLifecycle(lifecycle)
            .onEach { populateFields(it) }
            .launchIn(lifecycleScope)
    }
}
