/*
 * Shows a bottom sheet listing wallets from SelectWalletVm and hands the chosen wallet's address
 * back to the screen that opened it. addObservers connects four view-model flows to the view. The
 * wallet list goes into a WalletAdapter, whose clicks call vm.onSelectWallet. The title fills the
 * header, and the loading state shows or hides the progress bar. Each selection event becomes a
 * fragment result on the activity's fragment manager, followed by dismiss. The close icon
 * dismisses without any result, and an analytics event is sent when the sheet attaches.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetSelectWalletBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Класс для отображения [SelectWalletBottomSheet]
 *
 * Основной Use Case: диалог отображает список кошельков в [WalletAdapter]. По клику на кошелек
 * диалог закрывается и в экран, из которого он был открыт, приходит результат с адресом
 * выбранного кошелька под ключом [SELECT_WALLET_RESULT]
 *
 */
class SelectWalletBottomSheet : BaseBottomSheetDialog(R.layout.bottom_sheet_select_wallet) {

    private val binding: BottomSheetSelectWalletBinding by viewBinding(BottomSheetSelectWalletBinding::bind)
    private val vm: SelectWalletVm by viewModels()

    companion object {
        /** Ключ результата выбора кошелька **/
        const val SELECT_WALLET_RESULT = "SELECT_WALLET_RESULT"

        // These are the argument keys written by args(): currency is stored as a Parcelable and
        // the two flags as booleans.
        const val ARGS_CURRENCY = "ARGS_CURRENCY"
        const val IS_EXCHANGE_FLOW = "IS_EXCHANGE_FLOW"
        const val ARGS_IS_FILTER = "ARGS_IS_FILTER"

        /**
         * Билдер аргументов для открытия [SelectWalletBottomSheet]
         * - [currency] является обязательным
         * - [isExchangeFlow] - открыт ли диалог из Exchange-флоу
         * - [isFilterNullBalance] - нужно ли фильтровать кошельки с нулевым балансом
         * @return - [Bundle] арги, которые прикрепляем к диалогу
         * */
        fun args(
            currency: CryptoCurrency,
            isFilterNullBalance: Boolean = false,
            isExchangeFlow: Boolean = false
        ): Bundle {
            // Both flags default to false, so args(currency) alone opens the unfiltered,
            // non-exchange variant.
            val args = Bundle()
            args.putParcelable(ARGS_CURRENCY, currency)
            args.putBoolean(ARGS_IS_FILTER, isFilterNullBalance)
            args.putBoolean(IS_EXCHANGE_FLOW, isExchangeFlow)
            return args
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_WALLET_SELECTION_OPENED.value)
    }

    override fun addListeners() {
        binding.ivCloseWalletList.setOnClickListener {
            dismiss()
        }
    }

    override fun addObservers() {
        super.addObservers()

        // Null emissions are dropped, so the list is left untouched until the first non-null list
        // arrives.
        vm.walletsFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { updateAdapter(it) }
            .launchIn(lifecycleScope)

        vm.title
            .onEach { binding.tvTitleSelectWallet.text = it }
            .launchIn(lifecycleScope)

        // Each event is destructured into the selected address and the exchange flag, and the flag
        // decides which result key is used.
        vm.selectCloseEvent
            .flowWithLifecycle(lifecycle)
            .onEach { (selectedAddress, isExchangeFlow) -> handleFragmentResult(selectedAddress, isExchangeFlow) }
            .launchIn(lifecycleScope)

        vm.walletsLoadingState
            .flowWithLifecycle(lifecycle)
            .onEach(::handleWalletsLoadingState)
            .launchIn(lifecycleScope)

    }

    // Обрабатываем результат для фрагмента-Request
    private fun handleFragmentResult(selectedAddress: String, isExchangeFlow: Boolean) {
        // Only the request key changes. With isExchangeFlow true the result goes to
        // "KEY_SELECT_SEND_WALLET_RESULT", otherwise to SELECT_WALLET_RESULT. In both cases the
        // address is stored in the bundle under SELECT_WALLET_RESULT.
        val key = if (isExchangeFlow) "KEY_SELECT_SEND_WALLET_RESULT" else SELECT_WALLET_RESULT
        // The result is set on the activity's supportFragmentManager, so the receiving listener
        // has to be registered on that same manager.
        val fragmentManager = requireActivity().supportFragmentManager
        // Отправка ключа и аргумента в Request-фрагмент
        fragmentManager.setFragmentResult(
            key,
            bundleOf(SELECT_WALLET_RESULT to selectedAddress)
        )
        dismiss()
    }

    // показываем или скрываем прогресс загрузки кошельков
    private fun handleWalletsLoadingState(state: WalletsLoadingState) {
        when (state) {
            WalletsLoadingState.LOADING -> {
                binding.progressWalletsLoading.visible(true)
            }
            WalletsLoadingState.LOADED -> {
                binding.progressWalletsLoading.visible(false)
            }
        }
    }

    private fun updateAdapter(list: List<SelectWalletUi>) {
        // The adapter is created only for the first list. Later lists are submitted to the
        // existing adapter, which keeps its single click callback.
        val adapter = binding.rvWalletsList.adapter ?: (WalletAdapter {
            vm.onSelectWallet(it)
        }).also {
            binding.rvWalletsList.adapter = it
        }
        (adapter as? WalletAdapter)?.submitList(list)
    }

}
