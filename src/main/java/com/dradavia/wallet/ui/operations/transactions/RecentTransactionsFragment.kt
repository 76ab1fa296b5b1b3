/*
 * Shows a paged list of recent transactions with pull-to-refresh and an options popup for each
 * item. LiveData from vm feeds updateTransactionList, which builds the TransactionAdapter on the
 * first emission, attaches it, applies the currency display settings and submits the paging data.
 * A load-state listener on that adapter reports how each remote mediator refresh ended back to vm,
 * closing the loop that pull-to-refresh starts. Other LiveData drive the refresh indicator, the
 * last-updated time, offline mode and navigation. The shared transactionOptionsPopup is dismissed
 * on pause, on the back key and before another popup opens.
 */
package com.dradavia.wallet.ui.operations.transactions

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentRecentTransactionsBinding
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.operations.payments.popup.ContactOptionsPopup
import com.dradavia.wallet.ui.transaction.single.TransactionFragment
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionAdapter
import com.dradavia.wallet.ui.wallet.single.adapter.TransactionDiffUtilCallback

class RecentTransactionsFragment : BaseNavigationFragment(R.layout.fragment_recent_transactions) {

    override val vm: RecentTransactionsVm by viewModels()
    /**
     * Built on the first list emission rather than in onViewCreated, and never cleared in
     * onDestroyView, so the same adapter is reattached to a recreated RecyclerView.
     */
    private var transactionAdapter: TransactionAdapter? = null
    /**
     * Holds the popup currently or last shown, replaced on each options click.
     */
    private var transactionOptionsPopup: ContactOptionsPopup? = null
    /**
     * Non-null while registered on the adapter; addTransactionAdapterLoadStateListener relies on
     * this to avoid adding a second listener.
     */
    private var transactionsAdapterLoadStateListener: ((state: CombinedLoadStates) -> Unit)? = null

