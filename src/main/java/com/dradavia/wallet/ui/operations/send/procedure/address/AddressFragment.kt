/*
 * Runs the send-flow screen where the user picks the destination address, by typing, pasting,
 * scanning a QR code or choosing a saved contact. Listeners forward taps, clipboard text,
 * address-view callbacks and dialog or QR-scan results to AddressVm. Observers collect the view
 * model's flows, drop nulls where filtered, and write each value into the bound views or use it as
 * navigation arguments. onViewCreated registers the observers first and then the listeners. The
 * companion builds the argument Bundle under the TAG_ keys.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentAddressBinding
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.KeyboardEvent
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.observeFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.dialog.address.SelectAddressDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view model comes from viewModels(), so it is scoped to this fragment and outlives view
 * recreation, while binding is tied to the current view.
 */
class AddressFragment : BaseFragment<AddressVm>(R.layout.fragment_address) {
    override val vm: AddressVm by viewModels()

    private val binding: FragmentAddressBinding by viewBinding(FragmentAddressBinding::bind)

    private fun addListeners() {
        // Only the back arrow records the returned-to-amount event; the cancel icon below goes
        // back without tracking.
        binding.ivBack.setOnDelegateClickListener {
            trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_AMOUNT_ENTERING_RETURNED.value)
            activity?.onBackPressed()
        }
        binding.ivCancelSendFlow.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.cardViewButtonPaste.setOnClickListener {
            // Gets an empty string when the clipboard has no clip, no first item or no text, so
            // onClickPaste always receives a non-null value.
            val clipboardTxt = getTextFromClipboard()
            vm.onClickPaste(clipboardTxt)
        }
        binding.cardViewButtonScanQr.setOnClickListener {
            vm.onClickScanQr()
        }
        // The custom address view reports contact matches, validity changes and text edits, and
        // each handler hands them straight to the view model.
        binding.addressViewSend.apply {
            onContactFoundHandler = {
                vm.onMarkAsSelectContactInList(it)
            }
            onValidAddressHandler = {
                vm.onAddressValidChanged(it)
            }
            onAddressChangedHandler = {
                vm.onAddressChanged(it)
            }
        }
        binding.btnNext.setOnClickListener {
            // Reads the address and tag from the views at tap time rather than from view model
            // state, so the navigation uses whatever is on screen.
            vm.openEnterAmountScreen(binding.addressViewSend.enteredAddress, binding.destinationTagView.enterTag)
        }

        requireActivity().also {
            // Bound to viewLifecycleOwner, so keyboard open and close callbacks only reach the
            // address view while this view exists.
            KeyboardEvent.setEventListener(
                activity = it,
                viewLifecycleOwner = viewLifecycleOwner,
                callback = { isOpen ->
                    binding.addressViewSend.setKeyboardShow(isOpen)
                }
            )
        }
        // Receives the address string that the select-address dialog returns under this key for
        // this destination.
        observeDialogResult(
            R.id.addressFragment,
            "OBSERVE_RESULT_KEY"
        ) { it: String ->
            vm.onSelectAddress(it)
        }

