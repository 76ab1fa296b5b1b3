/*
 * Shows a dialog with two buttons: one moves to the mnemonic preview destination and then closes
 * the dialog, and the other only closes it. Both buttons are found and given their listeners once,
 * when the layout is inflated.
 */
package com.dradavia.wallet.ui.dialog.mnemonic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseDialogFragment

class ConfirmMnemonicDialog : BaseDialogFragment() {

    private lateinit var saveButton: Button
    private lateinit var closeButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // bind must run before addListeners, because the listeners are set on the lateinit buttons
        // that bind assigns; in the other order an uninitialized property would throw.
        return inflater.inflate(R.layout.dialog_verify_mnemonic, container, false).also {
            bind(it)
            addListeners()
        }
    }

    private fun bind(view: View) {
        saveButton = view.findViewById(R.id.btnSaveSecretPhrase)
        closeButton = view.findViewById(R.id.btnClose)
    }

    private fun addListeners() {
        saveButton.setOnClickListener { onClickConfirm() }
        closeButton.setOnClickListener { dismiss() }
    }

    private fun onClickConfirm() {
        findNavController().navigate(R.id.previewMnemonicFragmentPro)
        dismiss()
    }
}