    private val binding by viewBinding(FragmentRecentTransactionsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initListeners()
        initObservers()
        setVisibleToolbar(false)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as INavigationView).setAvatarVisible(true)
        // Touch-mode focusability plus requestFocus let the root view receive key events, which
        // the key listener below needs; repeating this on every resume restores focus after
        // returning from another screen.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // The back key closes an open options popup first
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && transactionOptionsPopup?.isShowing == true) {
                transactionOptionsPopup?.dismiss()
                return@setOnKeyListener true
            }
            // Any other key, or back with no popup showing, is left unconsumed so normal back
            // navigation runs.
            return@setOnKeyListener false
        }
    }

    override fun onPause() {
        // Dismissed before super.onPause so no popup stays open while the fragment is not in
        // front.
        transactionOptionsPopup?.dismiss()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, not only the first, so it repeats after coming back from another
        // screen or from the background.
        vm.initLifecycleDependentLogic()
    }

    override fun onDestroyView() {
        // Removed before the view goes away.
        removeTransactionAdapterLoadStateListener()
        super.onDestroyView()
    }

    private fun initUi() {
        binding.apply {
            addToolbarMenuItem(null) {}
            (llRecentTransactionsContent.layoutParams as CoordinatorLayout.LayoutParams).apply {
                // Reassigning layoutParams after changing the behavior makes the view pick up the
                // modified params.
                this.setBehavior(PinBehavior())
                llRecentTransactionsContent.layoutParams = this
            }
        }
    }

    private fun initListeners() {
        binding.apply {
            // Refreshing the adapter as well restarts paging; when a remote mediator is set, the
            // end of that refresh is reported through the load-state listener.
            pullToRefreshRecentTransactions.refreshCallback = {
                vm.onRefreshData()
                transactionAdapter?.refresh()
            }
            ivBackRecentTransaction.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun initObservers() {
        vm.apply {
            transactionsLiveData.observe(viewLifecycleOwner) { transactionListUi ->
                updateTransactionList(transactionListUi)
            }
            networkChangedLiveData.observe(viewLifecycleOwner) {
                handleConnectionStateChange(it)
            }
            refreshingLiveData.observe(viewLifecycleOwner) {
                binding.pullToRefreshRecentTransactions.setRefreshing(it)
            }
            transactionsUpdateTimeLiveData.observe(viewLifecycleOwner) {
                binding.pullToRefreshRecentTransactions.setLastUpdatedTime(it)
            }
            openRequestFundsDialogLiveData.observe(viewLifecycleOwner) { bundle ->
                findNavController().navigate(R.id.requestFundsDialog, bundle)
            }
            openTransactionOverviewScreenLiveData.observe(viewLifecycleOwner) { bundle ->
                findNavController().navigate(
                    R.id.action_recentTransactionsFragment_to_overviewFragment,
                    bundle
                )
            }
            openPaymentProvidersScreenLiveData.observe(viewLifecycleOwner) { extras ->
                findNavController().navigate(
                    R.id.simplexEnterAmountFragment,
                    extras,
                )
            }
        }
    }

    private fun handleConnectionStateChange(isConnected: Boolean) {
        binding.pullToRefreshRecentTransactions.offlineMode(!isConnected)
    }

    private fun updateTransactionList(transactionsListUi: TransactionsListUi) {
        // The adapter's item callback passes the tapped transaction and its view to the options
        // popup.
        if (transactionAdapter == null) {
            transactionAdapter = TransactionAdapter(TransactionDiffUtilCallback()) { transaction, anchorView ->
                showOptionsPopupForTransactions(transaction, anchorView)
            }
            binding.rvRecentTransactions.apply {
                this.itemAnimator = null
                adapter = transactionAdapter
            }
        }
        // After the view is recreated, the adapter field survives but the new RecyclerView has no
        // adapter, so this block reattaches it.
        if (binding.rvRecentTransactions.adapter == null) {
            binding.rvRecentTransactions.apply {
                this.itemAnimator = null
                adapter = transactionAdapter
            }
        }
        // These display settings are set before the new data is submitted.
        transactionAdapter?.fiatCurrenciesMap = transactionsListUi.currencySymbolMap
        transactionAdapter?.isFiatBalancePrimary = transactionsListUi.isFiatBalancePrimary
        // This runs on every emission, but the listener is added once per view and removed in
        // onDestroyView.
        addTransactionAdapterLoadStateListener()
        // A null pagedList leaves the adapter's current data in place.
        transactionsListUi.pagedList?.let { transactionAdapter?.submitData(lifecycle, it) }
    }

    private fun addTransactionAdapterLoadStateListener() {
        if (transactionsAdapterLoadStateListener != null) return
        transactionsAdapterLoadStateListener = { loadState ->
            when (loadState.mediator?.refresh) {
                is LoadState.NotLoading -> {
                    vm.onTransactionsRefreshFinished(false)
                }
                is LoadState.Error -> {
                    vm.onTransactionsRefreshFinished(true)
                }
                else -> {}
            }
        }
        // The adapter always exists here, because this is only called after the creation block in
        // updateTransactionList.
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.addLoadStateListener(it)
        }
    }

    private fun removeTransactionAdapterLoadStateListener() {
        transactionsAdapterLoadStateListener?.let {
            transactionAdapter?.removeLoadStateListener(it)
        }
        // Cleared so the first emission for the next view registers a fresh listener.
        transactionsAdapterLoadStateListener = null
    }

    private fun showOptionsPopupForTransactions(transaction: ClientTransactionDto, anchorView: View) {
        // Only one options popup is kept open at a time.
        transactionOptionsPopup?.dismiss()
        val inflater = LayoutInflater.from(requireContext())
        val contentView =
            inflater.inflate(R.layout.popup_transaction_options, ContactOptionsPopup.getWrapperRootView(requireContext()), true)
        val popup = ContactOptionsPopup(contentView)
        popup.show(anchorView)
        transactionOptionsPopup = popup
        contentView.findViewById<View>(R.id.llClickableContainerRepeat).setOnClickListener {
            // Repeat hands the transaction to vm before closing the popup.
            vm.onClickRepeatTransaction(transaction)
            transactionOptionsPopup?.dismiss()
        }
        contentView.findViewById<View>(R.id.llClickableContainerDetails).setOnClickListener {
            transactionOptionsPopup?.dismiss()
            // The popup is closed before navigating; the bundle carries the wallet id (possibly
            // null), the transaction number and the Default open type.
            findNavController().navigate(R.id.action_recentTransactionsFragment_to_transactionFragment,
                TransactionFragment.getTransactionScreenBundle(
                    transaction.wallet?.walletId,
                    transaction.transactionNumber,
                    OpenApplicationTpeEnum.Default
                )
            )
        }
    }

}
