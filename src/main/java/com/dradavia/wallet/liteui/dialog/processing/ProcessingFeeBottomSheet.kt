/*
 * Shows a bottom sheet of blockchain fee options and hands the chosen rate back to the fragment
 * set as its target. Callers build the arguments with one of the companion builders. The view
 * model sends the option list and current selection through one LiveData and the final choice
 * through another. Each list update reads the default fiat symbol on a worker thread, then
 * rebuilds the adapter on the main thread and routes row taps back to the view model. The two
 * views are lateinit and assigned in bind, so they cannot be used before bind runs.
 */
package com.dradavia.wallet.liteui.dialog.processing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingFeeBottomSheet : BaseBottomSheetDialog(R.layout.bottom_sheet_processing_fee) {

    /**
     * The viewModels() delegate scopes this view model to the sheet itself.
     */
    private val vm: ProcessingFeeVm by viewModels()

    private lateinit var ivCloseAnalytic: View
    private lateinit var rvProcessingFeeLite: RecyclerView

    companion object {

        /**
         * Passed as the request code to the target fragment's onActivityResult, together with
         * RESULT_OK.
         */
        const val REQUEST_CODE_PROCESSING_VIEW = 0
        /**
         * Intent extra key under which the chosen FeeRateEnum is returned.
         */
        const val TAG_PROCESSING_KEY_LITE = "TAG_PROCESSING_KEY_LITE"
        /**
         * Argument keys: their string values drop the _LITE suffix of the constant names, so
         * readers must use these constants rather than the names.
         */
        const val TAG_RATE_ENUM_LITE = "TAG_RATE_ENUM"
        const val TAG_WALLET_ID_LITE = "TAG_WALLET_ID"
        const val TAG_PROCESSING_CURRENCY_LITE = "TAG_PROCESSING_CURRENCY"
        const val TAG_TO_LITE = "TAG_TO"
        const val TAG_AMOUNT_LITE = "TAG_AMOUNT"

        /**
         * Flags a token transfer; only getErc20Bundle writes it.
         */
        const val TAG_TOKEN_LITE = "TAG_TOKEN"
        const val TAG_TOKEN_CONTRACT_LITE = "TAG_TOKEN_CONTRACT"


        /**
         * Token variant: it writes no currency, sets the token flag to true and adds the contract
         * address.
         */
        fun getErc20Bundle(
            feeRateEnum: FeeRateEnum?,
            walletId: String,
            to: String,
            amount: String,
            tokenContract: String,
        ) = Bundle().apply {
            putSerializable(TAG_RATE_ENUM_LITE, feeRateEnum)
            putString(TAG_WALLET_ID_LITE, walletId)
            putString(TAG_TO_LITE, to)
            putString(TAG_AMOUNT_LITE, amount)
            putBoolean(TAG_TOKEN_LITE, true)
            putString(TAG_TOKEN_CONTRACT_LITE, tokenContract)
        }

        /**
         * Writes the same keys as getEthereumBundle below; no token flag is written, so that key
         * is absent.
         */
        fun getBitcoinBundle(
            feeRateEnum: FeeRateEnum?,
            currency: String,
            walletId: String,
            to: String,
            amount: String
        ) =
            Bundle().apply {
                putSerializable(TAG_RATE_ENUM_LITE, feeRateEnum)
                putString(TAG_PROCESSING_CURRENCY_LITE, currency)
                putString(TAG_WALLET_ID_LITE, walletId)
                putString(TAG_TO_LITE, to)
                putString(TAG_AMOUNT_LITE, amount)
            }

        fun getEthereumBundle(
            feeRateEnum: FeeRateEnum?,
            currency: String,
            walletId: String,
            to: String,
            amount: String
        ) = Bundle().apply {
            putSerializable(TAG_RATE_ENUM_LITE, feeRateEnum)
            putString(TAG_PROCESSING_CURRENCY_LITE, currency)
            putString(TAG_WALLET_ID_LITE, walletId)
            putString(TAG_TO_LITE, to)
            putString(TAG_AMOUNT_LITE, amount)
        }
    }

    override fun addListeners() {
        ivCloseAnalytic.setOnClickListener {
            dismiss()
        }
    }

    override fun addObservers() {
        super.addObservers()
        // Each emission is destructured into the option list and the selected rate, and then the
        // adapter is rebuilt from them.
        vm.processingModesListLiveData.observe(viewLifecycleOwner) { (listModes, selected) ->
            updateAdapter(
                listModes = listModes,
                selectedMode = selected
            )
        }

        // On a final choice the sheet dismisses itself first and then reports the rate; with no
        // target fragment set, the choice is dropped.
        vm.closeWithResultLiveData.observe(
            viewLifecycleOwner,
            Observer<BlockchainFeeInfoUi> { selectedProcessingMode ->
                dismiss()
                // Calls onActivityResult directly, so only the target fragment receives the
                // result, not the hosting activity.
                targetFragment?.onActivityResult(
                    REQUEST_CODE_PROCESSING_VIEW,
                    Activity.RESULT_OK,
                    Intent().putExtra(TAG_PROCESSING_KEY_LITE, selectedProcessingMode.feeRateEnum)
                )
            }
        )
    }

    /**
     * Looks up the close icon and the list by id, filling the lateinit fields that the listeners
     * and update code use.
     */
    override fun bind(view: View) {
        ivCloseAnalytic = view.findViewById(R.id.ivCloseAnalytic)
        rvProcessingFeeLite = view.findViewById(R.id.rvProcessingFeeLite)
    }

    private fun updateAdapter(
        listModes: List<BlockchainFeeInfoUi>,
        selectedMode: FeeRateEnum?
    ) {
        // The fiat lookup runs on a worker thread, and the views are touched only after switching
        // back to the main thread.
        inWorkerThread {
            // Falls back to an empty symbol when there is no default currency or it has no symbol.
            val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""

            // Each update installs a fresh layout manager and adapter instead of changing the
            // existing adapter's data.
            inMainThread {
                rvProcessingFeeLite.layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
                rvProcessingFeeLite.adapter = ProcessingFeeAdapterLite(
                    listProcessingModes = listModes,
                    selectedMode = selectedMode,
                    fiatSymbol = fiatSymbol
                ).apply {
                    // Taps go only to the view model; the sheet closes only when
                    // closeWithResultLiveData emits.
                    onClickHandler = {
                        vm.onClickModeItem(it)
                    }
                }
            }
        }
    }

}
