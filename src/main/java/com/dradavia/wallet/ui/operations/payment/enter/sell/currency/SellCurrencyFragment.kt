/*
 * Lets the user choose what to sell and what to receive, then moves on to the sell amount screen.
 * Clicks on the two selector views and the next button go to SellCurrencyVm. The view model
 * answers through LiveData: icons and titles fill the selectors, a flag enables the next button,
 * and bundles either open the selection dialogs or become navigation arguments. Dialog results
 * come back through observeDialogResult and are passed to the view model's change handlers.
 * Listeners and observers are attached in onViewCreated because the binding needs the view to
 * exist.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellPaymentBinding
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.ui.dialog.providers.crypto.SelectCryptoCurrencyDialog

class SellCurrencyFragment : Fragment(R.layout.fragment_sell_payment) {

    private val vm: SellCurrencyVm by viewModels()

    /**
     * The binding is built from requireView(), which throws if it is used before the view exists.
     */
    private val binding: FragmentSellPaymentBinding by viewBinding(viewBinder = {
        FragmentSellPaymentBinding.bind(
            requireView()
        )
    })

    private fun initListeners() {
        with(binding) {
            svCrypto.clickListener = { vm.onClickSell() }
            svCrypto.topLabel = getString(R.string.lbl_sell)

            // The fiat name currently shown in the selector is passed along with the click.
            svFiat.clickListener = { vm.onClickReceive(binding.svFiat.itemName) }
            svFiat.topLabel = getString(R.string.lbl_receive)

            btnNextSellCrypto.setOnClickListener {
                // The names sent to onClickNext are read from the views, not the view model, so
                // the values the observers last wrote are what get submitted.
                val crypto = svCrypto.itemName
                val fiat = svFiat.itemName
                vm.onClickNext(crypto, fiat)
            }
        }
    }

    private fun initObservers() {
        with(vm) {
            iconSellLiveData.observe(viewLifecycleOwner) {
                binding.svCrypto.itemDrawable = ContextCompat.getDrawable(requireContext(), it)
            }
            iconTokenLiveData.observe(viewLifecycleOwner) {
                // A null drawable is ignored, so the icon already on svCrypto stays in place.
                it?.let { binding.svCrypto.itemDrawable = it }
            }
            titleSellLiveData.observe(viewLifecycleOwner) {
                binding.svCrypto.itemName = it.currencyTitle
            }
            iconReceiveLiveData.observe(viewLifecycleOwner) {
                binding.svFiat.itemBitmap = it
            }
            titleReceiveLiveData.observe(viewLifecycleOwner) {
                binding.svFiat.apply {
                    itemName = it
                }
            }
            nextButtonLiveData.observe(viewLifecycleOwner) {
                binding.btnNextSellCrypto.isEnabled = it
            }
            clickNextLiveData.observe(viewLifecycleOwner) {
                findNavController().navigate(R.id.sellAmountFragment, it)
            }
            sellDialogLiveData.observe(viewLifecycleOwner) { openCryptoDialog(it) }
            receiveDialogLiveData.observe(viewLifecycleOwner) { openFiatDialog(it) }
            observeDialogResult(R.id.simplexEnterAmountFragment,
                "TAG_CURRENCY_SELECTION_RESULT"
            ) { bundle: Bundle ->
                val selectedFiat = bundle.getString("TAG_CURRENCY_SELECTION_RESULT") ?: ""
                // A missing result string becomes an empty string, so onFiatChanged always gets a
                // non-null value.
                onFiatChanged(selectedFiat)
            }
            observeDialogResult(R.id.simplexEnterAmountFragment,
                "SELL_RETURNED_CURRENCY_TAG"
            ) { result: SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult ->
                onCryptoChanged(result)
            }
        }
    }

    private fun openCryptoDialog(args: Bundle) {
        navigateSingleDialog(R.id.sellCryptoDialog, args)
    }

    private fun openFiatDialog(args: Bundle) {
        navigateSingleDialog(R.id.sellFiatDialog, args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
        // This event fires every time the view is created, including when it is recreated on
        // return from the back stack.
        trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_SELL_TAB_ON_TRADE_SCREEN.value)
    }
}
