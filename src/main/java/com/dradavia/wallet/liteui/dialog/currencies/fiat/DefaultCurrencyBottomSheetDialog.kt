/*
 * Shows a bottom sheet listing fiat currencies and reports the chosen one back to the caller as a
 * fragment result. Callers build its arguments with getBundle. The view model exposes the currency
 * list and a dialog-type pair as flows, which addObservers collects while the lifecycle is at
 * least started. Each list emission rebuilds the recycler adapter. A click notifies the view
 * model, sends a buy or sell result keyed by provider type, then dismisses the sheet.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetDefaultCurrencyBinding
import com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter.DefaultCurrencyAdapter
import com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter.FiatCurrencyItem
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DefaultCurrencyBottomSheetDialog : ExpandableBottomSheet(R.layout.bottom_sheet_default_currency) {

    companion object {
        const val TAG_CURRENCIES_TO_FILTER = "TAG_CURRENCIES_TO_FILTER"
        const val TAG_CRYPTO_PROVIDER_TYPE = "TAG_CRYPTO_PROVIDER"
        const val TAG_WALLET_ID = "TAG_WALLET_ID"
        const val DIALOG_RESULT_FIAT_CODE_BUY = "DIALOG_RESULT_FIAT_CODE"
        const val DIALOG_RESULT_FIAT_CODE_SELL = "DIALOG_RESULT_FIAT_CODE_SELL"

        /**
         * The provider type is stored by its enum name, and walletId may be null, in which case
         * the key holds a null string.
         */
        fun getBundle(
            currenciesToFilter: ArrayList<String>,
            walletId: String?,
            providerType: OperationCryptoProviderType
        ): Bundle {
            return Bundle(3).apply {
                putStringArrayList(TAG_CURRENCIES_TO_FILTER, currenciesToFilter)
                putString(TAG_CRYPTO_PROVIDER_TYPE, providerType.name)
                putString(TAG_WALLET_ID, walletId)
            }
        }
    }

    private val viewModel by viewModels<DefaultCurrencyBottomSheetVm>()
    private val viewBinding by viewBinding(BottomSheetDefaultCurrencyBinding::bind)

    /**
     * A null provider type falls back to the generic default-currency label; Buy and Sell get
     * their own labels.
     */
    private fun getDialogTitle() = when (viewModel.cryptoProviderType) {
        null -> getString(com.dradavia.wallet.R.string.lbl_default_currency)
        OperationCryptoProviderType.Buy -> getString(com.dradavia.wallet.R.string.lbl_pay_with)
        OperationCryptoProviderType.Sell -> getString(com.dradavia.wallet.R.string.lbl_receive)
    }

    private fun handleDialogType(
        dialogType: CurrencyDialogType,
        defaultFiat: String
    ) {
        // Only provider-selection mode fills the title and shows the warning with the default fiat
        // code; other types leave the layout untouched.
        if (dialogType == CurrencyDialogType.SELECT_FOR_PROVIDER) {
            viewBinding.errorMessage.text = getDialogTitle()
            viewBinding.tvFiatSellWarning.text =
                getString(com.dradavia.wallet.R.string.lbl_select_fiat_currency_warning, defaultFiat)
            viewBinding.llFiatSelectWarning.visible(true)
        }
    }

    @DelicateCoroutinesApi
    private fun populateRecyclerContainer(itemsList: List<FiatCurrencyItem>) {

        // Order matters: the view model is told first, then the result is sent, then the sheet
        // closes. A null walletId is sent as an empty string.
        val itemClickListener: (FiatCurrencyItem) -> Unit = {
            viewModel.onFiatItemClicked(it)
            sendDialogResult(
                it.fiatCode,
                viewModel.walletId ?: ""
            )
            dismiss()
        }

        // Each list emission builds a fresh adapter that replaces the previous one.
        val adapter by lazy { DefaultCurrencyAdapter(itemsList, itemClickListener) }

        viewBinding.rvCurrenciesListBottomSheet.adapter = adapter
        viewBinding.rvCurrenciesListBottomSheet.layoutManager = LinearLayoutManager(requireContext())
    }

    // Buy results carry only the fiat code, sell results also the wallet id
    private fun sendDialogResult(
        clickedItemFiatCode: String,
        walletId: String
    ) {
        // With no provider type nothing is sent, yet the click handler still dismisses the sheet.
        when (viewModel.cryptoProviderType) {
            null -> {}
            OperationCryptoProviderType.Buy -> {
                sendFragmentResult(DIALOG_RESULT_FIAT_CODE_BUY, clickedItemFiatCode)
            }
            OperationCryptoProviderType.Sell -> {
                sendFragmentResult(
                    DIALOG_RESULT_FIAT_CODE_SELL,
                    Pair(clickedItemFiatCode, walletId)
                )
            }
        }
    }

    override fun addListeners() {

        viewBinding.ivCloseCurrencies.setOnDelegateClickListener {
            dismiss()
        }
    }

    @DelicateCoroutinesApi
    override fun addObservers() {

        // flowWithLifecycle stops collection below STARTED and restarts it on return, so the
        // latest list is reapplied; null emissions are skipped.
        viewModel
            .currenciesFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                populateRecyclerContainer(it)
            }
            .launchIn(lifecycleScope)

        // Each emission pairs the dialog type with the default fiat code shown in the warning
        // text.
        viewModel
            .dialogTypeFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                handleDialogType(
                    dialogType = it.first,
                    defaultFiat = it.second
                )
            }
            .launchIn(lifecycleScope)

    }
}
