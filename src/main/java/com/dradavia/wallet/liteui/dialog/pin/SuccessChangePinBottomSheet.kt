/*
 * A bottom sheet confirming a PIN change, whose one added behavior is closing when the close icon
 * is tapped.
 */
package com.dradavia.wallet.liteui.dialog.pin

import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetSuccessChangePinBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog

class SuccessChangePinBottomSheet :
    BaseBottomSheetDialog(R.layout.bottom_sheet_success_change_pin) {

    private val binding: BottomSheetSuccessChangePinBinding by viewBinding(BottomSheetSuccessChangePinBinding::bind)

    override fun addListeners() {
        // Keeps the base dialog's listeners before adding the close handler.
        super.addListeners()
        binding.ivClose.setOnClickListener {
            dismiss()
        }

    }
}
