/*
 * Shows a searchable list of coins and tokens supplied by SelectCurrencyVm and sends user actions
 * back to it: search text, item and plus clicks, drag-reordering, and retry results from the
 * wallet-creation error dialog. The view model answers through LiveData streams, which the dialog
 * turns into list and chart updates, an empty-search state, a scroll to the top, or results for
 * the calling screen. The adapter and its ItemTouchHelper are built lazily on the first list
 * emission and dropped on dismiss, together with the token and chart caches. Item clicks send a
 * fragment result and close the dialog, while plus clicks write into the previous back stack
 * entry's saved state and leave it open.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogSelectCurrencyBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.observeDialogToEventsFromFragment
import com.dradavia.wallet.model.helper.view.onBackPressedCloseDialogEnable
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.ItemTouchHelperCallback
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyAdapter
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectTokenHeaderViewHolder
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader
import com.dradavia.wallet.ui.dialog.result.failure.CreateWalletErrorDialog

/**
 * Implements StartDragListener so the adapter, which receives this dialog in its constructor, can
 * ask for a drag to start through requestDrag.
 */
class SelectCurrencyDialog : BaseDialogFragment(), StartDragListener {

    private val binding by viewBinding(DialogSelectCurrencyBinding::bind)

    private val vm: SelectCurrencyVm by viewModels()

    /**
     * Stays null until the first list emission and is reset in clearData, so the next emission
     * after a dismiss builds a fresh adapter and touch helper.
     */
    private var selectCurrencyAdapter: SelectCurrencyAdapter? = null
    private var touchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, the dialog does not cancel itself on outside touches, so
        // closing goes through the explicit dismiss paths in this class.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        onBackPressedCloseDialogEnable()
        return inflater.inflate(R.layout.dialog_select_currency, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart rather than once, so the view model's lifecycle-bound work
        // restarts each time the dialog becomes visible again.
        vm.initLifecycleDependentLogic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleanup runs before super.onDismiss so the binding can still be read when the search
        // field is cleared.
        clearData()
        super.onDismiss(dialog)
    }

    private fun clearData() {
        // The non-empty check skips a setText that would otherwise fire textChanged and send an
        // empty query to the view model for no reason.
        if (binding.etSearchCurrencies.text.toString().isNotEmpty()) {
            binding.etSearchCurrencies.setText("")
        }
        selectCurrencyAdapter = null
        touchHelper = null
        TokenManager.clearCache()
        CurrencyManager.newInstance().clearChartsCache()
    }

    private fun initListeners() {
        binding.ivCloseDialog.setOnClickListener {
            // Closes the dialog first, then reports a DIALOG_CLOSE result of true to the listener.
            dismiss()
            sendFragmentResult("DIALOG_CLOSE", true)
        }
        binding.etSearchCurrencies.textChanged { text ->
            vm.onSearchTextChanged(text)
        }
        binding.rvCurrenciesDialog.hideKeyboardWhenScrolling(binding.etSearchCurrencies)
        // Refresh events posted for startFragment reload coins or tokens while this dialog stays
        // open.
        observeDialogToEventsFromFragment<Boolean>(R.id.startFragment, "DIALOG_CURRENCY_REFRESH_TAG") {
            vm.refreshCoins()
        }
        observeDialogToEventsFromFragment<Boolean>(R.id.startFragment, "DIALOG_TOKEN_REFRESH_TAG") {
            vm.refreshTokens()
        }
        // Retry answers from the wallet-creation error dialog; a retry whose currency is null is
        // ignored by returning from the lambda.
        observeDialogResult(
            R.id.selectCurrencyDialog,
            "CREATE_COIN_WALLET_ERROR_RETRY_RESULT"
        ) { result: CreateWalletErrorDialog.CreateCoinWalletErrorResult ->
            vm.onCreateCoinWallet(result.currency ?: return@observeDialogResult)
        }
        observeDialogResult(
            R.id.selectCurrencyDialog,
            "CREATE_TOKEN_WALLET_ERROR_RETRY_RESULT"
        ) { result: CreateWalletErrorDialog.CreateTokenWalletErrorResult ->
            vm.onCreateTokenWallet(token = result.token)
        }
    }

