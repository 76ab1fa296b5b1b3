/*
 * Runs the send flow's address-entry screen, where the user types, pastes, scans or picks a
 * recipient address. Input events from the address view, the buttons and fragment results are
 * passed to SendAddressVm. The fragment then renders the view model's flows and navigates whenever
 * a navigation flow emits a bundle. The address view is the shared state: the Next button, contact
 * clicks and QR results all read its current entered address when they run.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.address

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.address.ContactAdapter
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSendAddressLiteBinding
import com.dradavia.wallet.liteui.dialog.wallets_contact.WalletsContactBottomSheetDialog
import com.dradavia.wallet.liteui.scaner.ScanLiteFragment
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.KeyboardEvent
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.view.observeFragmentResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.scaner.ScanScreenGoal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SendAddressFragment : BaseFragment(R.layout.fragment_send_address_lite) {

    private val binding: FragmentSendAddressLiteBinding by viewBinding(FragmentSendAddressLiteBinding::bind)
    private val vm: SendAddressVm by viewModels()

    /**
     * The Next click reads the address and tag from the views at click time, so whatever the field
     * shows is what the view model receives.
     */
    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.ivBackNavSendAmount.setOnClickListener {
            trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_AMOUNT_ENTERING_RETURNED.value)
            findNavController().navigateUp()
        }
        binding.ivCloseScreen.setOnClickListener {
            trackAnalyticsEvent(SendCryptoAssetsEvents.CLOSE_ENTER_ADDRESS_SCREEN.value)
            // Close leaves the send flow entirely through a fixed action to the wallet screen,
            // while the back arrow only pops one level.
            findNavController().navigate(R.id.action_sendAddressFragment_to_walletFragmentLite)
        }

        with(binding.addressViewSendLite) {
            onContactFoundHandler = { name ->
                vm.onAddressFound(name)
            }
            onValidAddressHandler = { isValid ->
                vm.onAddressValidChanged(isValid)
            }
            onAddressChangedHandler = { address ->
                vm.onEnteredAddressChanged(address)
            }
        }

        // The field and the view model get the same clipboard string, which is empty when the
        // clipboard has nothing readable.
        binding.btnSendPaste.setOnClickListener {
            val clipboardText = getTextFromClipboard()

            binding.addressViewSendLite.pasteAddress(clipboardText)

            vm.onClickPaste(clipboardText)
        }
        binding.btnSendScanQr.setOnClickListener {
            openScanner()
        }

        // The listener is tied to viewLifecycleOwner, so it stops with the view rather than
        // outliving it.
        KeyboardEvent.setEventListener(requireActivity(), viewLifecycleOwner) {
            binding.addressViewSendLite.setKeyboardShow(it)
        }

        binding.addressViewSendLite.requestFocus()

        binding.buttonNextAddressLite.setOnClickListener {
            vm.openEnterAmountScreen(
                enteredAddress = binding.addressViewSendLite.enteredAddress,
                enteredTag = binding.addressViewDestinationTagSendLite.enterTag
            )
        }
    }

    /**
     * Takes only the first clip item's text; a missing clip, missing text or any exception during
     * the read all yield "", so callers never get null.
     */
    private fun getTextFromClipboard(): String {
        var pasteData = ""
        val clipboard: ClipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        try {
            val sb = StringBuilder(clipboard.primaryClip?.getItemAt(0)?.text ?: "")
            pasteData = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pasteData
    }

    /**
     * Every collector runs in viewLifecycleOwner.lifecycleScope and stops when the view is
     * destroyed; those wrapped in flowWithLifecycle(lifecycle) also pause whenever the fragment
     * drops below STARTED.
     */
    override fun addObservers(view: View) {
        super.addObservers(view)

        // Currency updates are collected even while stopped. The tag field is shown only for code
        // "XRP", so a null currency or "BTC" hides it.
        vm.currency.onEach { currencyUi ->
            binding.addressViewSendLite.currency = currencyUi
            binding.addressViewDestinationTagSendLite.visible(currencyUi?.code == CURRENCY_WITH_DESTINATION_TAG)
            setTokenPlatform(binding.tvPlatform, currencyUi?.platform)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.savedAddressesLabelFlow.filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvSavedAddressesLabel.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.titleFlow.filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvSendAmountTitle.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.emptySavedAddressesLabelFlow.filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvLabelNoSavedContacts.text = getString(
                    com.dradavia.wallet.R.string.lbl_no_saved_contacts_yet_currency, it
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.contacts.onEach {
            updateAdapter(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.icon.onEach {
            binding.ivCurrencyTypeIcon.setImageResource(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Nulls are dropped so that only a real selected address overwrites the field.
        vm.selectedAddress.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            binding.addressViewSendLite.pasteAddress(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The bundle from the view model becomes the dialog's arguments. onActivityResult below
        // pastes any TAG_RESULT extra it receives.
        vm.dialogSelectAddress.observe(viewLifecycleOwner) {
            WalletsContactBottomSheetDialog().apply {
                arguments = it
                setTargetFragment(this@SendAddressFragment, 0)
                show(parentFragmentManager, "")
            }
        }

        vm.addressFromFlow.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            binding.addressViewSendLite.fromWalletAddress = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every emission directly sets whether Next is clickable.
        vm.validButtonHandler.flowWithLifecycle(lifecycle).onEach {
            binding.buttonNextAddressLite.isEnabled = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.openNextScreenFlow.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.sendAmountFragment, it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.openOverviewScreenFlow.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.sendOverviewLite, it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each key may be absent and then reads as null. The address is always pasted, and the tag
        // only when present. The amount reaches the view model only if the pasted address
        // validates against the from-address and contract. So a scan with an invalid address fills
        // the field, sends nothing to the view model, and the amount is dropped.
        observeFragmentResult<Bundle>("QR_CODE_SCAN_RESULT") { results ->
            val address = results.getString("ADDRESS_BUNDLE_KEY", null)
            val amount = results.getString("AMOUNT_BUNDLE_KEY", null)
            val contract = results.getString("CONTRACT_BUNDLE_KEY", null)
            val destinationTag = results.getString("DESTINATION_TAG_BUNDLE_KEY", null)

            binding.addressViewSendLite.pasteAddress(address, contract)

            if (destinationTag != null) {
                binding.addressViewDestinationTagSendLite.pasteTag(destinationTag)
            }

            if (binding.addressViewSendLite.isAddressValid(
                    vm.addressFromFlow.value,
                    contract
                )
            ) {
                vm.setScanningData(
                    amount = amount,
                    enteredAddress = binding.addressViewSendLite.enteredAddress,
                    enteredTag = binding.addressViewDestinationTagSendLite.enterTag
                )
            }
        }

        // The view model is told before the saved address is pasted into the field.
        observeFragmentResult<String>("TAG_SAVE_ADDRESS_RESULT") { result ->
            vm.onResultSavedAddress()

            binding.addressViewSendLite.pasteAddress(result)
        }
    }

    /**
     * The adapter is created once, on the first emission, and reused afterwards. Each later list
     * is only submitted, so the click and empty-list handlers keep their original bindings.
     */
    private fun updateAdapter(listContacts: List<ContactUi>) {
        if (binding.recyclerListContactsLite.adapter == null) {
            val adapter = ContactAdapter(
                onClickHandler = { contact ->
                    val address = binding.addressViewSendLite.enteredAddress
                    vm.onClickContact(
                        contact = contact,
                        address = address
                    )
                }, onEmptyListHandler = {
                    binding.recyclerListContactsLite.seeing(!it)
                    binding.llEmptyListSendAddress.seeing(it)
                }
            )

            binding.recyclerListContactsLite.adapter = adapter
        }


        // The type check keeps the cast from throwing if another adapter was ever set on the
        // recycler.
        if (binding.recyclerListContactsLite.adapter is ContactAdapter) {
            (binding.recyclerListContactsLite.adapter as ContactAdapter).submitList(listContacts)
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so any returned intent carrying TAG_RESULT
     * replaces the entered address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.getStringExtra("TAG_RESULT")?.let {
            binding.addressViewSendLite.pasteAddress(it)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the binding and the address view are still reachable.
        binding.addressViewSendLite.onLifecycleOwnerDestroyed()
        super.onDestroyView()
    }

    private fun openScanner() {
        // The currency code may be null when no currency has been emitted yet.
        val args = ScanLiteFragment.args(
            goal = ScanScreenGoal.ParsingAddress,
            currency = vm.currency.value?.code
        )

        findNavController().navigate(R.id.restoreWalletQrFragmentLite, args)
    }

    companion object {
        /**
         * The single currency code for which the destination-tag field is shown.
         */
        private const val CURRENCY_WITH_DESTINATION_TAG = "XRP"
        const val ARGS_CURRENCY = "ARGS_CURRENCY"
        const val ARGS_ADDRESS_FROM = "ARGS_ADDRESS_FROM"
        const val ARGS_WALLET_ID = "ARGS_WALLET_ID"

        /**
         * Builds the bundle this screen is opened with, under the ARGS_ keys. bundleOf throws
         * IllegalArgumentException if CryptoCurrency is not a type a Bundle can hold.
         */
        fun args(
            cryptoCurrency: CryptoCurrency,
            addressFrom: String,
            walletId: String
        ) = bundleOf(
            ARGS_CURRENCY to cryptoCurrency,
            ARGS_ADDRESS_FROM to addressFrom,
            ARGS_WALLET_ID to walletId
        )
    }

    override fun onStart() {
        super.onStart()
        // Fires on every start, including a return from the background, and not only on first
        // open.
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_ADDRESS_ENTERING_OPENED.value)
    }

    override fun onStop() {
        // The keyboard is hidden before the fragment stops, so it does not stay open over the next
        // screen.
        hideKeyboard(this)
        super.onStop()
    }

}
