/*
 * Shows the list of fiat currencies from its view model, with the caller's current choice marked,
 * and returns the tapped currency title to the caller as a fragment result under
 * CURRENCY_SELECTION_RESULT. onCreateView passes the preselected title from the arguments to the
 * view model, which starts loading. onViewCreated then wires the close button and the observers,
 * so the loaded list reaches the screen through LiveData. Callers build the arguments with
 * getCurrencyChooseBundle.
 */
package com.dradavia.wallet.ui.dialog.currency.fiat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogFiatCurrencyChooseBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.currency.fiat.adapter.FiatCurrencyChooseAdapter

class FiatCurrencyChooseDialog: BaseDialogFragment() {

    private val binding by viewBinding(DialogFiatCurrencyChooseBinding::bind)
    private val vm by viewModels<FiatCurrencyChooseViewModel>()

    private fun initUi() {
        binding.ivCloseSimpleCurrencyChooseDialog.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun observe() {
        // Each emitted list replaces the adapter with a new one. A row tap logs the analytics
        // event, sends the title back, then dismisses, so the result is out before the dialog
        // closes.
        vm.currenciesLiveData.observe(viewLifecycleOwner) { list ->
            binding.rvDialogSimpleCurrencyChoose.adapter = FiatCurrencyChooseAdapter(list) { currencyTitle ->
                trackAnalyticsEvent(ProfileEvents.DEFAULT_FIAT_CURRENCY_CHANGED.value)
                sendFragmentResult(CURRENCY_SELECTION_RESULT, currencyTitle)
                dismiss()
            }
        }

        vm.titleLiveData.observe(viewLifecycleOwner) { title ->
            binding.tvLabelDefaultCurrency.setText(title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.dialog_fiat_currency_choose, container, false)
        // Loading starts before the view exists. This is safe because LiveData keeps the last list
        // and hands it to the observer added in onViewCreated. If the arguments lack the key, null
        // is passed.
        vm.initLifecycleDependencyLogic(arguments?.getString(SELECTED_CURRENCY))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observe()
    }

    companion object {
        const val CURRENCY_SELECTION_RESULT = "CURRENCY_SELECTION_RESULT"
        private const val SELECTED_CURRENCY = "SELECTED_CURRENCY"

        /**
         * The argument key is private, so this builder is the only way callers can set the
         * preselected currency.
         */
        fun getCurrencyChooseBundle(selectedCurrency: String): Bundle {
            return bundleOf(SELECTED_CURRENCY to selectedCurrency)
        }
    }

}