        observeFragmentResult(
            "QR_CODE_SCAN_RESULT"
        ) { it: Bundle ->
            val address = it.getString("ADDRESS_BUNDLE_KEY", null)
            val contract = it.getString("CONTRACT_BUNDLE_KEY", null)
            val amount = it.getString("AMOUNT_BUNDLE_KEY", null)
            val destinationTag = it.getString("DESTINATION_TAG_BUNDLE_KEY", null)

            binding.addressViewSend.pasteAddress(
                address = address,
                contract = contract
            )
            // The tag view is changed only when the scan carried a tag, so a scan without one
            // keeps any tag already typed.
            destinationTag?.let {
                binding.destinationTagView.pasteTag(
                    tag = destinationTag
                )
            }
            // The view model gets the scanned amount only if the pasted address passes the address
            // view's check for the current source address and contract. An invalid scan still
            // shows the pasted text but leaves view model state untouched.
            if (binding.addressViewSend.isAddressValid(vm.getFromAddress(), contract)) {
                vm.setScanningData(
                    amount = amount,
                    enteredAddress = binding.addressViewSend.enteredAddress,
                    enterTag = binding.destinationTagView.enterTag
                )
            }
        }
    }

    private fun addObservers() {
        // Uses the view's lifecycle rather than the fragment's, so each collector is cancelled
        // with the view and does not write into a destroyed binding. flowWithLifecycle collects
        // only while the view is at least STARTED.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        vm.currencyFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach { currency ->
            binding.addressViewSend.currency = currency
            binding.tvPlatform.setTokenPlatform(currency.platform)
        }.launchIn(lifecycleScope)
        vm.fromWalletAddressFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.addressViewSend.fromWalletAddress = it
        }.launchIn(lifecycleScope)
        vm.toolbarTitleFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvTitleScreen.setText(it)
        }.launchIn(lifecycleScope)
        // Unlike most flows here, this event is not null-filtered, so each emitted value goes
        // straight to navigate as the argument Bundle.
        vm.openScanQrScreenEvent.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.restoreWalletQrFragment, it)
        }.launchIn(lifecycleScope)
        vm.manageDestinationTagFieldFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.destinationTagView.visible(it)
        }.launchIn(lifecycleScope)
        vm.savedContactsLabelFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvSavedContactsLabel.setText(it)
        }.launchIn(lifecycleScope)
        vm.emptySavedContactsLabelFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvEmptyListContactsLabelStub.setText(it)
        }.launchIn(lifecycleScope)
        vm.contactsFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            updateAdapter(it)
        }.launchIn(lifecycleScope)
        vm.emptyListStubFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.ivEmptyContactsListStub.visible(it)
            binding.tvEmptyListContactsLabelStub.visible(it)
        }.launchIn(lifecycleScope)
        vm.selectAddressDialogEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            showDialogSelectAddress(it)
        }.launchIn(lifecycleScope)
        vm.changeContactViewFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.addressViewSend.pasteAddress(it)
        }.launchIn(lifecycleScope)
        // The view model alone decides whether Next is enabled; this collector only mirrors its
        // latest value.
        vm.manageNextButtonFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.btnNext.setEnabled(it)
        }.launchIn(lifecycleScope)
        vm.openAmountScreenEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.amountFragment, it)
        }.launchIn(lifecycleScope)
        vm.openOverviewScreenEvent.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.overviewFragment, it)
        }.launchIn(lifecycleScope)
    }

    /**
     * Takes the text of the first clip item. Any exception while reading is printed and the method
     * returns the empty default instead of failing the paste.
     */
    private fun getTextFromClipboard(): String {
        var textFromClipboard = ""
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            val clipText: CharSequence = clipboardManager.primaryClip?.getItemAt(0)?.text ?: ""
            textFromClipboard = StringBuilder(clipText).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return textFromClipboard
    }

    private fun showDialogSelectAddress(args: SelectAddressDialog.SelectContactAddressInitialBundle) {
        findNavController().navigate(
            R.id.selectAddressDialog,
            SelectAddressDialog.args(args)
        )
    }

    private fun updateAdapter(list: List<ContactUi>) {
        // The adapter is built once and later emissions reuse it, so submitList can diff against
        // the previous list.
        if (binding.rvAddresses.adapter == null) {
            binding.rvAddresses.adapter =
                AddressAdapter {
                    vm.onClickContact(it)
                }
        }
        (binding.rvAddresses.adapter as? AddressAdapter)?.submitList(list)
        // Without this count check, every contacts emission would stack another divider decoration
        // on the list.
        if (binding.rvAddresses.itemDecorationCount == 0) {
            binding.rvAddresses.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                ).apply { setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.item_wallet_divider)!!) }
            )
        }
    }

    override fun onDestroyView() {
        // Lets the address view release its lifecycle-bound work before the fragment's view is
        // torn down.
        binding.addressViewSend.onLifecycleOwnerDestroyed()
        super.onDestroyView()
    }

    override fun onStop() {
        // Hides the keyboard whenever the screen stops, for example on navigating away or
        // backgrounding the app.
        hideKeyboard(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before listeners, so flows are already being collected by the
        // time any user action reaches the view model.
        addObservers()
        addListeners()
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_ADDRESS_ENTERING_OPENED.value)
    }

    companion object {

        const val TAG_WALLET_ID = "TAG_WALLET_ID"

        const val TAG_CURRENCY = "TAG_CURRENCY"

        const val TAG_FROM_WALLET_ADDRESS = "TAG_FROM_WALLET_ADDRESS"

        const val TAG_PREDEFINED_ADDRESS = "TAG_PREDEFINED_ADDRESS"

        /**
         * Builds the arguments for this screen. A null currency or fromWalletAddress is stored as
         * null under its key, and predefinedAddress takes its default when callers leave it out.
         */
        fun bundles(
            currency: CryptoCurrency?,
            walletId: String,
            fromWalletAddress: String?,
            predefinedAddress: String = ""
        ) =
            Bundle().apply {
                putString(TAG_WALLET_ID, walletId)
                putParcelable(TAG_CURRENCY, currency)
                putString(TAG_FROM_WALLET_ADDRESS, fromWalletAddress)
                putString(TAG_PREDEFINED_ADDRESS, predefinedAddress)
            }
    }
}
