/*
 * Shows a searchable list of crypto currencies in a dialog and hands the chosen one back to
 * whoever opened it. The view model owns all state; the dialog only forwards search text and item
 * clicks to it and renders what it emits. Every flow is collected through flowWithLifecycle, so
 * collection pauses while the dialog is below STARTED and resumes afterward. A selection event is
 * posted as a fragment result under RETURNED_CURRENCY_TAG, and the dialog then dismisses itself.
 * Callers build its arguments with getSelectWalletBundle.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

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
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.CryptoCurrencyAdapter
import java.io.Serializable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectCryptoCurrencyDialog : BaseDialogFragment() {

    private val viewModel: SelectCryptoCurrencyDialogVm by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_select_crypto_currency, container, false)
    }

    /**
     * The delegate binds to the view that onCreateView inflated, so it is only read from
     * onViewCreated onward.
     */
    private val binding: DialogSelectCryptoCurrencyBinding by viewBinding()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()
        initListeners()
    }

    private fun initListeners() {
        with(binding) {
            ivClose.setOnClickListener {
                dismiss()
            }

            etSearch.textChanged { viewModel.onSearchTextChanged(it) }

            // Scrolling the list hides the keyboard that the search field opened.
            rvCryptoCurrencies.hideKeyboardWhenScrolling(etSearch)
        }
    }

    private fun observe() {
        // filterNotNull skips null list values, so nothing is shown until the view model emits a
        // real list.
        viewModel.listCurrenciesFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach { updateListCurrencies(it) }.launchIn(lifecycleScope)

        // Both this flow and emptySearchEvent set the list's visibility, so whichever emits last
        // decides whether the list shows.
        viewModel.progressFlow.flowWithLifecycle(lifecycle).onEach {
            binding.progressBar.visible(it)
            binding.rvCryptoCurrencies.visible(!it)
        }.launchIn(lifecycleScope)

        viewModel.titleFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvLabel.text = getString(it)
        }.launchIn(lifecycleScope)

        // The emitted value is passed through unchanged as the result. The result is sent before
        // dismiss so that it is posted before the dialog closes.
        viewModel.selectCurrencyDialogEvent
            .flowWithLifecycle(lifecycle).onEach {
                sendFragmentResult(
                    RETURNED_CURRENCY_TAG, it
                )
                dismiss()
            }.launchIn(lifecycleScope)

        viewModel.emptySearchEvent.flowWithLifecycle(lifecycle).onEach {
            binding.layoutSelectCryptoCurrencyEmptySearch.root.visible(it)
            binding.rvCryptoCurrencies.visible(!it)
        }.launchIn(lifecycleScope)
    }

    private fun updateListCurrencies(listCryptoCurrencies: List<CryptoCurrencyUi>) {
        // The adapter is created on the first list emission only. Later emissions reuse it, so its
        // click callbacks are wired once.
        if (binding.rvCryptoCurrencies.adapter == null) {
            binding.rvCryptoCurrencies.adapter = CryptoCurrencyAdapter(
                onClickCreate = { viewModel.onClickCreateCurrency(it) },
                onClickSelect = { viewModel.onClickSelectCurrency(it) })
        }

        (binding.rvCryptoCurrencies.adapter as? CryptoCurrencyAdapter)?.submitList(
            listCryptoCurrencies
        )

    }

    companion object {
        const val SELECTED_CURRENCY = "SELECTED_CURRENCY"
        const val SELECTED_PROVIDER = "SELECTED_PROVIDER"
        const val SELECTED_PLATFORM = "SELECTED_PLATFORM"
        /**
         * This key is private, yet it is still written into the bundle that getSelectWalletBundle
         * builds.
         */
        private const val SELECTED_FIAT_CURRENCY = "SELECTED_FIAT_CURRENCY"
        const val RETURNED_CURRENCY_TAG = "RETURNED_CURRENCY_TAG"

        /**
         * The platform and provider may be null; the currency and fiat currency are required
         * strings.
         */
        fun getSelectWalletBundle(
            selectedCurrency: String,
            selectedFiatCurrency: String,
            selectedPlatform: String?,
            selectedProvider: String?
        ) = bundleOf(
            SELECTED_CURRENCY to selectedCurrency,
            SELECTED_PROVIDER to selectedProvider,
            SELECTED_PLATFORM to selectedPlatform,
            SELECTED_FIAT_CURRENCY to selectedFiatCurrency
        )
    }

    /**
     * Serializable, so a result can be stored in a Bundle. Its fields are var and can be changed
     * after creation.
     */
    data class SelectCryptoCurrencyResult(
        var currencyTitle: String,
        var coingeckoId: String,
        var tokenContract: String?,
        var tokenPlatform: TokenPlatform?
    ) : Serializable
}
