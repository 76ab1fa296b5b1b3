/*
 * Shows a dialog listing addresses that the user can filter by typing in a search field, and hands
 * the tapped address back to the caller as a fragment result before closing. Callers build the
 * dialog's arguments with args. SelectAddressVm supplies the address list and the contact-name
 * title through LiveData. onViewCreated subscribes to these and then wires the close button and
 * search field. The list adapter is created on the first list emission, and its row-click callback
 * goes through sendResult.
 */
package com.dradavia.wallet.ui.dialog.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogAddressBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.address.AddressWalletUi
import com.dradavia.wallet.ui.base.BaseDialogFragment

class SelectAddressDialog : BaseDialogFragment() {

    companion object {
        const val OBSERVE_RESULT_KEY = "OBSERVE_RESULT_KEY"
        const val TAG_INITIAL_NAME = "TAG_INITIAL_NAME"
        const val TAG_INITIAL_CURRENCY = "TAG_INITIAL_CURRENCY"
        const val TAG_INITIAL_IS_TOKEN = "TAG_INITIAL_IS_TOKEN"
        /**
         * Packs the initial bundle's three fields under the TAG_INITIAL_ keys, so the dialog can
         * be given a plain Bundle as its arguments.
         */
        fun args(bundle: SelectContactAddressInitialBundle) = Bundle().apply {

            putString(TAG_INITIAL_NAME, bundle.contactName)
            putString(TAG_INITIAL_CURRENCY, bundle.currency)
            putBoolean(TAG_INITIAL_IS_TOKEN, bundle.isToken)
        }

    }

    data class SelectContactAddressInitialBundle(
        val currency: String,
        val contactName: String,
        val isToken: Boolean,
    )

    /**
     * viewModels scopes the view model to this dialog, so it outlives configuration changes along
     * with the fragment.
     */
    private val vm by viewModels<SelectAddressVm>()
    private val binding by viewBinding(DialogAddressBinding::bind)

    private fun addListeners() {
        binding.ivAddressDialogClose.setOnDelegateClickListener {
            dismiss()
        }
        binding.etSearchAddress.textChanged {
            vm.onSearchTextChanged(it)
        }
    }

    private fun addObservers() {
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed, so
        // binding is never touched without a view.
        vm.listAddressesLiveData.observe(viewLifecycleOwner) {
            updateAdapter(it)
        }
        vm.titleContactNameLiveData.observe(viewLifecycleOwner) {
            binding.tvInitialContactName.text = it
        }

    }

    /**
     * The result is sent under OBSERVE_RESULT_KEY before dismissing, so a listener registered for
     * that key receives the chosen address.
     */
    private fun sendResult(selectedAddress: String) {
        sendFragmentResult(OBSERVE_RESULT_KEY, selectedAddress)
        dismiss()
    }

    private fun updateAdapter(list: List<AddressWalletUi>) {
        // The adapter is created only once, and later emissions reuse it and just submit the new
        // list.
        if (binding.rvAddresses.adapter == null) {
            binding.rvAddresses.adapter = SelectAddressAdapter {
                sendResult(it)
            }
        }
        (binding.rvAddresses.adapter as? SelectAddressAdapter)?.submitList(list)

        // Add the divider only once, on the first update
        if (binding.rvAddresses.itemDecorationCount == 0) {
            binding.rvAddresses.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.item_wallet_divider)!!)

            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers its current value when observed, so an already loaded list appears as
        // soon as the observers are added.
        addObservers()
        addListeners()
    }

}
