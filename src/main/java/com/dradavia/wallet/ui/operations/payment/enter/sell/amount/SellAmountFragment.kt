/*
 * Runs the screen where the user enters a sell amount, picks a wallet and a provider, and moves on
 * to an order preview. Clicks, keypad digits and amount changes go to SellAmountVm, and the
 * fragment draws each value the VM's flows emit into the views. Some VM events carry a Bundle that
 * opens the wallet dialog, the provider dialog or the preview screen. Dialog results come back
 * through observeDialogResult keys and go back to the VM. Observers are set up in onViewCreated,
 * input listeners are attached in onStart, and several of those listeners are detached in onStop.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellCryptoProvidersBinding
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.MainActivity
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellAmountFragment: BaseFragment<SellAmountVm>(R.layout.fragment_sell_crypto_providers) {

    override val vm: SellAmountVm by viewModels()

    private val binding: FragmentSellCryptoProvidersBinding by viewBinding(FragmentSellCryptoProvidersBinding::bind)

    /**
     * Held only between onStart and onStop, so the keypad reaches the amount switcher only while
     * the fragment is started.
     */
    private var keyboardInputCallback: IKeyboardInputNumbersCallback? = null

    private fun addListeners() {
        // Toolbar back does the same as the system back callback: it tracks the close event, then
        // navigates up.
        binding.ivBack.setOnDelegateClickListener {
            trackAnalyticsEvent(SellProCryptoAssetsEvents.CLOSE_ENTER_AMOUNT_SCREEN.value)
            findNavController().navigateUp()
        }
        binding.walletView.clickListener = {
            vm.onClickWallet()
        }
        binding.selectorProvider.clickListener = {
            vm.onClickProvider()
        }
        binding.btnNext.setOnClickListener {
            vm.onClickNext()
        }
    }

    /**
     * Each flow is gated by flowWithLifecycle, which collects only while the lifecycle is at least
     * STARTED and restarts collection when it is started again. Most of the flows drop nulls
     * first, so only real values reach the views.
     */
    private fun addObservers() {
        vm.titleToolbarFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.tvTitleScreen.setText(it)
        }.launchIn(lifecycleScope)

        // This flow has no filterNotNull, so every value it emits, null included if the VM's type
        // allows it, goes to setTokenPlatform.
        vm.titlePlatformFlow.flowWithLifecycle(lifecycle).onEach {
            binding.tvPlatform.setTokenPlatform(it)
        }.launchIn(lifecycleScope)

        vm.walletIdFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach { walletName ->
            binding.walletView.setWalletId(walletName)
        }.launchIn(lifecycleScope)

        vm.cryptoCurrencySwitcherFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach {
                binding.amountSwitcher.setCryptoCurrency(it)
            }.launchIn(lifecycleScope)

        vm.fiatCurrencySwitcherFlow.filterNotNull().flowWithLifecycle(lifecycle)
            .onEach {
                binding.amountSwitcher.setFiatCurrency(it)
            }.launchIn(lifecycleScope)

        vm.errorSwitcherFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.amountSwitcher.handleError(it)
        }.launchIn(lifecycleScope)

        vm.calculatedFiatFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.amountSwitcher.setCalculatedFiat(it)
        }.launchIn(lifecycleScope)

        vm.visibleProviderViewEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.selectorProvider.visible(it)
        }.launchIn(lifecycleScope)

        vm.iconProviderFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.selectorProvider.itemDrawable =
                ContextCompat.getDrawable(
                    requireContext(), it
                )
        }.launchIn(lifecycleScope)

        vm.nameProviderFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.selectorProvider.itemName = it
        }.launchIn(lifecycleScope)

        vm.manageNextButtonFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.btnNext.isEnabled = it
        }.launchIn(lifecycleScope)

        // True shows the progress indicator and the blocking overlay, hides the Next button and
        // asks MainActivity to block the screen. False reverses each of these. The safe cast skips
        // the activity step when the host is not MainActivity.
        vm.progressNextButtonFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.liquidProgressOverview.seeing(it)
            binding.vOverviewBlockScreen.visible(it)
            binding.btnNext.seeing(!it)
            (activity as? MainActivity)?.setBlockScreen(it)
        }.launchIn(lifecycleScope)

        vm.nextButtonTextFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.btnNext.setText(it)
        }.launchIn(lifecycleScope)

        vm.openWalletDialogEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            openWalletDialog(it)
        }.launchIn(lifecycleScope)

        vm.openProvidersDialogEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            openProvidersDialog(it)
        }.launchIn(lifecycleScope)

        // Collected with the view's lifecycle, so this navigation event stops being collected when
        // the view is destroyed.
        vm.openSellOrderPreviewScreenEvent.filterNotNull().flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            openOrderPreviewScreen(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The current entered amount is passed along with the new wallet id, so the VM gets the
        // typed value even though the wallet changed.
        observeDialogResult(R.id.sellAmountFragment, "WALLET_ENTITY_RESULT") { entity: WalletWithAddressesEntity ->
            vm.onWalletChanged(entity.wallet.walletId, binding.amountSwitcher.enterAmount)
        }

        observeDialogResult(R.id.sellAmountFragment, "SELECT_PROVIDER_RESULT") { providerName: String ->
            vm.onProviderChanged(providerName)
        }
    }


    private fun initUI() {
        // Sets an initial title. Any non-null value from titleToolbarFlow later replaces it.
        binding.tvTitleScreen.setText(context?.getString(R.string.lbl_buy))
        binding.selectorProvider.topLabel = context?.getString(R.string.lbl_provider)
        val sizeLogo = requireContext().resources.getDimensionPixelSize(R.dimen.width_avatar)
        binding.selectorProvider.setLogoSize(sizeLogo, sizeLogo)
    }

    private fun openOrderPreviewScreen(bundle: Bundle) {
        findNavController().navigate(
            R.id.action_sellAmountFragment_to_sellOverviewFragment, bundle
        )
    }

    private fun openProvidersDialog(bundle: Bundle) {
        // Both dialogs open through navigateSingleDialog with the Bundle the VM built. Their
        // results arrive under the keys registered in addObservers.
        navigateSingleDialog(R.id.selectProviderDialog, bundle)
    }

    private fun openWalletDialog(bundle: Bundle) {
        navigateSingleDialog(R.id.selectWalletDialog, bundle)
    }

    override fun onStart() {
        super.onStart()
        addListeners()
        // A fresh callback is made on every start and dropped in onStop. Each keypad digit goes
        // straight to the amount switcher, which then reports the new amount through the handler
        // set below.
        keyboardInputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                binding.amountSwitcher.onInputKey(number)
            }
        }
        binding.keyboard.setInputCallback(keyboardInputCallback)
        // Switch mode and rate recalculation are turned off before the amount handler is attached.
        binding.amountSwitcher.disableSwitchMode()
        binding.amountSwitcher.setDisableRecalculateRate(true)
        // Only the first handler argument, the crypto value, is forwarded. The other two arguments
        // are ignored.
        binding.amountSwitcher.setAmountEventHandler { cryptoValue, _, _ ->
            vm.amountWasChanged(cryptoValue)
        }
        val sizeLogo = requireContext().resources.getDimensionPixelSize(R.dimen.width_avatar)
        binding.selectorProvider.setLogoSize(sizeLogo, sizeLogo)
    }

    override fun onStop() {
        // Clears what onStart set on the keypad, the amount switcher, the wallet view and the
        // provider selector, so no input reaches the VM while the fragment is stopped.
        keyboardInputCallback = null
        binding.keyboard.setInputCallback(null)
        binding.amountSwitcher.setAmountEventHandler(null)
        binding.walletView.clickListener = null
        binding.selectorProvider.clickListener = null
        super.onStop()
    }

    /**
     * Observers and the back callback are set up once per view. Other listeners are attached in
     * onStart instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order here matters: the back callback, the flow observers and the dialog-result
        // listeners are registered before initUI sets the starting labels and logo size.
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. While
        // enabled it consumes system back, tracks the analytics event and navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackAnalyticsEvent(SellProCryptoAssetsEvents.CLOSE_ENTER_AMOUNT_SCREEN.value)
                    findNavController().navigateUp()
                }
            })
        addObservers()
        initUI()
    }

    companion object {
        const val TAG_FIAT_SELL = "TAG_FIAT_SELL"
        const val TAG_CRYPTO_SELL = "TAG_CRYPTO_SELL"
        const val TAG_TARGET_SCREEN_SELL = "TAG_TARGET_SCREEN_SELL"
        const val TAG_WALLET_ID = "TAG_WALLET_ID"
        const val TAG_MIN_RANGE = "TAG_MIN_RANGE"
        const val TAG_MAX_RANGE = "TAG_MAX_RANGE"

        /**
         * Builds this screen's arguments under the TAG keys. The crypto value may be null and is
         * stored as a Parcelable. The target screen and both range bounds are stored as
         * Serializable, so readers must fetch them with the same keys and types.
         */
        fun bundles(
            fiat: String,
            crypto: CryptoCurrency?,
            targetScreen: TargetStateScreen,
            walletId: String = "",
            minRange: BigDecimal,
            maxRange: BigDecimal
        ): Bundle {
            return Bundle().apply {
                putString(TAG_FIAT_SELL, fiat)
                putParcelable(TAG_CRYPTO_SELL, crypto)
                putSerializable(TAG_TARGET_SCREEN_SELL, targetScreen)
                putString(TAG_WALLET_ID, walletId)
                putSerializable(TAG_MIN_RANGE, minRange)
                putSerializable(TAG_MAX_RANGE, maxRange)
            }
        }
    }
}
