/*
 * Shows a waiting screen for a sell order while a provider responds, with a label naming the
 * provider code supplied by the view model. The close icon goes to the view model, which answers
 * with one of two events: returning to the sell amount screen or opening the transaction
 * confirmation. Each event's payload is passed on as the navigation arguments. The companion
 * builds this screen's argument bundle under fixed keys.
 */
package com.dradavia.wallet.liteui.sell.waiting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentWaitingSellLiteBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WaitingSellFragment : BaseFragment(R.layout.fragment_waiting_sell_lite) {

    private val vm by viewModels<WaitingSellVm>()
    private val binding by viewBinding(FragmentWaitingSellLiteBinding::bind)

    private fun addListeners() {
        binding.ivClose.setOnDelegateClickListener { vm.onClickClose() }
    }

    private fun addObservers() {
        // Collection runs only while the view lifecycle is at least started and is cancelled when
        // the view is destroyed, so the binding is never touched after teardown.
        vm.providerCode.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::setTextLabel)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.closeScreenToWalletEvent.observe(viewLifecycleOwner) {
            try {
                // The action id is resolved from the current destination, so it throws if this
                // fragment is no longer the current destination.
                findNavController().navigate(R.id.action_fragmentWaitingSellLite_to_sellAmountFragment, it)
            } catch (e: Exception) {
                // Navigation failed from the current destination; reset to the lite UI graph
                findNavController().setGraph(R.navigation.lite_ui_graph)
            }
        }

        vm.openTransactionScreenEvent.observe(viewLifecycleOwner) {
            // Navigates straight to a destination id rather than through an action, so it does not
            // depend on which destination is current.
            findNavController().navigate(R.id.fragmentConfirmWaitingTransaction, it)
        }
    }

    private fun setTextLabel(providerCode: String) {
        binding.tvMessageLabel.text =
            getString(com.dradavia.wallet.R.string.lbl_waiting_a_response_from, providerCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        addListeners()
    }

    companion object {
        const val TAG_CRYPTO = "TAG_CRYPTO"
        const val TAG_SELL_WAITING_WALLET_ID = "TAG_SELL_WAITING_WALLET_ID"
        const val TAG_SELL_WAITING_ORDER_ID = "TAG_SELL_WAITING_ORDER_ID"
        const val TAG_SELL_WAITING_PROVIDER_CODE = "TAG_SELL_WAITING_PROVIDER_CODE"

        /**
         * A null crypto is stored as a null parcelable under its key.
         */
        fun bundle(
            crypto: CryptoCurrency?,
            walletId: String,
            orderId: String,
            providerCode: String
        ): Bundle = Bundle().apply {
            putParcelable(TAG_CRYPTO, crypto)
            putString(TAG_SELL_WAITING_WALLET_ID, walletId)
            putString(TAG_SELL_WAITING_ORDER_ID, orderId)
            putString(TAG_SELL_WAITING_PROVIDER_CODE, providerCode)
        }
    }
}
