/*
 * Shows a searchable list of fiat currencies and lets the user pick one, with a view model doing
 * the logic. Search text and list taps go to the view model. Its live data then fills the list,
 * title, progress bar and empty-search state, scrolls the list, or closes the dialog. A chosen
 * currency goes back to the caller as a fragment result under fixed keys, and the dialog closes.
 * Callers build the starting arguments with the companion helper, and the view model's lifecycle
 * logic starts when the view is inflated, before observers attach.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogBuyCurrencyChooseBinding
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.providers.fiat.adapter.SelectFiatCurrencyAdapter

class SelectFiatCurrencyDialog : BaseDialogFragment() {

    /**
     * Binds to the view inflated in onCreateView, so it can only be used from onViewCreated on.
     */
    private val binding by viewBinding(DialogBuyCurrencyChooseBinding::bind)

    private val vm: SelectFiatCurrencyVm by viewModels()

    private fun handleProgress(visibility: Int) {
        binding.progressChooseCurrency.visibility = visibility
    }

    private fun initUi() {

        binding.ivCloseSimpleCurrencyChooseDialog.setOnClickListener {
            dialog?.dismiss()
        }

        binding.etSearchCurrenciesDialog.textChanged {
            vm.onSearchTextChanged(it)
        }


        binding.rvDialogSimpleCurrencyChoose.hideKeyboardWhenScrolling(
            binding.etSearchCurrenciesDialog
        )
    }

    private fun observe() {
        vm.currenciesLiveData.observe(viewLifecycleOwner) { currencies ->
            if (binding.rvDialogSimpleCurrencyChoose.adapter == null) {
                // Created only on the first emission, so later lists reuse the same adapter and
                // tap callback and just go through submitList.
                binding.rvDialogSimpleCurrencyChoose.adapter = SelectFiatCurrencyAdapter {
                    vm.onCurrencyChoose(it)
                }
            }
            (binding.rvDialogSimpleCurrencyChoose.adapter as? SelectFiatCurrencyAdapter)?.submitList(
                currencies
            )
        }

        vm.titleLiveData.observe(viewLifecycleOwner) {
            binding.tvLabelDefaultCurrency.setText(it)
        }

        // The placeholder and the list swap: true shows the empty-search layout and hides the
        // list, false does the opposite.
        vm.emptySearchLiveData.observe(viewLifecycleOwner) { show ->
            binding.layoutSelectCryptoCurrencyEmptySearch.root.visible(show)
            binding.rvDialogSimpleCurrencyChoose.visible(!show)
        }

        vm.handleProgressBarLiveData.observe(viewLifecycleOwner) { show ->
            handleProgress(if (show) View.VISIBLE else View.GONE)
        }

        vm.returnResultLiveData.observe(viewLifecycleOwner) { result ->
            returnResult(result)
        }

        vm.scrollPositionLiveData.observe(viewLifecycleOwner) { position ->
            scrollTo(position)
        }

        vm.closeWithoutResultLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun returnResult(data: CurrencyChooseModeUi) {
        // Posts the chosen currency under CURRENCY_RESULT_ARG and then dismisses, while
        // closeWithoutResultLiveData dismisses without posting anything.
        sendFragmentResult(
            CURRENCY_SELECTION_RESULT,
            bundleOf(
                CURRENCY_RESULT_ARG to data
            )
        )
        dismiss()
    }

    /**
     * Offset 0 puts the item at the top edge, and nothing happens if the layout manager is not a
     * LinearLayoutManager.
     */
    private fun scrollTo(position: Int) {
        (binding.rvDialogSimpleCurrencyChoose.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            position,
            0
        )
    }

    companion object {
        const val CURRENCY_SELECTION_RESULT = "CURRENCY_SELECTION_RESULT"
        /**
         * Readers must use this constant rather than its name, because its string value differs
         * from the name.
         */
        const val CURRENCY_RESULT_ARG = "CURRENCY_TITLE_RESULT_ARG"

        const val SELECTED_CURRENCY = "SELECTED_CURRENCY"
        const val SELECTED_CRYPTO_CURRENCY = "SELECTED_CRYPTO_CURRENCY"
        /**
         * As with CURRENCY_RESULT_ARG, the stored key text does not match the constant name.
         */
        const val SELECTED_CRYPTO_TOKEN_PLATFORM = "SELECTED_CRYPTO_IS_TOKEN"
        const val SELECTED_PROVIDER = "SELECTED_PROVIDER"

        /**
         * Provider and token platform may be null, and they are then stored as null entries in the
         * bundle.
         */
        fun getCurrencyChooseBundle(
            selectedCurrency: String,
            selectedCryptoCurrency: String,
            selectedProvider: String?,
            tokenPlatform: TokenPlatform?
        ) = bundleOf(
            SELECTED_CURRENCY to selectedCurrency,
            SELECTED_CRYPTO_CURRENCY to selectedCryptoCurrency,
            SELECTED_PROVIDER to selectedProvider,
            SELECTED_CRYPTO_TOKEN_PLATFORM to tokenPlatform
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_buy_currency_choose, container, false)
        // Runs on each view creation, before onViewCreated attaches the observers.
        vm.initLifecycleDependencyLogic()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base class's onViewCreated runs.
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observe()
    }

}
