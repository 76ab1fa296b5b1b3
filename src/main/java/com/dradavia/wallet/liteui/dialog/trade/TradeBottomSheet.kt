/*
 * Shows a bottom sheet listing trade operations and hands the tapped one to a TradeFlow built from
 * the parent fragment manager and nav controller. A broadcast receiver, registered with the
 * activity while the view exists, closes the sheet on "KEY_EVENT_CLOSE_TRADE_DIALOG" and may first
 * open an error dialog. The open-from-wallet flag set by args is passed to the flow on every tap.
 */
package com.dradavia.wallet.liteui.dialog.trade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetDialogTradeLiteBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlow
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener

class TradeBottomSheet : BaseBottomSheetDialog(R.layout.bottom_sheet_dialog_trade_lite) {
    private val binding by viewBinding(BottomSheetDialogTradeLiteBinding::bind)
    /**
     * Set in onCreateView and cleared in onDestroyView; the safe call means a tap outside that
     * span reaches no flow.
     */
    private var tradeFlow: TradeFlow? = null

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // The default is true, so the error dialog opens only when the sender put this
                // extra and set it to false; an intent without it just closes the sheet.
                if (!intent.getBooleanExtra("KEY_EVENT_CURRENCY_NOT_SUPPORTED", true)) {
                    this@TradeBottomSheet.navigateSingleDialog(
                            R.id.simpleErrorBottomSheetDialog,
                            ErrorBottomSheetDialog.bundle(
                                    ErrorBottomSheetDialog.BundleData(
                                            message = com.dradavia.wallet.model.getString(
                                                    com.dradavia.wallet.R.string.msg_this_crypto_is_not_supported
                                            )
                                    )
                            )
                    )
                }
            }
            // Runs for every broadcast, a null intent included, after any error dialog has been
            // started.
            dismiss()
        }
    }

    override fun addListeners() {
        binding.ivCloseTradeDialogLite.setOnDelegateClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister call in onDestroyView, so there is one registration per view
        // lifetime.
        requireActivity().registerReceiver(
                broadcastReceiver,
                IntentFilter("KEY_EVENT_CLOSE_TRADE_DIALOG")
        )
        // Because onDestroyView clears the flow, a recreated view gets a new one bound to the
        // current nav controller.
        if (tradeFlow == null)
            tradeFlow =
                TradeFlow(
                    parentFragmentManager,
                        findNavController()
                )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        tradeFlow = null
        requireActivity().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvTradeOperationListLite.adapter =
                TradeOperationAdapter(TypeTradeOperation.asUiList()) { type ->
                    (arguments?.getBoolean(ARG_KEY_IS_OPEN_FROM_WALLET) ?: false)
                        .let { isOpenFromWallet ->
                            tradeFlow?.invokeTradeFlowCommand(type, isOpenFromWallet)
                        }
                }
        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.OPEN_TRADE_DIALOG.value)
    }

    companion object {
        private const val ARG_KEY_IS_OPEN_FROM_WALLET = "ARG_KEY_IS_OPEN_FROM_WALLET"

        fun args(isOpenFromWallet: Boolean) = Bundle().apply {
            putBoolean(ARG_KEY_IS_OPEN_FROM_WALLET, isOpenFromWallet)
        }
    }
}
