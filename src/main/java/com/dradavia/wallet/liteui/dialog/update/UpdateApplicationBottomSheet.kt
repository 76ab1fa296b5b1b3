/*
 * A bottom sheet with two actions: one opens the app's store link through a view intent and closes
 * the sheet, and the other only closes it.
 */
package com.dradavia.wallet.liteui.dialog.update

import android.content.Intent
import android.net.Uri
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetDialogUpdateApplicationBinding
import com.dradavia.wallet.model.network.auth.AuthEntryPoint

/**
 * Shown when the server refuses this app version: leads to the store page of the app.
 */
class UpdateApplicationBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_dialog_update_application) {

    private val binding by viewBinding(BottomSheetDialogUpdateApplicationBinding::bind)

    override fun addListeners() {
        binding.buttonMarket.setOnClickListener {
            // startActivity throws when no app can handle the link, and in that case dismiss is
            // not reached.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AuthEntryPoint.APP_MARKET_URL)))
            dismiss()
        }
        binding.ivCloseDialog.setOnClickListener { dismiss() }
    }
}
