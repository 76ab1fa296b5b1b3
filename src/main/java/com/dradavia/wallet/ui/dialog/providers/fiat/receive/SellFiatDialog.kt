/*
 * Lets the user pick a fiat currency from a searchable list. The view model is initialised in
 * onCreateView. Then onViewCreated wires the search field and close button, and observes the view
 * model's LiveData, which drives the list, title, empty-search view, progress bar and scrolling. A
 * row tap goes to the view model by title. The view model answers either with a title, which is
 * sent back as a fragment result before dismissing, or with a close that returns nothing.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.receive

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
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.providers.fiat.adapter.SelectFiatCurrencyAdapter

class SellFiatDialog : BaseDialogFragment() {

    companion object {
        const val TAG_CURRENCY_SELECTION_RESULT = "TAG_CURRENCY_SELECTION_RESULT"
        const val TAG_SELECTED_FIAT = "TAG_SELECTED_FIAT"
        const val TAG_SELECTED_CRYPTO = "TAG_SELECTED_CRYPTO"

        /**
         * Builds a bundle holding the current fiat title and an optional crypto currency, under
         * the two keys above.
         */
        fun getCurrencyChooseBundle(
            selectedFiat: String,
            selectedCrypto: CryptoCurrency?
        ) = bundleOf(
                TAG_SELECTED_FIAT to selectedFiat,
                TAG_SELECTED_CRYPTO to selectedCrypto
            )
    }

    private val vm : SellFiatVm by viewModels()
    private val binding : DialogBuyCurrencyChooseBinding by viewBinding(DialogBuyCurrencyChooseBinding::bind)

    private fun handleProgress(visibility: Int) {
        binding.progressChooseCurrency.visibility = visibility
    }

    private fun initUi(){
        binding.ivCloseSimpleCurrencyChooseDialog.setOnClickListener{ dialog?.dismiss() }

        binding.etSearchCurrenciesDialog.textChanged { text ->
            vm.onSearchTextChanged(text)
        }

        binding.rvDialogSimpleCurrencyChoose.hideKeyboardWhenScrolling(binding.etSearchCurrenciesDialog)
    }

    private fun observe(){
        vm.currenciesLiveData.observe(viewLifecycleOwner){ currencyUiList ->
            if(binding.rvDialogSimpleCurrencyChoose.adapter == null){
                binding.rvDialogSimpleCurrencyChoose.adapter = SelectFiatCurrencyAdapter(
                    onClickHandler = {
                        vm.onCurrencyChoose(it.currencyTitle)
                    }
                )
            }
            (binding.rvDialogSimpleCurrencyChoose.adapter as? SelectFiatCurrencyAdapter)?.submitList(currencyUiList)
        }

        vm.titleLiveData.observe(viewLifecycleOwner){
            binding.tvLabelDefaultCurrency.setText(it)
        }

        vm.emptySearchLiveData.observe(viewLifecycleOwner){ visible ->
            binding.layoutSelectCryptoCurrencyEmptySearch.root.visible(visible)
            binding.rvDialogSimpleCurrencyChoose.visible(!visible)
        }

        vm.handleProgressBarLiveData.observe(viewLifecycleOwner){ isVisible ->
            handleProgress(if(isVisible) View.VISIBLE else View.GONE)
        }

        vm.returnResultLiveData.observe(viewLifecycleOwner){ returnResult ->
            returnResult(returnResult)
        }

        vm.scrollPositionLiveData.observe(viewLifecycleOwner){ scrollTo ->
            scrollTo(scrollTo)
        }

        vm.closeWithoutResultLiveData.observe(viewLifecycleOwner){
            dismiss()
        }
    }

    /**
     * The chosen title is posted with TAG_CURRENCY_SELECTION_RESULT as both the result key and the
     * bundle key, and only after that is the dialog dismissed.
     */
    private fun returnResult(currencyTitle: String) = sendFragmentResult(
        key = TAG_CURRENCY_SELECTION_RESULT,
        result = bundleOf(TAG_CURRENCY_SELECTION_RESULT to currencyTitle)
    ).also {
        dismiss()
    }

    private fun scrollTo(position : Int){
        (binding.rvDialogSimpleCurrencyChoose.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position,0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_buy_currency_choose, container, false)
        // Runs before observe() registers its observers in onViewCreated.
        vm.initLifecycleDependencyLogic()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)

        //ui
        initUi()

        //observe
        observe()
    }
}
