/*
 * Drives the buy-crypto amount screen. The fragment renders state pushed by BuyCryptoVm through
 * LiveData observers, and it forwards clicks, keypad digits and amount changes back to the view
 * model. Wallet and provider choices open dialogs, and their results return through
 * observeDialogResult into the view model. The keypad callback and the amount-flow collector are
 * attached in onStart and detached in onStop, so input reaches the view model only while the
 * fragment is started. Navigation to the order preview happens only when the view model emits a
 * bundle.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentBuyCryptoProvidersBinding
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BuyCryptoFragment : BaseFragment<BuyCryptoVm>(R.layout.fragment_buy_crypto_providers) {

    override val vm: BuyCryptoVm by viewModels()

    private val binding: FragmentBuyCryptoProvidersBinding by viewBinding(
        FragmentBuyCryptoProvidersBinding::bind
    )

    private var keyboardInputCallback: IKeyboardInputNumbersCallback? = null

    private var amountJob: Job? = null

    companion object {
        /**
         * Builds the arguments for this screen under fixed string keys, which must match the keys
         * the reading side uses. Each value except exitScreen may be null.
         */
        fun bundles(
            quote: QuoteResponseDto?,
            exitScreen: TargetStateScreen,
            targetWalletId: String?,
            paymentProvider: Provider?
        ): Bundle = bundleOf(
            "quote_response_dto_tag" to quote,
            "TAG_EXIT_SCREEN" to exitScreen,
            "tag_wallet" to targetWalletId,
            "TAG_PAYMENT_PROVIDER" to paymentProvider
        )
    }

    private fun addListeners() {
        binding.btnNext.setOnClickListener { vm.onClickNext() }
        binding.walletView.clickListener = { vm.onWalletClicked() }
        binding.selectorProvider.clickListener = { vm.onProviderClicked() }
        // The analytics event is tracked before navigating up, so it is sent even though the
        // screen is then left.
        binding.ivBack.setOnDelegateClickListener {
            trackAnalyticsEvent(BuyCryptoProAssetsEvents.SCREEN_WITH_CURRENCY_SELECTION_RETURNED.value)

            findNavController().navigateUp()
        }
    }

    private fun addObservers() {
        vm.manageNextButtonLiveData.observe(viewLifecycleOwner) {
            manageNextButton(it)
        }

        // Replaces the plain label set in initUI with the label, a space and the selected currency
        // code, and updates the platform badge from the same currency.
        vm.selectedCurrencyLiveData.observe(viewLifecycleOwner) { currency ->
            binding.tvTitleScreen.text = getString(R.string.lbl_buy) + " " + currency.code
            binding.tvPlatform.setTokenPlatform(currency.platform)
        }

        vm.fiatCurrencyLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.setFiatCurrencySymbol(it)
        }
        vm.walletCurrencyLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.setCryptoCurrencyTitle(it)
            // Each new wallet currency title re-applies the amount stored in the view model,
            // falling back to 0.0 when none is stored yet.
            binding.amountSwitcher.setDefaultAmount(vm.amountLiveData.value ?: 0.0,false)
        }
        vm.cryptoCurrencyLiveData.observe(viewLifecycleOwner) {
             binding.amountSwitcher.setCryptoCurrency(it)
        }
        vm.walletIdLiveData.observe(viewLifecycleOwner) { walletId ->
            binding.walletView.setWalletId(walletId)

        }

        vm.textNextButtonLiveData.observe(viewLifecycleOwner) {
            binding.btnNext.text = getString(it)
        }

        // The view model prepares the bundle for the order preview, and every emission triggers a
        // navigation.
        vm.openNextScreenLiveData.observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(
                R.id.action_buyCryptoFragment_to_paymentOrderPreviewFragment,
                bundle
            )
        }
        vm.openSelectWalletLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.selectWalletDialog, it)
        }

        vm.openSelectProviderLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.selectProviderDialog, it)
        }

        // The destination id and result key pair this screen with the wallet dialog. Only the
        // wallet id is taken from the returned entity and written to the view model.
        observeDialogResult<WalletWithAddressesEntity>(
            R.id.buyCryptoFragment,
            "WALLET_ENTITY_RESULT"
        ) {
            vm.walletId = it.wallet.walletId
        }

        observeDialogResult<String>(R.id.buyCryptoFragment, "SELECT_PROVIDER_RESULT") {
            vm.onProviderSelected(it)
        }

        // A null provider leaves the selector as it was. A provider without an icon updates only
        // the title, so the previous drawable stays.
        vm.providersLiveData.observe(viewLifecycleOwner) { provider ->
            provider?.let {
                binding.selectorProvider.itemName = it.title
                it.icon?.let { icon ->
                    binding.selectorProvider.itemDrawable =
                        ContextCompat.getDrawable(
                            requireContext(), icon
                        )
                }
            }
        }

        // The pair's first value controls the selector's visibility, and its second value chooses
        // between showing and hiding the amount error view.
        vm.manageProviderSelectorVisibilityLiveData.observe(viewLifecycleOwner) {
            binding.selectorProvider.visible(it.first)
            if (!it.second) binding.amountSwitcher.hideErrorView()
            else binding.amountSwitcher.showErrorView()
        }

        // Each new minimum or maximum bound re-shows the error view regardless of the current
        // amount.
        vm.fiatCurrencyRangeMinLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.setMinFiatAmountValueForProviders(it)
            binding.amountSwitcher.showErrorView()
        }

        vm.fiatCurrencyRangeMaxLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.setMaxFiatAmountValueForProviders(it)
            binding.amountSwitcher.showErrorView()
        }
    }

    private fun manageNextButton(isEnable: Boolean) {
        binding.btnNext.isEnabled = isEnable
    }

    override fun onStart() {
        super.onStart()
        // Keypad digits go into amountSwitcher, which reports the result on viewStateFlow. The
        // collector below then passes that result to vm.setAmount.
        keyboardInputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(numClicked: Int) {
                binding.amountSwitcher.onInputKey(numClicked)
            }
        }
        binding.keyboard.setInputCallback(keyboardInputCallback)
        binding.amountSwitcher.disableSwitchMode()
        // Cancelling any previous job keeps a single collector running. flowWithLifecycle also
        // pauses collection while the lifecycle is below STARTED.
        amountJob?.cancel()
        amountJob = binding.amountSwitcher.viewStateFlow.flowWithLifecycle(lifecycle).onEach {
            vm.setAmount(it.first, it.second)
        }.launchIn(lifecycleScope)

        // The stored amount is restored after the collector is attached, with 0.0 used when the
        // view model holds none.
        binding.amountSwitcher.setDefaultAmount(vm.amountLiveData.value ?: 0.0,false)
    }

    /**
     * Clearing the callback and the job here mirrors onStart, so no keypad input or amount update
     * reaches the view model while the fragment is stopped.
     */
    override fun onStop() {
        keyboardInputCallback = null
        binding.keyboard.setInputCallback(null)
        amountJob?.cancel()
        amountJob = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        addListeners()
        addObservers()

        trackAnalyticsEvent(BuyCryptoProAssetsEvents.SCREEN_WITH_AMOUNT_ENTERING_OPENED.value)
    }


    /**
     * Sets the initial title, the provider label and a square provider logo sized from the
     * width_avatar dimension. The currency observer later overwrites the title.
     */
    private fun initUI() {
        binding.tvTitleScreen.text = context?.getString(R.string.lbl_buy)

        binding.selectorProvider.topLabel = context?.getString(R.string.lbl_provider)
        val logoSize = requireContext().resources.getDimensionPixelSize(R.dimen.width_avatar)
        binding.selectorProvider.setLogoSize(logoSize, logoSize)
    }
}
