/*
 * Lets the user pick a fiat currency to pay with and a crypto currency to receive before going on
 * to the amount screen. Row taps pass both currently shown names to the view model, which answers
 * through LiveData with argument bundles that open the selection dialogs. The dialogs' results
 * come back through observeDialogResult and go to the view model. The view model then pushes new
 * titles and icons, the button's enabled state and, once Send is handled, the bundle used to
 * navigate to buyCryptoFragment.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentBuyPaymentBinding
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.MainActivity
import com.dradavia.wallet.ui.dialog.providers.crypto.SelectCryptoCurrencyDialog

class BuyPaymentFragment : BaseFragment<BuyPaymentVm>(R.layout.fragment_buy_payment){
    override val vm: BuyPaymentVm by viewModels()
    private val binding: FragmentBuyPaymentBinding by viewBinding(FragmentBuyPaymentBinding::bind)
    private fun initListeners() {
        // The tapped row's name goes first and the other row's second; the crypto listener below
        // uses the reverse order.
        binding.flPayWithFiat.clickListener = {
            vm.onClickSelectFiat(
                binding.flPayWithFiat.itemName.toString(),
                binding.flPayWithCrypto.itemName.toString(),
            )
        }
        binding.flPayWithCrypto.clickListener = {
            vm.onClickSelectCrypto(
                binding.flPayWithCrypto.itemName.toString(),
                binding.flPayWithFiat.itemName.toString(),
            )
        }
        binding.btnSend.setOnClickListener {
            vm.onClickSend()
        }

        // The fiat selection dialog returns its choice wrapped in a bundle
        observeDialogResult<Bundle>(
            R.id.simplexEnterAmountFragment,
            "CURRENCY_SELECTION_RESULT"
        ) {
            // The serializable is cast without a check, so the fiat dialog must put a
            // CurrencyChooseModeUi under this key or the cast throws.
            vm.onChangeSelectedFiatCurrency(it.getSerializable("CURRENCY_TITLE_RESULT_ARG") as CurrencyChooseModeUi)
        }
        // The destination id and result key must match the ones the crypto dialog writes, or this
        // callback never runs.
        observeDialogResult<SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult>(
            R.id.simplexEnterAmountFragment,
            "RETURNED_CURRENCY_TAG"
        ) {
            vm.onChangeSelectedCryptoCurrency(it)
        }
    }

    private fun initObservers() {
        vm.openFiatDialogLiveData.observe(viewLifecycleOwner) {
            openDialogSelectFiatCurrency(it)
        }
        vm.openCryptoDialogLiveData.observe(viewLifecycleOwner) {
            openDialogCryptoCurrency(it)
        }
        vm.digitalCurrencyTitleLiveData.observe(viewLifecycleOwner) {
            binding.flPayWithCrypto.itemName = it
        }
        vm.digitalIconLiveData.observe(viewLifecycleOwner) {
            binding.flPayWithCrypto.itemDrawable = it
        }
        vm.fiatIconLiveData.observe(viewLifecycleOwner) {
            binding.flPayWithFiat.itemDrawable = it
        }
        vm.fiatCurrencyTitleLiveData.observe(viewLifecycleOwner) {
            binding.flPayWithFiat.itemName = it
        }
        vm.handleNextButtonLiveData.observe(viewLifecycleOwner) {
            openEnterAmountScreen(it)
        }
        vm.nextButtonActivateLiveData.observe(viewLifecycleOwner) {
            binding.btnSend.isEnabled = it
        }
    }

    private fun initUi() {
        binding.flPayWithFiat.topLabel = getString(R.string.lbl_pay_with)
        binding.flPayWithCrypto.topLabel = getString(R.string.lbl_receive)
        // initUi runs before initObservers, so this name shows first and any value later emitted
        // by digitalCurrencyTitleLiveData replaces it.
        binding.flPayWithCrypto.itemName = vm.getTargetDigitalCurrency()
    }

    private fun openDialogCryptoCurrency(args: Bundle) {
        // Missing fiat or crypto codes become empty strings, while platform and provider stay null
        // and are passed on as null.
        val fiatCurrency = args.getString("ARG_FIAT") ?: ""
        val digitalCurrency = args.getString("ARG_CRYPTO") ?: ""
        val platform = args.getString("ARG_PLATFORM")
        val provider = args.getString("ARG_PROVIDER")
        this@BuyPaymentFragment.navigateSingleDialog(
            R.id.selectCryptoCurrencyDialog,
            SelectCryptoCurrencyDialog.getSelectWalletBundle(
                digitalCurrency,
                fiatCurrency,
                platform,
                provider
            )
        )
    }

    private fun openDialogSelectFiatCurrency(args: Bundle) {
        // The bundle built by the view model is forwarded to the dialog unchanged.
        this@BuyPaymentFragment.navigateSingleDialog(
            R.id.buyCurrencyChooseDialog,
            args
        )
    }

    private fun openEnterAmountScreen(args: Bundle) {
        // Navigation goes through findNavController directly, carrying the view model's bundle as
        // the amount screen's arguments.
        this@BuyPaymentFragment.findNavController().navigate(R.id.buyCryptoFragment, args)
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, and the screen block is released afterwards;
        // the safe cast skips that step when the host is not MainActivity.
        hideKeyboard(this)
        super.onStop()
        (requireActivity() as? MainActivity)?.setBlockScreen(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The UI defaults are set first, then observers, then listeners. The analytics event fires
        // each time the view is created, including when the view is rebuilt on returning to this
        // screen.
        initUi()
        initObservers()
        initListeners()
        trackAnalyticsEvent(BuyCryptoProAssetsEvents.SCREEN_WITH_CURRENCY_SELECTION_OPENED.value)
    }
}
