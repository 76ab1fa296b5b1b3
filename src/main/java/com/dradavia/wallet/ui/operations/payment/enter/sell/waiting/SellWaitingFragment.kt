/*
 * Shows a waiting screen whose title includes a provider code from the view model, and turns the
 * view model's LiveData events into navigation actions. The companion builds the argument Bundle
 * under its four key constants. Clicking close only notifies the view model, and the view model
 * decides which close LiveData fires, so the destination is chosen there.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.waiting

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellWaitingBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

class SellWaitingFragment : BaseFragment<SellWaitingVm>(R.layout.fragment_sell_waiting) {
    /**
     * The binding comes from the fragment's view, so it is touched only from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentSellWaitingBinding::bind)

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment.
     */
    override val vm: SellWaitingVm by viewModels()

    companion object {
        const val TAG_SELL_WAITING_WALLET_ID = "TAG_SELL_WAITING_WALLET_ID"
        const val TAG_SELL_WAITING_ORDER_ID = "TAG_SELL_WAITING_ORDER_ID"
        const val TAG_SELL_WAITING_TARGET_SCREEN = "TAG_SELL_WAITING_TARGET_SCREEN"
        const val TAG_SELL_WAITING_PROVIDER_CODE = "TAG_SELL_WAITING_PROVIDER_CODE"
        fun bundle(
            walletId: String,
            orderId: String,
            targetStateScreen: TargetStateScreen,
            providerCode: String,
        ): Bundle =
            Bundle().apply {
                this.putString(TAG_SELL_WAITING_WALLET_ID, walletId)
                this.putString(TAG_SELL_WAITING_ORDER_ID, orderId)
                // Stored as Serializable, so a reader must use getSerializable with this same key.
                this.putSerializable(TAG_SELL_WAITING_TARGET_SCREEN, targetStateScreen)
                this.putString(TAG_SELL_WAITING_PROVIDER_CODE, providerCode)
            }
    }

    // region LISTENERS
    private fun addListeners() {
        binding.ivSellWaitingClose.setOnDelegateClickListener {
            vm.onClickClose()
        }
    }
    // endregion

    // region OBSERVERS
    private fun addObservers() {
        // Observing with viewLifecycleOwner drops observers when the view is destroyed, so a
        // recreated view does not get duplicates.
        vm.providerCodeLiveData.observe(viewLifecycleOwner) {
            setTextLabel(it)
        }
        vm.closeScreenToSellLiveData.observe(viewLifecycleOwner) {
            // The emitted Bundle becomes the destination's arguments.
            findNavController().navigate(R.id.action_sellWaitingFragment_to_simplexEnterAmountFragment, it)
        }
        vm.closeScreenToWalletLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_sellWaitingFragment_to_walletFragment, it)
        }
        vm.closeScreenToDashboardLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored; this destination gets no arguments.
            findNavController().navigate(R.id.action_sellWaitingFragment_to_startFragment)
        }
        vm.openTransactionScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_sellWaitingFragment_to_sellSendFragment, it)
        }
    }
    // endregion

    // region HELPERS
    private fun setTextLabel(providerCode: String) {
        // The provider code fills the string resource's format placeholder.
        binding.tvSellWaitingTitleInfo.text = getString(R.string.lbl_waiting_a_response_from, providerCode)
    }
    // endregion

    // region LIFECYCLE
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the view, which is why they run here rather than in onCreate.
        addObservers()
        addListeners()
    }
    // endregion
}
