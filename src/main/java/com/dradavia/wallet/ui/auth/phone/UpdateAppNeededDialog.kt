/*
 * Two buttons: the close button only dismisses, and the other dismisses and then opens
 * AuthEntryPoint.APP_MARKET_URL through an ACTION_VIEW intent, leaving the choice of handling app
 * to the system.
 */
package com.dradavia.wallet.ui.auth.phone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogUpdateAppNeededBinding
import com.dradavia.wallet.model.network.auth.AuthEntryPoint
import com.dradavia.wallet.ui.base.BaseDialogFragment

/**
 * Shown when the server refuses sign-in from this app version: the user can open the store page.
 */
class UpdateAppNeededDialog : BaseDialogFragment() {

    /**
     * The binding is bound to the view that onCreateView inflates, so it can be used only from
     * onViewCreated on.
     */
    private val binding by viewBinding(DialogUpdateAppNeededBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_update_app_needed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is assigned before super.onViewCreated, so that call already sees false.
        includeVerticalInsets = false
        super.onViewCreated(view, savedInstanceState)
        binding.btnCloseDialog.setOnClickListener { dismiss() }
        binding.btnOpenMarket.setOnClickListener {
            dismiss()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AuthEntryPoint.APP_MARKET_URL)))
        }
    }
}
