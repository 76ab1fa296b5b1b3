/*
 * Shows the wallet options from its view model in a titleless, styled dialog. Each list the live
 * data emits replaces the RecyclerView adapter. Picking an option closes the dialog and sends the
 * option's type as a fragment result under a fixed key. The companion builds the argument bundle
 * that holds a rename flag and a wallet id.
 */
package com.dradavia.wallet.ui.dialog.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogOptionsWalletBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.WalletOption
import com.dradavia.wallet.ui.base.BaseDialogFragment

class OptionsWalletDialog : BaseDialogFragment() {
    private val vm by viewModels<OptionsWalletDialogVm>()

    private val binding by viewBinding(
        viewBinder = { DialogOptionsWalletBinding.bind(requireView()) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_options_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, and
        // a recreated view gets the latest list again.
        vm.optionsLiveData.observe(viewLifecycleOwner) { updateAdapter(it) }
    }

    private fun initListeners() {
        binding.ivCloseOptionsDialog.setOnClickListener { dismiss() }
    }

    private fun updateAdapter(listOptions: List<WalletOption>?) {
        // A null list shows an empty list instead of failing.
        binding.rvOptions.adapter = OptionsAdapter(listOptions ?: mutableListOf()) {
            dismiss()
            // Listeners must use the key TAG_DIALOG_OPTIONS, and the payload is a non-null
            // WalletOption.TypeOption.
            sendFragmentResult("TAG_DIALOG_OPTIONS", it)
        }
    }

    companion object {
        const val RENAME_SUPPORTED_TAG = "RENAME_SUPPORTED_TAG"

        const val WALLET_ID_TAG = "WALLET_ID_TAG"

        /**
         * Code that reads these arguments must use the two keys above, for example a Boolean under
         * RENAME_SUPPORTED_TAG.
         */
        fun getOptionsWalletDialogBundle(renameSupported: Boolean, walletId: String) = bundleOf(
            RENAME_SUPPORTED_TAG to renameSupported,
            WALLET_ID_TAG to walletId
        )
    }
}
