/*
 * Shows one gas tank wallet screen. It reads a TokenPlatform from the arguments, passes it to
 * GasTankWalletVm, and then renders what the view model publishes: balance, min and max gas, seek
 * bar progress, the refill-from wallet and a paged transaction list. Clicks and dialog results go
 * back to the view model as method calls, and the view model's one-off events come back as
 * navigation to other destinations. The transaction adapter lives in a field that outlives the
 * view, while its load-state listener is attached per view and detached in onDestroyView.
 */
package com.dradavia.wallet.ui.wallet.gas_tank

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentWalletGasTankBinding
import com.dradavia.wallet.model.fiatIndexByCode
import com.dradavia.wallet.model.helper.getCryptoAmountFormat
import com.dradavia.wallet.model.helper.getFiatAmountFormat
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.WalletOption
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.CollapseScrollBehavior
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.dialog.request.RequestFundsDialog
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionAdapter
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionDiffUtilCallback
import java.math.BigDecimal

class GasTankWalletFragment : BaseNavigationFragment(R.layout.fragment_wallet_gas_tank) {

    companion object {

        /**
         * The argument key that bundle() writes and onViewCreated reads back to get the
         * TokenPlatform.
         */
        const val TAG_TOKEN_PLATFORM_ARG = "TAG_TOKEN_PLATFORM_ARG"

        /**
         * Stores the TokenPlatform as a Parcelable, which is why onViewCreated reads it as
         * Parcelable and casts it with as?.
         */
        fun bundle(data: TokenPlatform): Bundle {
            return Bundle().apply {
                putParcelable(TAG_TOKEN_PLATFORM_ARG, data)
            }
        }

    }

    //UI
    private val binding by viewBinding(FragmentWalletGasTankBinding::bind)

    //Jetp
    override val vm: GasTankWalletVm by viewModels()

