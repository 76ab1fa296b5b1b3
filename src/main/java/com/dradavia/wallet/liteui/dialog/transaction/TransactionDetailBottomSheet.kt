/*
 * Shows one transaction's details in an expandable bottom sheet and lets the user jump to a fuller
 * details screen. The view model's flows drive the header icon and the balance view, while a tab
 * layout is tied to a view pager of detail pages. The close button and a close event from eventVm
 * both dismiss the sheet. Opening more details logs an analytics event, reads both ids from the
 * view model, navigates, then dismisses.
 */
package com.dradavia.wallet.liteui.dialog.transaction

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetTransactionDetailsBinding
import com.dradavia.wallet.liteui.dialog.transaction.adapter.TransactionDetailsViewPagerAdapter
import com.dradavia.wallet.liteui.dialog.transaction.more_details.MoreDetailsFragment
import com.dradavia.wallet.model.analyticstrack.TransactionEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class TransactionDetailBottomSheet :
    ExpandableBottomSheet(com.dradavia.wallet.liteui.R.layout.bottom_sheet_transaction_details) {
    companion object {

        const val TAG_WALLET_ID = "TAG_WALLET_ID"
        const val TAG_TRANSACTION_NUMBER = "TAG_TRANSACTION_NUMBER"
        /**
         * Puts the transaction number and wallet id under the two keys above.
         */
        fun args(transactionNumber: String,walletId: String) = Bundle().also {
            it.putString(TAG_TRANSACTION_NUMBER,transactionNumber)
            it.putString(TAG_WALLET_ID,walletId)

        }
    }

    internal val binding by viewBinding(BottomSheetTransactionDetailsBinding::bind)


    private val vm: TransactionDetailVm by viewModels()


    private fun initViewPager() {
        with(binding) {
            viewPagerTransactionDetailsLite.adapter =
                TransactionDetailsViewPagerAdapter(
                    this@TransactionDetailBottomSheet,
                )
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not rebuild them.
            viewPagerTransactionDetailsLite.offscreenPageLimit = 2
            tabLayoutTransactionDetailsLite.attachToViewPager(
                viewPagerTransactionDetailsLite
            )
        }
    }

    /**
     * A suspend function, so it must run in a coroutine; the button listener launches it in
     * lifecycleScope.
     */
    internal suspend fun openMoreDetailsScreen() {
        trackAnalyticsEvent(TransactionEvents.TRANSACTION_VIEW_DETAILS.value)
        // Inside run, this is the id returned by vm.transactionId(), a different member from the
        // transactionId flow observed below.
        vm.transactionId().run {
            val externalTransactionId = vm.externalTransactionId()
            findNavController().navigate(
                com.dradavia.wallet.liteui.R.id.moreDetailsLite,
                MoreDetailsFragment.args(
                    transactionId = this,
                    transactionExternalId = externalTransactionId
                )
            )
            // Dismisses only after navigate has been called, so the sheet closes as the new screen
            // opens.
            dismiss()
        }
    }

    override fun addListeners() {
        with(binding) {
            ivCloseTransactionDetails.setOnDelegateClickListener {
                dismiss()
            }
            btnMoreDetailsLite.setOnClickListener {
                lifecycleScope.launch {
                    openMoreDetailsScreen()
                }

            }
        }

    }

    override fun addObservers() {
        super.addObservers()
        // Both flows are collected as children of one coroutine in the fragment's lifecycleScope.
        lifecycleScope.launch {
            vm
                .observeIcon()
                .onEach { binding.ivTransactionDetailsIcon.setImageResource(it) }
                .launchIn(this)
            // Each emission sets up the balance view again with that emission's transactionId and
            // walletId.
            vm
                .transactionId
                .onEach { bundle ->
                    binding.transactionBalanceViewLite.setInitialData(
                        scope = lifecycleScope,
                        transactionId = bundle.transactionId,
                        walletId = bundle.walletId
                    )
                }
                .launchIn(this)
        }

        eventVm
            .closeBottomSheetEvent
            .observe(viewLifecycleOwner) {
                dismiss()
            }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        // Removes the extra from the activity's intent, so later reads of that intent no longer
        // find it.
        requireActivity().intent.removeExtra("SOURCE_TAG")
    }
}
