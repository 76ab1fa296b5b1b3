/*
 * Shows a two-button confirmation sheet about sending a maximum amount and tells whoever listens
 * on its result key which button was pressed. The texts are filled once the view exists, and the
 * click handlers are attached on every resume. Either button posts an enum value under the shared
 * key and then closes the sheet.
 */
package com.dradavia.wallet.liteui.dialog.warning

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetPermissionWarningBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.view.sendFragmentResult

open class TwoButtonActionBottomSheetDialogLite : BaseBottomSheetDialog(R.layout.bottom_sheet_permission_warning) {

    companion object {
        /**
         * The result payload, which a listener compares against these values to tell confirm from
         * cancel.
         */
        enum class ButtonsActionResult  {
            ACTION_BUTTON_CLICK, CANCEL_BUTTON_CLICK
        }
        /**
         * Both results are sent under this key, so a listener must register with the same string.
         */
        const val TWO_ACTIONS_WARNING_DIALOG_LITE = "TWO_ACTIONS_WARNING_DIALOG_LITE"
    }

    val binding: BottomSheetPermissionWarningBinding by viewBinding(BottomSheetPermissionWarningBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Setting the listeners again on each resume replaces the earlier ones, so each click still
     * sends exactly one result.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            btnSettings.setOnClickListener {
                // The result goes out before the sheet closes.
                sendFragmentResult(
                    TWO_ACTIONS_WARNING_DIALOG_LITE,
                    ButtonsActionResult.ACTION_BUTTON_CLICK
                )
                dismiss()
            }

            btnCancel.setOnClickListener {
                sendFragmentResult(
                    TWO_ACTIONS_WARNING_DIALOG_LITE,
                    ButtonsActionResult.CANCEL_BUTTON_CLICK
                )
                dismiss()
            }
        }
    }

    private fun setupViews(){
        // The untranslatable word is passed into the title string as a format argument.
        val untranslatable = getString(com.dradavia.wallet.R.string.lbl_max_untranslatable)
        binding.tvTitle.text = getString(com.dradavia.wallet.R.string.lbl_send_max_amount, untranslatable)
        binding.tvMessage.text = getString(com.dradavia.wallet.R.string.lbl_want_to_send_max_amount)
        // Only the action button's text is set here, so the cancel button keeps its text from the
        // layout.
        binding.btnSettings.text = getString(com.dradavia.wallet.R.string.lbl_confirm)
    }
}
