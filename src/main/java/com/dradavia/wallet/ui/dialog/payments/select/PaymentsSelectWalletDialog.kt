/*
 * Shows a dialog where the user picks a wallet, can search the list and can browse currencies,
 * then returns the chosen wallet as a fragment result. Callers build its arguments with
 * getSelectWalletBundle. After the view is created, four view model LiveData streams drive the
 * currency list, the wallet list, the progress bar and the empty-search state. Both adapters are
 * created on the first data and reused after that. Picking a wallet sends the result and dismisses
 * the dialog.
 */
package com.dradavia.wallet.ui.dialog.payments.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogPaymentsSelectWalletBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dashboard.adapter.currency.CurrencyAdapter
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

class PaymentsSelectWalletDialog : BaseDialogFragment() {

    companion object {
        /**
         * Default result key, used when the caller gives no resultTag.
         */
        const val WALLET_ENTITY_RESULT = "WALLET_ENTITY_RESULT"
        private const val SELECTED_WALLET = "SELECTED_WALLET"
        private const val RESULT_TAG = "RESULT_TAG"
        private const val TARGET_STATE_SCREEN = "TARGET_STATE_SCREEN"

        /**
         * Leaving resultTag null makes the selection arrive under WALLET_ENTITY_RESULT.
         */
        fun getSelectWalletBundle(
            selectedWallet: String?,
            resultTag: String? = null,
            targetStateScreen: TargetStateScreen? = null
        ): Bundle = bundleOf(
            SELECTED_WALLET to selectedWallet, RESULT_TAG to resultTag, TARGET_STATE_SCREEN to targetStateScreen
        )
    }

    private val vm by viewModels<PaymentsSelectWalletVm>()
    private val binding by viewBinding(DialogPaymentsSelectWalletBinding::bind)

    private var walletAdapter: PaymentsSelectWalletAdapter? = null
    private var currencyAdapter: CurrencyAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_payments_select_wallet, container, false)

    override fun onStart() {
        super.onStart()
        // Runs on every start of the dialog, not only the first one.
        vm.initLifecycleDependencyLogic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated, so the flag already holds when the base implementation
        // runs.
        includeVerticalInsets = false
        super.onViewCreated(view, savedInstanceState)

        initUi()
        initObservers()
    }

    private fun initUi() = with(binding) {
        ivCloseDialogSelectWallet.setOnClickListener { dismiss() }

        etSearchWallet.textChanged { vm.onSearchTextChanged(it) }
        rvSelectWalletList.hideKeyboardWhenScrolling(etSearchWallet)
    }

    private fun initObservers() = with(vm) {
        // The emitted value is destructured into the currency data and a flag that decides whether
        // the adapter's data is replaced.
        listCurrencyLiveData.observe(viewLifecycleOwner) { (currenciesUi, isRecreateNeeded) ->
            updateCurrenciesAdapter(currenciesUi, isRecreateNeeded)
        }
        walletsLiveData.observe(viewLifecycleOwner) { walletsListUi -> walletsListUi?.updateWalletsList() }
        showProgressLiveData.observe(viewLifecycleOwner) { visible -> binding.pbWallets.visible(visible) }
        // The empty-search placeholder and the wallet list are always shown one at a time.
        emptySearchLiveData.observe(viewLifecycleOwner) { visible ->
            binding.layoutPaymentsSelectWalletEmptySearch.root.visible(visible)
            binding.rvSelectWalletList.visible(!visible)
        }
    }

    private fun updateCurrenciesAdapter(currenciesUi: CurrenciesUi, isRecreateNeeded: Boolean) {
        // The adapter field lives on the fragment and outlasts the view, so a recreated view gets
        // the same adapter attached again.
        if (binding.rvCurrencies.adapter == null) {
            if (currencyAdapter == null) currencyAdapter = CurrencyAdapter(
                onCoinClicked = { vm.onCoinItemClicked(it) },
                onTokenClicked = { vm.onTokenItemClicked(it) },
            )
            binding.rvCurrencies.adapter = currencyAdapter
        }
        // When the flag is false, the new currenciesUi is ignored; a first emission with false
        // attaches an adapter that keeps whatever data it already had.
        if (isRecreateNeeded) {
            currencyAdapter?.currenciesUi = currenciesUi
            currencyAdapter?.notifyDataSetChanged()
        }
    }

    private fun WalletsListUi.updateWalletsList() {
        if (walletAdapter == null) {
            // RESULT_TAG is read from the arguments at click time, so the key matches the one the
            // caller passed in the bundle.
            walletAdapter = PaymentsSelectWalletAdapter(walletsListUi = this,
                onSelect = {
                    sendFragmentResult(
                        key = arguments?.getString(RESULT_TAG) ?: WALLET_ENTITY_RESULT, result = it
                    )
                    dismiss()
                })
            binding.rvSelectWalletList.adapter = walletAdapter
        } else walletAdapter?.walletsListUi = this

        if (binding.rvSelectWalletList.adapter == null) binding.rvSelectWalletList.adapter = walletAdapter
        // Reattaching on every call binds the existing adapter to a newly created RecyclerView.
        binding.rvSelectWalletList.adapter = walletAdapter
    }
}
