package com.dradavia.wallet.ui.dialog.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogDeleteWalletBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.wallet.single.WalletFragment

/**
 * Asks to confirm a wallet deletion; "Delete" returns true under TAG_DELETE_WALLET to the screen
 * below.
 */
class DeleteWalletDialog : BaseDialogFragment() {

    private val binding by viewBinding(DialogDeleteWalletBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_delete_wallet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnDelete.setOnClickListener {
            // The result is stored before dismissing, while the screen below is still the previous
            // back stack entry.
            sendFragmentResult(WalletFragment.TAG_DELETE_WALLET, true)
            dismiss()
        }
    }
}
