/*
 * Shows one wallet: its balances, address, rename field and a paged transaction list, all driven
 * by WalletVm. Clicks are forwarded to the view model, which answers through LiveData that the
 * observers turn into view updates or navigation. Dialog results come back through
 * observeDialogResult and are passed on to view model methods. In onViewCreated, observers are
 * registered before initTargetWallet is called. The transaction adapter is created on the first
 * list emission, and its load-state listener is kept in a field so it is added once per view and
 * removed in onDestroyView.
 */
package com.dradavia.wallet.ui.wallet.single

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentWalletBinding
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.WalletOption
import com.dradavia.wallet.model.util.token.tokenPlatform
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseScrollBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.dialog.request.RequestFundsDialog
import com.dradavia.wallet.ui.dialog.result.failure.CantDeleteWalletDialog
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionAdapter
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionDiffUtilCallback
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class WalletFragment : BaseNavigationFragment(R.layout.fragment_wallet) {

    /**
     * Scoped to this fragment by viewModels, so the same instance survives view recreation and
     * configuration changes.
     */
    override val vm by viewModels<WalletVm>()
    private val binding by viewBinding(FragmentWalletBinding::bind)

    /**
     * A fragment field rather than a view field, so the adapter outlives onDestroyView;
     * updateTransactionList reattaches it to the new RecyclerView.
     */
    private var transactionAdapter: TransactionAdapter? = null
    /**
     * Holds the exact lambda passed to addLoadStateListener, because removeLoadStateListener needs
     * the same reference; null means no listener is registered.
     */
    private var transactionsAdapterLoadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cache preloading starts before any view exists, using the same wallet id argument that
        // onViewCreated passes to initTargetWallet; without arguments it receives null.
        vm.preLoadCache(arguments?.getString(TAG_WALLET_ID))
    }

    override fun onDestroyView() {
        // Because the adapter outlives the view, its listener is detached and the field cleared,
        // so the next updateTransactionList registers a fresh one.
        removeTransactionAdapterLoadStateListener()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that openKeyboard may have forced open for renaming, then drops focus
        // so the rename field does not keep it.
        closeKeyboard()
        view?.rootView?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()

        val targetWalletId = arguments?.getString(TAG_WALLET_ID)
        val targetIsToken = arguments?.getString(TAG_IS_TOKEN)
        // getBoolean yields false when the key is absent but arguments exist; when arguments is
        // null, all three values passed are null.
        vm.initTargetWallet(targetWalletId, targetIsToken, arguments?.getBoolean(TAG_IS_FIAT_PRIMARY))

        // The activity's back dispatch reaches the callback registered in initListeners, so the
        // toolbar avatar ends up in vm.onBackPressed like the system back button.
        binding.ivAvatarToolbar.setOnClickListener { requireActivity().onBackPressed() }

        // The screen starts outside rename mode, which also sets the window's soft input mode to
        // always hidden.
        manageRenameWalletMode(isEnable = false)

        setVisibleToolbar(false)

        initListeners()

        initScrollLogic()

        binding.appBarLayout
            .let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                val behaviour = CollapseBehavior(binding.appBarLayout)
                // Setting the behavior alone does not apply it; reassigning layoutParams below
                // makes the view take the changed parameters.
                layoutParams.behavior = behaviour
                it.layoutParams = layoutParams
            }

        binding.llWalletTransactions
            .let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                val behaviour = CollapseScrollBehavior()
                layoutParams.behavior = behaviour
                it.layoutParams = layoutParams
            }

        binding.clWalletBalance
            .let {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                val behaviour = PinBehavior()
                layoutParams.behavior = behaviour
                it.layoutParams = layoutParams
            }

        // if mnemonic is not verified - hide collapsing toolbar
        if (MnemonicDetectorPro.isMnemonicNonVerified()) {
            binding.collapsingView.run {
                seeing(false)
                // These new params replace those from the layout, so any margins or scroll flags
                // set there no longer apply, and the height becomes one pixel.
                layoutParams = AppBarLayout.LayoutParams(
                    AppBarLayout.LayoutParams.MATCH_PARENT, 1
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        binding.llSend.setOnClickListener {
            // Send, request and top-up pass their view model action as the trailing lambda, so
            // whether and when it runs is decided by isMnemonicCheckNeed; options, settings, copy
            // and share call the view model directly.
            MnemonicDetectorPro.isMnemonicCheckNeed(
                findNavController(), this
            ) {
                vm.onClickSend()
            }
        }
        binding.llRequest.setOnClickListener {
            MnemonicDetectorPro.isMnemonicCheckNeed(
                findNavController(), this
            ) {
                vm.onClickReceive()
            }
        }
        binding.llTopUp.setOnClickListener {
            MnemonicDetectorPro.isMnemonicCheckNeed(
                findNavController(), this
            ) {
                vm.onTopUp()
            }
        }

        binding.llOptions.setOnClickListener {
            vm.onClickOptions()
        }

        binding.ivSettingsSingleWallet.setOnDelegateClickListener {
            vm.onClickSettings()
        }

        binding.ivCopyAddress.setOnClickListener {
            vm.onClickCopyAddress()
        }

        binding.ivShareAddress.setOnClickListener {
            vm.onClickShareAddress()
        }

        binding.ivSaveRenameWallet.setOnClickListener {
            // The raw field text is passed untrimmed, so leading or trailing spaces reach the view
            // model.
            vm.onClickSaveChangedWalletName(binding.etWalletNameSingleWallet.text.toString())
        }

        binding.etWalletNameSingleWallet.textChanged { enterName ->
            val nameLength = enterName.length
            // The save button needs edit mode and at least one non-whitespace character: "   " has
            // length 3 but is hidden, while "ab" in edit mode is shown.
            binding.ivSaveRenameWallet.seeing(
                nameLength > 0 && vm.isEditModeEnable &&
                        isEnterWalletNameIsNotEmpty(enterName)
            )

            // Only displays the count against 15, for example "7/15"; nothing here stops input
            // beyond that.
            binding.tvCountOfSymbolsNameWallet.text =
                "$nameLength/${DEFAULT_COUNT_MAXIMUM_WALLET_NAME}"
        }

        // Tied to viewLifecycleOwner so it is removed with the view; being always enabled, every
        // back press goes to vm.onBackPressed, and leaving the screen happens only when the view
        // model emits a close or back event.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                vm.onBackPressed()
            }
        })

        // Wallet data and paged transactions refresh separately; before the first list emission
        // the adapter is null and only the view model refreshes.
        binding.pullToRefreshWallet.refreshCallback = {
            vm.onRefreshData()
            transactionAdapter?.refresh()
        }

        binding.ivChangeBalances.setOnDelegateClickListener {
            vm.onClickSwapBalance()
            // The adapter's isFiatBalancePrimary flag is set only in updateTransactionList, so
            // item text follows the swap once transactionsLiveData emits again.
            transactionAdapter?.refresh()
        }
    }

    private fun isEnterWalletNameIsNotEmpty(enterName: String): Boolean {
        // True exactly when a non-whitespace character exists: "  " gives false, " a " gives true.
        return if (enterName.isBlank()) false else enterName.trim().isNotEmpty()
    }

    private fun initObservers() {
        vm.toolbarTitleLiveData.observe(viewLifecycleOwner) { title ->
            binding.tvTitleToolbar.text = title
        }
        // The emitted seed is not used; any emission just navigates to the export screen.
        vm.exportLiveData.observe(viewLifecycleOwner) { seed ->
            findNavController().let {
                it.navigate(R.id.action_walletFragment_to_exportWalletFragment)
            }
        }
        vm.toolbarIconLiveData.observe(viewLifecycleOwner) {
            binding.ivWalletCurrencyIcon.setImageDrawable(it)
            binding.ivWalletCurrencyIconCollapsing.setImageDrawable(it)
        }
        vm.toolbarPlatformLiveData.observe(viewLifecycleOwner) { platform ->
            binding.tvPlatform.tokenPlatform = platform
        }
        vm.walletNameLiveData.observe(viewLifecycleOwner) { name ->
            binding.etWalletNameSingleWallet.setText(name)
        }
        vm.walletBalanceLiveData.observe(viewLifecycleOwner) { balance ->
            binding.tvWalletBalanceSingleWallet.text = balance
        }
        vm.walletAlternativeBalanceLiveData.observe(viewLifecycleOwner) { balance ->
            binding.tvAlternativeBalanceSingleWallet.text = balance
        }
        vm.sendEventLiveData.observe(viewLifecycleOwner) {
            openSendFundsScreen(it)
        }
        vm.receiveEventLiveData.observe(viewLifecycleOwner) {
            openRequestFundsScreen(it)
        }
        vm.optionsEventLiveData.observe(viewLifecycleOwner) {
            openOptionsDialog(it)
        }
        vm.walletAddressLiveData.observe(viewLifecycleOwner) {
            binding.tvAddressWallet.text = it
        }
        vm.walletAddressCopiedLiveData.observe(viewLifecycleOwner) {
            // True shows the address and hides the copied label; false does the reverse.
            binding.tvAddressWallet.visible(it)
            binding.tvAddressWalletWasCopied.visible(!it)
        }
        vm.walletRenameLiveData.observe(viewLifecycleOwner) {
            manageRenameWalletMode(it)
        }
        vm.closeLiveData.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        vm.openWalletDeleteConfirmLiveData.observe(viewLifecycleOwner) {
            openDeleteWalletDialog()
        }
        vm.openCantDeleteWalletLiveData.observe(viewLifecycleOwner) {
            openCantDeleteWalletDialog(it)
        }
        vm.transactionsLiveData.observe(viewLifecycleOwner, ::updateTransactionList)
        vm.onBackPressedSimulateLiveData.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        vm.openPaymentScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(
                R.id.action_walletFragment_to_simplexEnterAmountFragment, it
            )
        }
        // The value is ignored; the observer's only effect is that walletEntityLiveData has an
        // active observer while the view is started.
        vm.walletEntityLiveData.observe(viewLifecycleOwner) {
        }
        vm.networkChangedLiveData.observe(viewLifecycleOwner) {
            handleConnectionStateChange(it)
        }
        vm.refreshingLiveData.observe(viewLifecycleOwner, {
            binding.pullToRefreshWallet.setRefreshing(it)
        })
        vm.walletUpdateTime.observe(viewLifecycleOwner) { time ->
            binding.pullToRefreshWallet.setLastUpdatedTime(time ?: -1L)
        }
        vm.showEmptyTransactionsLiveData.observe(viewLifecycleOwner) {
            binding.flEmptyTransactionsContainer.visible(it)
        }
        vm.showTransactionsListLiveData.observe(viewLifecycleOwner) {
            binding.rvListTransactions.visible(it)
        }
        vm.shimmerLiveData.observe(viewLifecycleOwner) {
            binding.shimmerLayout.visible(it)
        }
        vm.swapBalanceLiveData.observe(viewLifecycleOwner) {
            swapBalances()
        }
        vm.hideOptionsButtonLiveData.observe(viewLifecycleOwner) {
            // The value goes straight to visible, so true shows the options button.
            binding.llOptions.visible(it)
        }
    }

    private fun initScrollLogic() {
        binding.llRoot.setCollapseAwareViews(
            binding.llSingleWalletContentContent,
            binding.pullToRefreshWallet,
            binding.appBarLayout,
            arrayOf(binding.tvTitleToolbar, binding.ivWalletCurrencyIcon)
        )
        binding.llRoot.setViewToCenterInContentView(binding.tvEmptyTransactions)

        // Runs on every offset change of the app bar, including partial scrolls.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            manageAnimationCurrencyIcon(verticalOffset, appBarLayout)
        }
    }

    /**
     * Offline, the collapsing icon always fades out. Online, it is shown only at full collapse:
     * with totalScrollRange 300, offset -300 gives alpha 1 and offset -299 gives alpha 0.
     */
    private fun manageAnimationCurrencyIcon(verticalOffset: Int, appBarLayout: AppBarLayout) {
        if (!NetworkConnectionHelper.isConnected()) {
            binding.ivWalletCurrencyIconCollapsing.animate()?.alpha(0f)?.start()
            return
        }
        if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
            binding.ivWalletCurrencyIconCollapsing.animate()?.alpha(1f)?.start()
        } else {
            binding.ivWalletCurrencyIconCollapsing.animate()?.alpha(0f)?.start()
        }
    }

    private fun manageRenameWalletMode(isEnable: Boolean) {
        binding.etWalletNameSingleWallet.apply {
            isEnabled = isEnable
            val nameLength = text.length
            // Puts the cursor after the last character, for example at 4 for "Main", so typing
            // appends.
            setSelection(nameLength)
        }
        if (isEnable) {
            // This mode is set on the activity window, not on the fragment's view.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        if (isEnable) {
            // Focus goes to the rename field before the keyboard is opened, so typed input lands
            // there.
            binding.etWalletNameSingleWallet.requestFocus()
            openKeyboard()
        }
        binding.ivSaveRenameWallet.visibility = if (isEnable) View.VISIBLE else View.GONE
        binding.tvCountOfSymbolsNameWallet.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    private fun openCantDeleteWalletDialog(@StringRes messageId: Int) {
        // A dialog is opened only when no fragment with this tag is found in
        // parentFragmentManager.
        if (parentFragmentManager.findFragmentByTag(TAG_CANT_DELETE_WALLET) == null) {
            val bundle = CantDeleteWalletDialog.newInstance(messageId)
            navigateSingleDialog(
                R.id.cantDeleteWalletDialog, bundle
            )
        }
    }

    private fun openDeleteWalletDialog() {
        // The result observer is set before navigating; its Boolean is ignored, so any result
        // delivered under TAG_DELETE_WALLET calls onDeleteWalletConfirmed.
        observeDialogResult(R.id.walletFragment, TAG_DELETE_WALLET) { _: Boolean ->
            vm.onDeleteWalletConfirmed()
        }
        navigateSingleDialog(R.id.deleteWalletDialog)
    }

    private fun handleConnectionStateChange(isConnected: Boolean) {
        binding.pullToRefreshWallet.offlineMode(isOffline = !isConnected)
    }

    private fun closeKeyboard() {
        // Flag 0 hides the keyboard whether it was shown implicitly or forced.
        getInputMethodManager()?.hideSoftInputFromWindow(
            binding.etWalletNameSingleWallet.windowToken, 0
        )
    }

    private fun openKeyboard() {
        // toggleSoftInput flips the current state, so the keyboard is hidden if it is already
        // visible.
        getInputMethodManager()?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    /**
     * The safe cast yields null instead of throwing; requireContext still throws if the fragment
     * is detached.
     */
    private fun getInputMethodManager(): InputMethodManager? =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun openOptionsDialog(optionsDialogBundle: Bundle) {
        // Each of the four options maps to one view model call; the when is exhaustive over these
        // cases.
        observeDialogResult(R.id.walletFragment, TAG_DIALOG_OPTIONS) { option: WalletOption.TypeOption ->
            when (option) {
                WalletOption.TypeOption.Edit -> vm.onClickEditWalletName()
                WalletOption.TypeOption.Sell -> vm.onClickSell()
                WalletOption.TypeOption.Exchange -> vm.onClickExchange()
                WalletOption.TypeOption.Delete -> vm.onClickDeleteWallet()
            }
        }
        navigateSingleDialog(R.id.optionsWalletDialog, optionsDialogBundle)
    }

    private fun openRequestFundsScreen(walletId: String?) {
        // A null wallet id opens nothing.
        walletId ?: return
        navigateSingleDialog(
            R.id.requestFundsDialog,
            args = RequestFundsDialog.getRequestFundsBundle(walletId)
        )
    }

    private fun openSendFundsScreen(sendFundsBundle: Bundle) =
        findNavController().navigate(
            R.id.addressFragment,
            sendFundsBundle
        )

    /**
     * Reached from a transaction item click; the open type is always Default on this path.
     */
    private fun openTransactionScreen(walletId: String?, transactionNumber: String?) {
        findNavController().let {
            it.navigate(
                R.id.action_walletFragment_to_transactionFragment,
                TransactionFragment.getTransactionScreenBundle(
                    walletId, transactionNumber, OpenApplicationTpeEnum.Default
                )
            )
        }
    }

    /**
     * The first emission builds the adapter. Every emission makes sure it is attached, copies the
     * currency symbols and fiat flag into it, ensures the load-state listener exists and submits
     * the paged data when present.
     */
    private fun updateTransactionList(transactionsListUi: TransactionsListUi) {
        if (transactionAdapter == null) {
            transactionAdapter = TransactionAdapter(
                diffItemCallback = TransactionDiffUtilCallback(),
                clickListener = { transaction, _ ->
                    openTransactionScreen(transaction.wallet?.walletId, transaction.transactionNumber)
                }
            )
            // Item animations are turned off for this list.
            binding.rvListTransactions.itemAnimator = null
            binding.rvListTransactions.adapter = transactionAdapter

            transactionAdapter?.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)

                    // New items inserted at the head scroll the list back to the top. The view
                    // check matters because the adapter outlives the view, and binding is
                    // unavailable after onDestroyView.
                    if (positionStart == 0 && view != null) {
                        val manager =
                            binding.rvListTransactions.layoutManager as? LinearLayoutManager
                        manager?.scrollToPositionWithOffset(0, 0)
                    }
                }
            })
        }

        // After the view is recreated, the adapter already exists but the new RecyclerView has
        // none, so it is attached here.
        if (binding.rvListTransactions.adapter == null) {
            binding.rvListTransactions.itemAnimator = null
            binding.rvListTransactions.adapter = transactionAdapter
        }

        // Both values are set before submitData on each emission, so new items bind with the
        // current currency map and fiat flag.
        transactionAdapter?.fiatCurrenciesMap = transactionsListUi.currencySymbolMap
        transactionAdapter?.isFiatBalancePrimary = transactionsListUi.isFiatBalancePrimary

        // Idempotent: the null check on the field stops repeated emissions from stacking
        // listeners.
        addTransactionAdapterLoadStateListener()
        transactionsListUi.pagedList?.let {
            // Uses the fragment lifecycle, not the view's. A null pagedList leaves the current
            // data unchanged.
            transactionAdapter?.submitData(lifecycle, it)
        }
    }

    private fun addTransactionAdapterLoadStateListener() {
        if (transactionsAdapterLoadStateListener != null) return
        transactionsAdapterLoadStateListener = { loadSate ->
            when (loadSate.mediator?.refresh) {
                LoadState.Loading -> vm.onTransactionsLoadingStarted()
                else -> vm.onTransactionsLoadingFinished()
            }
        }
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.addLoadStateListener(it)
        }
    }

    private fun removeTransactionAdapterLoadStateListener() {
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.removeLoadStateListener(it)
        }
        // Cleared even when the adapter is null, so the next add starts fresh.
        transactionsAdapterLoadStateListener = null
    }

    /**
     * Swaps only the displayed text, for example "1.50" and "$3.00" trade places; the next balance
     * emission from the view model overwrites its view again.
     */
    private fun swapBalances() {
        val primaryBalance = binding.tvWalletBalanceSingleWallet.text.toString()
        val alternateBalance = binding.tvAlternativeBalanceSingleWallet.text.toString()

        binding.tvWalletBalanceSingleWallet.text = alternateBalance
        binding.tvAlternativeBalanceSingleWallet.text = primaryBalance
    }

    companion object {
        /**
         * Argument keys read in onCreate and onViewCreated; the token flag is passed as a String,
         * not a Boolean.
         */
        const val TAG_WALLET_ID = "target_wallet_id"
        const val TAG_IS_TOKEN = "target_is_token"
        private const val TAG_CANT_DELETE_WALLET = "TAG_CANT_DELETE_WALLET"
        const val TAG_DELETE_WALLET = "TAG_DELETE_WALLET"
        /**
         * The limit shown in the rename character counter.
         */
        private const val DEFAULT_COUNT_MAXIMUM_WALLET_NAME = 15
        const val TAG_IS_FIAT_PRIMARY = "TAG_FIAT_PRIMARY"

        /**
         * Result key for the options dialog, paired with R.id.walletFragment in
         * observeDialogResult.
         */
        const val TAG_DIALOG_OPTIONS = "TAG_DIALOG_OPTIONS"
    }
}
