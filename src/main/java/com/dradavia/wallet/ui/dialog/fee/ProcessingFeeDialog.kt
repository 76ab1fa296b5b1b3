/*
 * Dialog that lists fee processing options and hands the chosen fee rate back to its caller.
 * Callers build its argument bundles with the companion helpers. Each non-null sourceFlow value
 * from the view model rebuilds the list through updateAdapter, and a tap on a row goes to
 * vm.onClickModeItem. When closeEvent emits a non-null value, its feeRateEnum is sent as a
 * fragment result under TAG_PROCESSING_KEY and the dialog dismisses itself.
 */
package com.dradavia.wallet.ui.dialog.fee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogProcessingFeeBinding
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.custom.decorator.MarginsDividerDecorator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProcessingFeeDialog : BaseDialogFragment() {

    companion object {
        /**
         * This is the result key for the selected fee rate. It is only sent from the closeEvent
         * path, since the close button dismisses without sending a result.
         */
        const val TAG_PROCESSING_KEY = "TAG_PROCESSING_KEY"
        /**
         * buildFeeRatesBundle stores the serialized list of fee options under this key.
         */
        const val TAG_BLOCKCHAIN_FEE_INFO = "TAG_BLOCKCHAIN_FEE_INFO"

        const val TAG_WALLET_ID = "TAG_WALLET_ID"
        const val TAG_TO = "TAG_TO"
        const val TAG_AMOUNT = "TAG_AMOUNT"
        const val TAG_RATE_ENUM = "TAG_RATE_ENUM"
        const val TAG_PROCESSING_CURRENCY = "TAG_PROCESSING_CURRENCY"
        const val TAG_TOKEN = "TAG_TOKEN"
        const val TAG_TOKEN_CONTRACT = "TAG_TOKEN_CONTRACT"

        /**
         * Writes the rate, currency, wallet id, recipient and amount; a null feeRateEnum is stored
         * as a null entry under TAG_RATE_ENUM.
         */
        fun getBitcoinBundle(
            feeRateEnum: FeeRateEnum?,
            currency: String,
            walletId: String,
            to: String,
            amount: String,
        ): Bundle {
            return Bundle().apply {
                putSerializable(TAG_RATE_ENUM, feeRateEnum)
                putString(TAG_PROCESSING_CURRENCY, currency)
                putString(TAG_WALLET_ID, walletId)
                putString(TAG_TO, to)
                putString(TAG_AMOUNT, amount)
            }
        }

        /**
         * Writes the same five keys with the same values as getBitcoinBundle, so the resulting
         * bundles cannot be told apart by their contents.
         */
        fun getEthereumBundle(
            feeRateEnum: FeeRateEnum?,
            currency: String,
            walletId: String,
            to: String,
            amount: String,
        ): Bundle {
            return Bundle().apply {
                putSerializable(TAG_RATE_ENUM, feeRateEnum)
                putString(TAG_PROCESSING_CURRENCY, currency)
                putString(TAG_WALLET_ID, walletId)
                putString(TAG_TO, to)
                putString(TAG_AMOUNT, amount)
            }
        }

        /**
         * Unlike the coin bundles, this stores no TAG_PROCESSING_CURRENCY. Instead it marks the
         * request with TAG_TOKEN set to true and carries the token contract.
         */
        fun getTokenBundle(
            feeRateEnum: FeeRateEnum?,
            walletId: String,
            to: String,
            amount: String,
            tokenContract: String
        ): Bundle {
            return Bundle().apply {
                putSerializable(TAG_RATE_ENUM, feeRateEnum)
                putString(TAG_WALLET_ID, walletId)
                putString(TAG_TO, to)
                putString(TAG_AMOUNT, amount)
                putBoolean(TAG_TOKEN, true)
                putString(TAG_TOKEN_CONTRACT, tokenContract)
            }
        }

        fun buildFeeRatesBundle(
            feeRatesList: ArrayList<BlockchainFeeInfoUi>
        ): Bundle {
            // The capacity of one matches the single entry. The list is typed as ArrayList because
            // putSerializable needs a Serializable value, and the List interface is not one.
            return Bundle(1).apply {
                putSerializable(
                    TAG_BLOCKCHAIN_FEE_INFO,
                    feeRatesList
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_processing_fee, container, false)

    /**
     * Bound from the view inflated in onCreateView, so it can only be read once that view exists,
     * as in onViewCreated and the callbacks it sets up.
     */
    private val binding: DialogProcessingFeeBinding by viewBinding(DialogProcessingFeeBinding::bind)

    private val vm: ProcessingFeeVm by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before the base class's onViewCreated runs, so the setting is in place during
        // that setup.
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        addListeners()
        addObservers()
    }

    private fun addListeners() {
        binding.ivCloseProcessingDialog.setOnDelegateClickListener {
            dismiss()
        }
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and null values
        // are dropped, so the list is rebuilt only for actual data.
        vm.sourceFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::updateAdapter)
            .launchIn(lifecycleScope)

        // The result is sent before dismiss(), and only the emitted value's feeRateEnum is
        // forwarded, so any other fields it carries go no further.
        vm.closeEvent
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { bundle ->
                sendFragmentResult(
                    TAG_PROCESSING_KEY,
                    bundle.feeRateEnum
                )
                dismiss()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Each emission creates a fresh layout manager and adapter bound to that source, replacing the
     * previous ones, so the list always shows the latest emitted bundle.
     */
    private fun updateAdapter(source: ProcessingViewUiBundle) {
        with(binding.rvProcessingSpeed) {
            val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            layoutManager = manager
            val adapter = ProcessingAdapter(source)
            adapter.onClickHandler = vm::onClickModeItem
            this.adapter = adapter
            // Item decorations stay on the RecyclerView when the adapter is swapped, so this check
            // keeps repeated emissions from stacking duplicate dividers.
            if (itemDecorationCount == 0) {
                this.addItemDecoration(
                    MarginsDividerDecorator(
                        context = binding.rvProcessingSpeed.context,
                        orientation = manager.orientation
                    ).also { decorator ->
                        decorator.setDrawable(ContextCompat.getDrawable(
                            this.context,
                            R.drawable.item_layer_divider_fee
                        )!!)
                    }
                )
            }
        }
    }
}
