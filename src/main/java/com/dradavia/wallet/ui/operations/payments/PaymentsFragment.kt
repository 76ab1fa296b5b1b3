/*
 * Drives the payments screen: three action buttons, a contacts strip, a short recent-transactions
 * list and pull-to-refresh, with the view model deciding what happens next. User taps and dialog
 * results go to PaymentsVm, and the view model answers through LiveData events, which the fragment
 * turns into navigation, visibility switches or popups. Recent transactions arrive through a Flow
 * that is collected only while the view is started. One popup reference is shared by the contact
 * and transaction menus, so at most one is tracked at a time. The view model is first asked to
 * preload its cache in onCreate, and its lifecycle logic runs again in each onStart.
 */
package com.dradavia.wallet.ui.operations.payments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentPaymentsBinding
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.transaction.TransactionUi
import com.dradavia.wallet.model.util.transaction.TransactionUiType
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.operations.payments.adapter.contact.PaymentsContactAdapter
import com.dradavia.wallet.ui.operations.payments.adapter.recent.RecentTransactionAdapter
import com.dradavia.wallet.ui.operations.payments.popup.ContactOptionsPopup
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PaymentsFragment : BaseNavigationFragment(R.layout.fragment_payments) {

    override val vm: PaymentsVm by viewModels()

    private val binding by viewBinding(
        FragmentPaymentsBinding::bind
    )

    /**
     * Holds whichever options popup was shown last, whether for a contact or a transaction, and is
     * null until the first one opens. It is dismissed on pause, on back press while showing, and
     * before a new popup replaces it.
     */
    private var contactsOptionsPopup: ContactOptionsPopup? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. A grant is reported to the view model, and a denial shows
     * the rationale dialog instead.
     */
    private val contactsPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            vm.onPermissionReadContactsGranted()
        } else {
            showPermissionRationaleDialog(Manifest.permission.READ_CONTACTS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, not once per view, so returning from the back
        // stack with a recreated view does not preload the cache again.
        vm.preLoadCache()
    }

    override fun isProfileViewNeed(): Boolean {
        return true
    }

    override fun onPause() {
        // Dismissed before the pause so the popup window does not stay on screen over whatever
        // covers this fragment.
        contactsOptionsPopup?.dismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        (requireActivity() as INavigationView).setAvatarVisible(true)
        // The root view must be focusable and hold focus, or the key listener below would never
        // receive the back key.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()

            /** Handle back click with dismiss popup */
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    contactsOptionsPopup?.let {
                        if (it.isShowing) {
                            it.dismiss()
                            return@setOnKeyListener true
                        }
                    }
                }
                // Returning false for every other key, and for back when no popup is showing,
                // leaves normal back navigation untouched.
                return@setOnKeyListener false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return to this screen, unlike the cache preload in
        // onCreate.
        vm.initLifecycleDependencyLogic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are attached on each view creation, because the observers use
        // viewLifecycleOwner and stop when the view is destroyed.
        initUi()
        initListeners()
        initObservers()
    }

    /** Listeners */

    private fun handleConnectionStateChange(available: Boolean) {
        // offlineMode takes the opposite flag, so an available connection of true turns offline
        // mode off.
        binding.pullToRefreshPayments.offlineMode(!available)
    }

    /**
     * The plain and for-contact result keys call the same view model methods with the selected
     * wallet id. The only difference between the two routes is which key the dialog result came
     * back under.
     */
    private fun initListeners() {
        // Send click
        binding.llSend.setOnClickListener {
            // Each action button hands its view model call to
            // MnemonicDetectorPro.isMnemonicCheckNeed as a callback, not calling the view model
            // directly.
            MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                vm.onSendButtonClicked()
            }
        }
        // Request money to wallet
        binding.llRequest.setOnClickListener {
            MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                vm.onRequestButtonClicked()
            }
        }
        // Buy crypto currency
        binding.llTopUp.setOnClickListener {
            MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                vm.onBuyButtonClicked()
            }
        }
        /** Dialog results */
        // Select wallet for send procedure
        observeDialogResult(
            R.id.paymentsFragment,
            SEND_WALLET_RESULT
        ) { result: WalletEntity ->
            vm.onWalletSelectedForSend(result.walletId)
        }
        // Select wallet for request money procedure
        observeDialogResult(
            R.id.paymentsFragment,
            REQUEST_WALLET_RESULT
        ) { result: WalletEntity ->
            vm.onWalletSelectedForRequest(result.walletId)
        }
        // Select wallet for send contact funds procedure
        observeDialogResult(
            R.id.paymentsFragment,
            SEND_WALLET_FOR_CONTACT_RESULT
        ) { result: WalletEntity ->
            vm.onWalletSelectedForSend(result.walletId)
        }
        // Select wallet for request contact funds procedure
        observeDialogResult(
            R.id.paymentsFragment,
            REQUEST_WALLET_FOR_CONTACT_RESULT
        ) { result: WalletEntity ->
            vm.onWalletSelectedForRequest(result.walletId)
        }

        // Refresh requests go to the view model, and the spinner state comes back through
        // refreshingLiveData.
        binding.pullToRefreshPayments.refreshCallback = { vm.onRefreshData() }
    }

    /** Observers */

    private fun initObservers() {
        vm.contactsListLiveData.observe(viewLifecycleOwner) {
            // Every contacts emission builds a new adapter, so the list is fully rebound and not
            // diffed.
            binding.rvContacts.adapter = PaymentsContactAdapter(
                listContacts = it,
                clickHandler = { contact, view ->
                    showOptionsPopupForContact(contact, view)
                }
            )
        }

        vm.openProfileLiveData.observe(viewLifecycleOwner) {
            openDrawer()
        }

        vm.openSelectWalletDialogLiveData.observe(viewLifecycleOwner) { bundle ->
            openSelectWalletDialog(bundle)
        }

        vm.openPaymentScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            openPaymentScreen(bundle)
        }

        vm.openSendFundsAddressScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            openEnterAddressSendScreen(bundle)
        }

        vm.openRequestFundsDialogLiveData.observe(viewLifecycleOwner) { bundle ->
            openRequestFundsDialog(bundle)
        }

        vm.requestReadContactsPermissionLiveData.observe(viewLifecycleOwner) {
            // When the permission is already granted, nothing is launched and
            // onPermissionReadContactsGranted is not called from here.
            if (!isPermissionReadContactsGranted()) {
                tryGetPermission()
            }
        }

        // The observed currency is passed straight back into the same view model.
        vm.fiatCurrencyLiveData.observe(viewLifecycleOwner) { currency ->
            vm.onFiatCurrencyChanged(currency)
        }

        vm.avatarLiveData.observe(viewLifecycleOwner) { path ->
            loadAvatar(path, requireContext(), binding.ivAvatarToolbar)
            // The click listener is set again on each avatar emission, replacing the previous one.
            binding.ivAvatarToolbar.setOnClickListener {
                openDrawer()
            }
        }

        vm.networkChangedLiveData.observe(viewLifecycleOwner) {
            handleConnectionStateChange(it)
        }

        vm.showContentLiveData.observe(viewLifecycleOwner) {
            binding.llPaymentsContentContainer.visible(it)
        }

        // No-data and content are shown exclusively here, but showContentLiveData also toggles the
        // content container, so whichever emits last decides its visibility.
        vm.showNoDataLiveData.observe(viewLifecycleOwner) {
            binding.llPaymentsNoDataContainer.visible(it)
            binding.llPaymentsContentContainer.visible(!it)
        }

        vm.showNoTransactionsLiveData.observe(viewLifecycleOwner) {
            binding.tvEmptyTransactions.visible(it)
            binding.rvRecentTransactions.visible(!it)
        }

        vm.showNoContactsLiveData.observe(viewLifecycleOwner) {
            binding.flEmptyContactsContainer.visible(it)
            binding.rvContacts.visible(!it)
        }

        vm.refreshingLiveData.observe(viewLifecycleOwner) {
            binding.pullToRefreshPayments.setRefreshing(it)
        }

        vm.openRecentTransactionsScreenLiveData.observe(viewLifecycleOwner) {
            openRecentTransactionsScreen()
        }

        vm.openTransactionScreenLiveData.observe(viewLifecycleOwner) { transaction ->
            openTransactionScreen(transaction)
        }

        // This navigates through an action id, while the payment providers route below targets a
        // destination id directly.
        vm.openTransactionOverviewScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(
                R.id.action_paymentsFragment_to_overviewFragment, bundle
            )
        }

        vm.openPaymentProvidersScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(
                R.id.simplexEnterAmountFragment,
                bundle
            )
        }

        // filterNotNull skips a null value of the flow. flowWithLifecycle collects only while the
        // view is at least STARTED and restarts collection on the next start. launchIn on the
        // view's scope cancels everything when the view is destroyed.
        vm.recentTransactionsFlow
            .filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                updateRecentTransaction(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** View configuration */

    private fun initUi() {
        setVisibleToolbar(false)
        binding.tvTitleToolbar.text = getString(R.string.lbl_payments)
        // Menu item without click action
        addToolbarMenuItem(null) {
        }

        // The cast only succeeds while llPaymentsContent sits directly in a CoordinatorLayout, and
        // the params must be reassigned for the new behavior to apply.
        val params = binding.llPaymentsContent.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = PinBehavior()
        binding.llPaymentsContent.layoutParams = params

        // Checked once per view creation, so the marker does not change while the view stays
        // alive.
        binding.ivEmptyDashboardMarker.visible(MnemonicDetectorPro.isMnemonicNonVerified())
    }

    /** Private methods */

    private fun isPermissionReadContactsGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    private fun openEnterAddressSendScreen(args: Bundle) {
        findNavController().navigate(
            R.id.addressFragment,
            args
        )
    }

    private fun openPaymentScreen(bundle: Bundle) {
        findNavController().navigate(
            R.id.action_paymentsFragment_to_simplexEnterAmountFragment,
            bundle
        )
    }

    private fun openRecentTransactionsScreen() {
        findNavController().navigate(R.id.recentTransactionsFragment)
    }

    private fun openRequestFundsDialog(bundle: Bundle) {
        findNavController().navigate(
            R.id.requestFundsDialog,
            bundle
        )
    }

    private fun openSelectWalletDialog(bundle: Bundle) {
        // Uses the navigateSingleDialog helper and not findNavController().navigate like the other
        // routes.
        navigateSingleDialog(R.id.paymentsSelectWalletDialog, bundle)
    }

    private fun openTransactionScreen(transactionDtoEntity: TransactionDtoEntity) {
        // Only the wallet id and transaction id are taken from the entity, and the screen opens
        // with OpenApplicationTpeEnum.Default.
        findNavController().navigate(
            R.id.transactionFragment,
            TransactionFragment.getTransactionScreenBundle(
                transactionDtoEntity.walletId,
                transactionDtoEntity.transactionId,
                OpenApplicationTpeEnum.Default
            )
        )
    }

    private fun showOptionsPopupForContact(contact: Contact, anchor: View) {
        // Closes any popup still showing before the field is overwritten, so an older popup is not
        // left open without a reference.
        contactsOptionsPopup?.dismiss()

        // With attachToRoot set to true, inflate returns the wrapper root, so the findViewById
        // calls below search inside that wrapper.
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.popup_contact_options,
            ContactOptionsPopup.getWrapperRootView(requireContext()),
            true
        )

        contactsOptionsPopup = ContactOptionsPopup(view)
            .apply { show(anchor) }

        // Each option reports to the view model first and then closes the popup through the shared
        // field.
        view.findViewById<View>(R.id.llClickableContainerSend).setOnClickListener {
            vm.onContactSendClicked(contact)
            contactsOptionsPopup?.dismiss()
        }
        view.findViewById<View>(R.id.llClickableContainerRequest).setOnClickListener {
            vm.onContactRequestClicked(contact)
            contactsOptionsPopup?.dismiss()
        }
    }

    /**
     * Unlike the contact popup, this one is internal and also receives the arrow view from its
     * layout. A null transactionUi is passed unchanged to both view model callbacks.
     */
    internal fun showOptionsPopupForTransactions(transactionUi: TransactionUi?, anchor: View) {
        contactsOptionsPopup?.dismiss()

        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.popup_transaction_options,
            ContactOptionsPopup.getWrapperRootView(requireContext()),
            true
        )

        contactsOptionsPopup = ContactOptionsPopup(view, view.findViewById(R.id.imageViewArrowTransaction))
            .apply { show(anchor) }

        view.findViewById<View>(R.id.llClickableContainerRepeat).setOnClickListener {
            vm.onClickRepeatTransaction(transactionUi)
            contactsOptionsPopup?.dismiss()
        }
        view.findViewById<View>(R.id.llClickableContainerDetails).setOnClickListener {
            vm.onClickItemRecentTransaction(transactionUi)
            contactsOptionsPopup?.dismiss()
        }
    }

    private fun tryGetPermission() {
        // The outcome is delivered to the contactsPermissionRequest callback.
        contactsPermissionRequest.launch(Manifest.permission.READ_CONTACTS)
    }

    private fun updateRecentTransaction(source: List<TransactionUi>) {
        // The adapter is created once per view, and later emissions only submit the new list to
        // it. A ShowMoreButton item goes straight to the view model, while any other item,
        // including a null one, opens the options popup.
        if (binding.rvRecentTransactions.adapter == null) {
            binding.rvRecentTransactions.adapter =
                RecentTransactionAdapter { transactionUi, anchorView ->
                        MnemonicDetectorPro.isMnemonicCheckNeed(findNavController(), this) {
                            if (transactionUi?.type == TransactionUiType.ShowMoreButton) {
                                vm.onClickItemRecentTransaction(transactionUi)
                            } else {
                                showOptionsPopupForTransactions(transactionUi, anchorView)
                            }
                        }
                    }
        }
        (binding.rvRecentTransactions.adapter as? RecentTransactionAdapter)?.submitList(source)
    }

    companion object {
        /**
         * The result keys are paired with the paymentsFragment destination in observeDialogResult,
         * and the dialog must return its WalletEntity under the same key.
         */
        const val SEND_WALLET_RESULT = "SEND_WALLET_RESULT"
        const val REQUEST_WALLET_RESULT = "REQUEST_WALLET_RESULT"
        const val SEND_WALLET_FOR_CONTACT_RESULT = "SEND_WALLET_FOR_CONTACT_RESULT"
        const val REQUEST_WALLET_FOR_CONTACT_RESULT = "REQUEST_WALLET_FOR_CONTACT_RESULT"
        const val MAX_TRANSACTIONS_ON_SCREEN = 3
    }
}