    private fun initObservers() {
        vm.apply {
            dataStructureLiveData.observe(viewLifecycleOwner) { dataStructure ->
                updateCurrenciesList(dataStructure)
            }
            chartsLiveData.observe(viewLifecycleOwner) { charts ->
                updateCharts(charts)
            }
            showEmptySearchLiveData.observe(viewLifecycleOwner) { isVisible ->
                setEmptySearchLayoutVisible(isVisible)
            }
            sendCurrencyPlusClickedLiveData.observe(viewLifecycleOwner) { currency ->
                sendCurrencyPluckClicked(currency)
            }
            sendTokenPlusClickedLiveData.observe(viewLifecycleOwner) { token ->
                sendTokenPlusClicked(token)
            }
            sendCurrencyClickedLiveData.observe(viewLifecycleOwner) { currency ->
                sendCurrencyClicked(currency)
            }
            sendTokenClickedLiveData.observe(viewLifecycleOwner) { token ->
                sendTokenClicked(token)
            }
            scrollCurrenciesListToTopLiveData.observe(viewLifecycleOwner) {
                val layoutManager = binding.rvCurrenciesDialog.layoutManager
                // The safe cast makes this a no-op when the list uses something other than a
                // LinearLayoutManager; offset 0 puts the first row flush against the top.
                val linearLayoutManager: LinearLayoutManager? =
                    layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    private fun sendCurrencyClicked(currency: Currency) {
        // A plain item click selects and closes, unlike the plus click below, which keeps the
        // dialog open.
        sendFragmentResult("SELECT_CURRENCY_CLICKED_CURRENCY_TAG", currency)
        dismiss()
    }

    private fun sendCurrencyPluckClicked(currency: Currency) {
        // When there is no previous back stack entry, the safe calls end the chain and nothing is
        // stored.
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("SELECT_CURRENCY_PLUS_CURRENCY_TAG", currency)
    }

    private fun sendTokenClicked(tokenPair: Pair<TokensEntity, Token>) {
        sendFragmentResult("SELECT_CURRENCY_CLICKED_TOKEN_TAG", tokenPair)
        dismiss()
    }

    private fun sendTokenPlusClicked(token: Token) {
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("SELECT_CURRENCY_PLUS_TOKEN_TAG", token)
    }

    private fun setEmptySearchLayoutVisible(isVisible: Boolean) {
        // The empty-search layout and the info label with the seven-day caution block are mutually
        // exclusive; ll7daysCautionLayout is nullable in the binding, so the call is skipped when
        // the inflated layout lacks that view.
        binding.layoutCurrenciesEmptySearch.root.visible(isVisible)
        binding.tvLabelInfo.visible(!isVisible)
        binding.ll7daysCautionLayout?.visible(!isVisible)
    }

    private fun updateCharts(cryptoCharts: List<CryptoChartData>) {
        selectCurrencyAdapter?.updateCharts(cryptoCharts)
    }

    private fun updateCurrenciesList(dataStructure: List<SelectCurrencyItem>) {
        // On the first emission, this builds the adapter, routes its four callbacks to the view
        // model, and attaches one ItemTouchHelper bound to that same adapter.
        if (selectCurrencyAdapter == null) {
            selectCurrencyAdapter = SelectCurrencyAdapter(this)
            selectCurrencyAdapter?.clickPlusCallback = { item ->
                vm.onClickPlus(item)
            }
            selectCurrencyAdapter?.clickItemCallback = { item ->
                vm.onClickItem(item)
            }
            selectCurrencyAdapter?.onItemMoved = { movedItem: SelectCurrencyItem, from: SelectCurrencyItem?, to: SelectCurrencyItem? ->
                vm.onItemMoved(movedItem, from, to)
            }
            selectCurrencyAdapter?.onClickTokenItem = { item: TokensItemHeader ->
                vm.onClickTokenItem(item)
            }
            touchHelper = ItemTouchHelper(ItemTouchHelperCallback(selectCurrencyAdapter!!))
            touchHelper?.attachToRecyclerView(binding.rvCurrenciesDialog)
        }
        // The adapter is set only when the RecyclerView has none, so later emissions do not reset
        // the list's adapter and scroll state.
        if (binding.rvCurrenciesDialog.adapter == null) {
            binding.rvCurrenciesDialog.adapter = selectCurrencyAdapter
        }
        // A new animator is installed on every update; with change animations off, items updated
        // in place, such as chart refreshes, redraw without a crossfade.
        binding.rvCurrenciesDialog.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        // The adapter gets its own mutable copy, so reordering inside it does not change the list
        // held by the LiveData.
        selectCurrencyAdapter?.updateData(dataStructure.toMutableList())
    }

    override fun requestDrag(viewHolder: RecyclerView.ViewHolder) {
        // A token header holder marks a token drag and any other holder a coin drag, so the view
        // model knows which group is moving before ItemTouchHelper starts the drag.
        if (viewHolder is SelectTokenHeaderViewHolder) {
            vm.onStartTokenItemDrag()
        } else {
            vm.onStartCoinDrag()
        }
        touchHelper?.startDrag(viewHolder)
    }
}
