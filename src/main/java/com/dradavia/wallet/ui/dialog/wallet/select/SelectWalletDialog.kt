/*
 * Shows a searchable wallet list in a dialog and returns the wallet the user picks. Each change to
 * the search text starts a new collection of the view model's wallet flow for that query and
 * cancels the previous one, so only the latest query updates the list. Separate flows toggle the
 * progress bar and swap the list for an empty-search layout. A click on an item posts the chosen
 * entity as a fragment result under WALLET_ENTITY_RESULT and dismisses the dialog.
 */
package com.dradavia.wallet.ui.dialog.wallet.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogSelectWalletBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.custom.decorator.MarginsDividerDecorator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectWalletDialog : BaseDialogFragment() {

    private val binding by viewBinding(DialogSelectWalletBinding::bind)
    private val vm by viewModels<SelectWalletVm>()
    /**
     * Holds the coroutine collecting the current query's results, so the next query can cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_select_wallet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base class's onViewCreated runs, so the value is already in place during
        // that call.
        includeVerticalInsets = false
        super.onViewCreated(view, savedInstanceState)

        initUi()
        initObservers()
    }

    private fun initObservers() {
        // Starts an initial collection with an empty query, before any text is typed.
        observeWithSearchQuery("")
        vm.showProgress
            .flowWithLifecycle(lifecycle)
            .onEach { binding.pbWallets.visible(it) }
            .launchIn(lifecycleScope)

        vm.showProgress
            .flowWithLifecycle(lifecycle)
            .onEach { binding.pbWallets.visible(it) }
            .launchIn(lifecycleScope)

        // When true, the empty-search layout is shown and the list is hidden; when false, the
        // reverse.
        vm.showEmptySearch
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.layoutSelectWalletEmptySearch.root.visible(it)
                binding.rvSelectWalletList.visible(!it)
            }
            .launchIn(lifecycleScope)
    }

    private fun initUi() = with(binding) {
        ivCloseDialogSelectWallet.setOnClickListener {
            dismiss()
        }

        // Each text change restarts the collection with the new query.
        etSearchWallet.textChanged { query ->
            observeWithSearchQuery(query)
        }

        rvSelectWalletList.hideKeyboardWhenScrolling(etSearchWallet)
    }

    /**
     * The flow is launched into the outer job's scope, so cancelling searchJob also stops it. The
     * job runs its body only once the dialog is resumed. The also block cancels the old job only
     * after the new one exists.
     */
    private fun observeWithSearchQuery(query: String) =
        lifecycleScope.launchWhenResumed {
            // Null emissions are dropped, so the list is only updated with real data.
            vm.observeWalletsInLocalDb(query)
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .onEach { updateWalletsList(it) }
                .launchIn(this)
        }.also {
            searchJob?.cancel()
            searchJob = it
        }

    private fun updateWalletsList(walletsListUi: WalletsListUi) =
        with(binding) {
            // Read on every update. It is null if the caller passed no selected wallet.
            val selectedWalletId = arguments?.getString(SELECTED_WALLET)

            // The adapter is created on the first list only. Later emissions just submit new data
            // to it.
            if (rvSelectWalletList.adapter == null) {
                // The click callback returns the chosen wallet to the caller, then closes the
                // dialog.
                rvSelectWalletList.adapter = SelectWalletAdapter(selectedWalletId) { walletEntityResult ->
                    sendFragmentResult(
                        WALLET_ENTITY_RESULT,
                        walletEntityResult
                    )

                    dismiss()
                }

                // Guards against adding a second divider decoration.
                if (rvSelectWalletList.itemDecorationCount == 0) {
                    rvSelectWalletList.addItemDecoration(
                        MarginsDividerDecorator(requireContext(), DividerItemDecoration.VERTICAL)
                            .apply {
                                // The !! throws if the divider drawable cannot be loaded.
                                setDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.item_wallet_divider
                                    )!!
                                )
                            }
                    )
                }
            }

            (rvSelectWalletList.adapter as? SelectWalletAdapter)?.submitList(walletsListUi)
        }

    /**
     * Keys for the dialog arguments and for the fragment result.
     */
    companion object {
        const val WALLET_ENTITY_RESULT = "WALLET_ENTITY_RESULT"
        const val SELECTED_WALLET = "SELECTED_WALLET"
        const val CRYPTO_CURRENCY = "CRYPTO_CURRENCY"
        const val INCLUDE_GAS_TANK = "INCLUDE_GAS_TANK"
        const val FILTER_BY_ZERO_BALANCE = "FILTER_BY_ZERO_BALANCE"
        const val ADDRESS_TO = "ADDRESS_TO"

        /**
         * Builds the dialog arguments. By default, zero-balance filtering is false and the
         * recipient address is an empty string. A null currency or selected wallet is stored as a
         * null entry.
         */
        fun getSelectWalletBundle(
            cryptoCurrency: CryptoCurrency?,
            selectedWallet: String?,
            includeGasTank: Boolean,
            isFilteredByZeroBalance: Boolean = false,
            addressTo: String = ""
        ) = bundleOf(
            CRYPTO_CURRENCY to cryptoCurrency,
            SELECTED_WALLET to selectedWallet,
            INCLUDE_GAS_TANK to includeGasTank,
            FILTER_BY_ZERO_BALANCE to isFilteredByZeroBalance,
            ADDRESS_TO to addressTo
        )
    }
}
