/*
 * Shows a dialog for picking a cryptocurrency to sell, with a list that can be filtered by a
 * search field. Typing sends each query to SellCryptoVm, which publishes the list, an empty-result
 * flag, a loading flag and a selection event as flows. The dialog renders those flows, and a tap
 * on a row goes back to the view model. When the view model reports a selection, the dialog hands
 * the currency to the caller as a fragment result under SELL_RETURNED_CURRENCY_TAG and closes.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogSelectCryptoCurrencyBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCurrencyAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellCryptoDialog : BaseDialogFragment() {
    companion object {
        const val TAG_SELECTED_CRYPTO = "TAG_SELECTED_CRYPTO"

        const val SELL_RETURNED_CURRENCY_TAG = "SELL_RETURNED_CURRENCY_TAG"

        /**
         * Builds an arguments bundle holding the given currency, which may be null, under
         * TAG_SELECTED_CRYPTO.
         */
        fun getSelectWalletBundle(selectedCurrency: CryptoCurrency?) = bundleOf(
            TAG_SELECTED_CRYPTO to selectedCurrency
        )
    }

    private val viewModel by viewModels<SellCryptoVm>()

    private val binding by viewBinding(DialogSelectCryptoCurrencyBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_select_crypto_currency, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        initListeners()
    }

    private fun initListeners() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.etSearch.textChanged { query -> viewModel.onSearchQueryChanged(query) }
        binding.rvCryptoCurrencies.hideKeyboardWhenScrolling(binding.etSearch)
    }

    private fun observe() {

        // Each collector runs in lifecycleScope but only while the lifecycle is at least STARTED,
        // and null emissions are dropped.
        viewModel.listForSellFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { data ->
                updateListCurrencies(data.source)
            }
            .launchIn(lifecycleScope)

        viewModel.emptyListStubFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { layoutTags ->
                binding.layoutSelectCryptoCurrencyEmptySearch.root.visible(layoutTags)
                // The empty-search stub and the list are mutually exclusive, so true shows the
                // stub and hides the list.
                binding.rvCryptoCurrencies.visible(!layoutTags)
            }
            .launchIn(lifecycleScope)

        viewModel.progressFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { isProgress ->
                binding.progressBar.visible(isProgress)
            }
            .launchIn(lifecycleScope)

        viewModel.selectItemEvent
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { currency ->
                sendFragmentResult(SELL_RETURNED_CURRENCY_TAG, currency)
                // The result is sent before dismissing, so the caller receives the currency as the
                // dialog closes.
                dismiss()
            }
            .launchIn(lifecycleScope)
    }

    private fun updateListCurrencies(listCryptoCurrencies: List<SellCryptoItemUi>) {
        // The adapter is created on the first list emission and reused afterwards, so later
        // emissions only replace its contents.
        if (binding.rvCryptoCurrencies.adapter == null) {
            binding.rvCryptoCurrencies.adapter = SellCurrencyAdapter { cryptoItem ->
                viewModel.onClickSelectCurrency(cryptoItem)
            }
        }

        (binding.rvCryptoCurrencies.adapter as? SellCurrencyAdapter)?.submitList(listCryptoCurrencies)
    }

}