    //Data
    private var transactionAdapter: TransactionAdapter? = null
    /**
     * The lambda is kept in a field so that the same instance can later be passed to
     * removeLoadStateListener, which needs the exact reference that was added.
     */
    private var transactionsAdapterLoadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * updateTransactionList calls this on every transactions emission. The null check makes repeat
     * calls do nothing, so the adapter never holds two listeners and the view model is not told
     * twice about one refresh.
     */
    private fun addTransactionAdapterLoadStateListener() {
        if (transactionsAdapterLoadStateListener != null) return
        transactionsAdapterLoadStateListener = { loadSate: CombinedLoadStates ->
            when (loadSate.mediator?.refresh) {
                LoadState.Loading -> {
                    vm.onTransactionsRefreshChanged(isFinished = false)
                }

                is LoadState.NotLoading -> {
                    vm.onTransactionsRefreshChanged(isFinished = true)
                }

                else -> {
                    vm.onTransactionRefreshFail()
                }
            }
        }
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.addLoadStateListener(it)
        }
    }

    /**
     * A null or unparseable balance is shown as zero. For example, a balance of null with currency
     * "ETH" gives the formatted zero, a space, then ETH.
     */
    private fun getWalletCryptoBalance(walletEntity: WalletWithAddressesEntity): String {
        val balance = getCryptoAmountFormat().format(walletEntity.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        return "$balance ${walletEntity.wallet.currency}"
    }

    /**
     * The symbol from fiatIndexByCode goes directly in front of the formatted number with no
     * space. A missing or unparseable fiat balance formats as zero.
     */
    private fun getWalletFiatBalance(walletEntity: WalletWithAddressesEntity): String {
        val balance = getFiatAmountFormat().format(walletEntity.wallet.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        return "${walletEntity.wallet.fiatCurrency?.fiatIndexByCode()}$balance"
    }

    @SuppressLint("SetTextI18n")
    private fun initListeners() = with(binding) {
        llSend.setOnClickListener {
            vm.startSendFlow()
        }
        llRequest.setOnClickListener {
            vm.onClickReceive()
        }
        llTopUp.setOnClickListener {
            vm.onTopUp()
        }
        llOptions.setOnClickListener {
            vm.onClickOptions()
        }
        // The select icon and the whole refill row are separate targets: the icon opens wallet
        // selection, and the row triggers the view model's own refill action.
        ivRefillFromSelectWallet.setOnDelegateClickListener {
            vm.onSelectRefillFromClicked()
        }
        clRefillFrom.setOnClickListener {
            vm.onRefillFromClicked()
        }

        // Receives the wallet picked in the select-wallet dialog, delivered under this key on this
        // fragment's destination, and makes it the new refill source.
        observeDialogResult<WalletWithAddressesEntity>(R.id.gasTankWalletFragment, "WALLET_ENTITY_RESULT") { walletEntityResult ->
            vm.onRefillFromWalletChanged(walletEntityResult)
        }

        // Pull-to-refresh reloads the view model data and the paged transactions. The adapter
        // refresh moves the mediator into Loading, which the load-state listener reports to the
        // view model.
        pullToRefreshGasTank.refreshCallback = {
            vm.onRefreshData()
            transactionAdapter?.refresh()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each view instance gets a fresh set that
     * is dropped when that view is destroyed.
     */
    private fun initObservers() = with(vm) {
        toolbarIconLiveData.observe(viewLifecycleOwner) {
            binding.ivWalletCurrencyIcon.setImageDrawable(it)
            binding.ivWalletSelect.setImageDrawable(it)
        }
        toolbarTitleLiveData.observe(viewLifecycleOwner) {
            binding.tvTitleToolbar.setText(it)
        }
        exportLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_walletFragment_to_exportWalletFragment)
        }
        walletBalanceLiveData.observe(viewLifecycleOwner) {
            binding.tvWalletBalanceSingleWallet.setText(it)
        }
        minGasLiveData.observe(viewLifecycleOwner) {
            binding.tvMinGas.setText(it)
        }
        maxGasLiveData.observe(viewLifecycleOwner) {
            binding.tvMaxGas.setText(it)
        }
        sendEventLiveData.observe(viewLifecycleOwner) {
            openSendFundsScreen(it)
        }
        openOverviewEventLiveData.observe(viewLifecycleOwner) {
            openOverviewScreen(it)
        }
        receiveEventLiveData.observe(viewLifecycleOwner) {
            openRequestFundsScreen(it)
        }
        transactionsLiveData.observe(viewLifecycleOwner) {
            updateTransactionList(it)
        }
        openPaymentScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_gasTankWalletFragment_to_simplexEnterAmountFragment, it)
        }
        // The wallet entity is only routed back into the view model, which derives the other
        // screen state from it.
        walletEntityLiveData.observe(viewLifecycleOwner) {
            vm.onWalletDataChanged(it)
        }
        networkChangedLiveData.observe(viewLifecycleOwner) {
            // The value is inverted before being passed, so offline mode is on when the LiveData
            // emits false.
            binding.pullToRefreshGasTank.offlineMode(!it)
        }
        refillFromLiveData.observe(viewLifecycleOwner) {
            updateRefillFrom(it)
        }
        openSelectRefillFromWalletLiveData.observe(viewLifecycleOwner) {
            openRefillFromWalletSelect(it)
        }
        gasTankProgressLiveData.observe(viewLifecycleOwner) {
            binding.gasTankSeekBar.setProgress(it)
        }
        refreshingLiveData.observe(viewLifecycleOwner) {
            binding.pullToRefreshGasTank.setRefreshing(it)
        }
        walletUpdateTime.observe(viewLifecycleOwner) {
            binding.pullToRefreshGasTank.setLastUpdatedTime(it)
        }
        showEmptyTransactionsLiveData.observe(viewLifecycleOwner) {
            binding.flEmptyTransactionsContainer.visible(it)
        }
        showTransactionsListLiveData.observe(viewLifecycleOwner) {
            binding.rvListTransactions.visible(it)
        }
        shimmerLiveData.observe(viewLifecycleOwner) {
            binding.shimmerLayout.visible(it)
        }
        optionsEventLiveData.observe(viewLifecycleOwner) {
            openWalletOptionsDialog(it)
        }
    }

    private fun initScrollLogic() = with(binding) {
        llRoot.setCollapseAwareViews(
            contentView = llSingleWalletContentContent,
            pullToRefreshLayout = pullToRefreshGasTank,
            appBarLayout = appBarLayout,
            titleViews = arrayOf(tvTitleToolbar, ivWalletCurrencyIcon)
        )
        // Keeps the empty-transactions message centred inside the content area as the header
        // collapses.
        llRoot.setViewToCenterInContentView(tvEmptyTransactions)
    }

    private fun openOverviewScreen(args: Bundle) {
        findNavController().navigate(R.id.overviewFragment, args)
    }

    private fun openRefillFromWalletSelect(bundle: Bundle) {
        findNavController().navigate(R.id.selectWalletDialog, bundle)
    }

    private fun openRequestFundsScreen(walletId: String) {
        findNavController().navigate(
            R.id.requestFundsDialog,
            RequestFundsDialog.getRequestFundsBundle(walletId = walletId)
        )
    }

    private fun openSendFundsScreen(bundle: Bundle) {
        findNavController().navigate(R.id.action_gasTankWalletFragment_to_addressFragment, bundle)
    }

    /**
     * A result observer is registered just before the options dialog opens. Only Sell and Exchange
     * lead to a view model call; any other option is ignored here.
     */
    private fun openWalletOptionsDialog(args: Bundle) {
        observeDialogResult<WalletOption.TypeOption>(R.id.gasTankWalletFragment, "TAG_DIALOG_OPTIONS") { result ->
            when (result) {
                WalletOption.TypeOption.Sell -> vm.onClickSell()
                WalletOption.TypeOption.Exchange -> vm.onClickExchange()
                else -> {
                    //no action
                }
            }
        }
        navigateSingleDialog(R.id.optionsWalletDialog, args)
    }

    /**
     * The adapter field survives view recreation. Detaching the listener here and clearing the
     * field lets the next updateTransactionList attach a fresh one instead of stacking listeners.
     */
    private fun removeTransactionAdapterLoadStateListener() {
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.removeLoadStateListener(it)
        }
        transactionsAdapterLoadStateListener = null
    }

    private fun updateRefillFrom(walletWithAddressesEntity: WalletWithAddressesEntity?) = with(binding) {
        // With no refill wallet, the section title and the row are both hidden. Otherwise both are
        // shown and filled from the entity.
        if (walletWithAddressesEntity == null) {
            clRefillFrom.visible(false)
            flRefillFromTitle.visible(false)
        } else {
            flRefillFromTitle.visible(true)
            clRefillFrom.visible(true)
            tvRefillWalletName.setText(walletWithAddressesEntity.wallet.name)
            tvRefillWallerAddress.setText(walletWithAddressesEntity.addressEntity.address)
            tvRefillBalanceWalletCrypto.setText(getWalletCryptoBalance(walletWithAddressesEntity))
            tvRefillBalanceWalletFiat.setText(getWalletFiatBalance(walletWithAddressesEntity))
        }
    }

    private fun updateTransactionList(transactionsListUi: TransactionsListUi) = with(binding) {
        // The adapter is built only once per fragment instance. Its click handler opens
        // transaction details using the wallet id, which may be null, and the transaction number.
        if (transactionAdapter == null) {
            transactionAdapter = TransactionAdapter(TransactionDiffUtilCallback()) { transaction, _ ->
                findNavController().navigate(
                    R.id.action_gasTankWalletFragment_to_transactionFragment,
                    TransactionFragment.getTransactionScreenBundle(transaction.wallet?.walletId, transaction.transactionNumber, OpenApplicationTpeEnum.Default)
                )
            }
            rvListTransactions.itemAnimator = null
            rvListTransactions.adapter = transactionAdapter
        }
        // Re-attach the existing adapter if the list has none
        if (rvListTransactions.adapter == null) {
            rvListTransactions.itemAnimator = null
            rvListTransactions.adapter = transactionAdapter
        }
        transactionAdapter?.fiatCurrenciesMap = transactionsListUi.currencySymbolMap
        // Called after the adapter exists, so the listener actually gets attached to it.
        addTransactionAdapterLoadStateListener()
        // A null paged list leaves the data already shown unchanged. Submission is tied to the
        // fragment lifecycle, not to the view's.
        transactionsListUi.pagedList?.let {
            transactionAdapter?.submitData(lifecycle, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so cached data can be ready
        // when the observers attach.
        vm.preLoadCache()
    }

    override fun onDestroyView() {
        // Detaches the load-state listener before the view goes away, because the adapter itself
        // is kept.
        removeTransactionAdapterLoadStateListener()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clear focus from the whole view hierarchy
        view?.rootView?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before initTargetWallet, so the view model already has
        // listeners when it starts producing data for the wallet.
        initObservers()

        (arguments
            ?.getParcelable<Parcelable>(TAG_TOKEN_PLATFORM_ARG) as? TokenPlatform)
            ?.let { vm.initTargetWallet(it) }

        binding.ivAvatarToolbar.setOnClickListener {
            findNavController().navigateUp()
        }

        // Hides the toolbar of the base navigation fragment, because this layout draws its own
        // title and avatar views.
        setVisibleToolbar(isVisible = false)
        initListeners()
        initScrollLogic()

        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = CollapseBehavior(binding.appBarLayout)
        }.run(binding.appBarLayout::setLayoutParams)

        (binding.llWalletTransactions.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = CollapseScrollBehavior()
        }.run(binding.llWalletTransactions::setLayoutParams)

        (binding.svGasTankWalletBalance.layoutParams as CoordinatorLayout.LayoutParams).apply {
            behavior = PinBehavior()
        }.run(binding.svGasTankWalletBalance::setLayoutParams)
    }

}
