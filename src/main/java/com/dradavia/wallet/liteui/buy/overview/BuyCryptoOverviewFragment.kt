/*
 * Shows the order preview for a crypto purchase and forwards user actions and location data to
 * BuyCryptoOverviewVm. On view creation it wires click and back-press handlers, starts collecting
 * the view model's flows, and asks for camera permission if it is missing. Each PreviewUi from
 * initFlow fills the text fields and, for the SIMPLEX provider, creates a fused location client
 * and sends the last known location to the view model, asking for location permission first when
 * needed. Other flows switch the buy button and spinner, open the provider web view with a Bundle,
 * navigate away, or show error and fee dialogs.
 */
package com.dradavia.wallet.liteui.buy.overview

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentBuyCryptoOverviewLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.fee.FeeProviderBottomSheet
import com.dradavia.wallet.model.analyticstrack.BuyCryptoLiteAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.operations.payment.enter.isPermissionCameraGranted
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BuyCryptoOverviewFragment: BaseFragment(R.layout.fragment_buy_crypto_overview_lite) {

    companion object {
        const val PROVIDER_BUNDLE_WALLET_ID = "PROVIDER_BUNDLE_WALLET_ID"
        const val PROVIDER_BUNDLE = "PROVIDER_BUNDLE"
    }

    private val viewBinding by viewBinding(FragmentBuyCryptoOverviewLiteBinding::bind)
    private val viewModel by viewModels<BuyCryptoOverviewVm>()

    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            // When the camera is denied and the system reports no rationale should be shown,
            // showPermissionRationaleDialog is called; a denial where a rationale is expected
            // shows nothing here.
            if (! shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showPermissionRationaleDialog(Manifest.permission.CAMERA)
            }
        } else {
            // A grant clears permissionsWarningDialog, which is declared outside this class.
            permissionsWarningDialog = null
        }
    }

    /**
     * The lint warning is suppressed because lastLocation is only read after every requested
     * permission has been granted.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionRequest =registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            permissionsWarningDialog = null

            // lastLocation can succeed with a null value when no fix is cached, in which case the
            // view model is not called.
            fusedLocationClient?.lastLocation?.addOnSuccessListener {
                it?.let { location: Location ->
                    viewModel.onLocationReceived(location.longitude, location.latitude)
                }
            }
        }
    }
    /**
     * Stays null unless the provider is SIMPLEX, so the ?. calls on it do nothing for other
     * providers.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addListeners()
        addObservers()

        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.OPEN_SCREEN_ORDER_PREVIEW.value)
        // This check runs on every view creation, so the request is repeated each time the screen
        // is shown while the camera is not granted.
        if (! isPermissionCameraGranted()) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    private fun addListeners() {
        viewBinding.ivBack.setOnDelegateClickListener {
            trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
            findNavController().navigateUp()
        }
        viewBinding.ivClose.setOnDelegateClickListener {
            viewModel.onCLoseButtonClicked()
        }
        viewBinding.btnBuy.setOnClickListener {
            viewModel.onBuyClicked()
        }
        viewBinding.feeClickHandler.setOnClickListener {
            viewModel.onClickFeeSection()
        }


        // Bound to viewLifecycleOwner, so the callback is removed along with the view. While
        // enabled it takes the back press, records the analytics event and navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
                    findNavController().navigateUp()
                }
            }
        )
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED, and launchIn on the
        // view's lifecycleScope cancels collection when the view is destroyed; every flow below
        // follows this pattern.
        viewModel.initFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { ui ->
                ui?.let {
                    initLocationProvider(it.providerCode)
                    populateViewFields(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.progressFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { manageProgressState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.openNextScreenFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { openProviderFragment(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.closeFragmentEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { navigateToTargetScreen(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.errorFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { handleError(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.feeDetailsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Each emission opens a new fee bottom sheet on parentFragmentManager.
                FeeProviderBottomSheet.showDetailsFeeDialog(parentFragmentManager, it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun populateViewFields(previewUi: PreviewUi) {
        viewBinding.tvMainAmount.text = previewUi.cryptoAmount
        viewBinding.tvPaymentMethod.text = previewUi.paymentMethod
        viewBinding.tvDelivery.text = previewUi.deliveryString
        viewBinding.tvPrice.text = previewUi.price
        viewBinding.tvTotalFee.text = previewUi.totalFee
        viewBinding.tvTransferAmount.text = previewUi.transferAmount

        // Uses a string resource from the com.dradavia.wallet module, formatted with the crypto
        // currency code.
        viewBinding.tvAttention.text = resources.getString(com.dradavia.wallet.R.string.lbl_btc_amount_is_an_estimate, previewUi.cryptoCurrencyCode)
    }

    /**
     * INVISIBLE keeps the button's space in the layout so the screen does not shift, and disabling
     * it stops repeated onBuyClicked calls while the request is in progress.
     */
    private fun showProgress() {
        viewBinding.btnBuy.visibility = View.INVISIBLE
        viewBinding.btnBuy.isEnabled = false

        viewBinding.progressLoading.visibility = View.VISIBLE
    }

    /**
     * The spinner is set to GONE rather than INVISIBLE, so it takes no layout space once it is
     * hidden.
     */
    private fun hideProgress() {
        viewBinding.btnBuy.isEnabled = true
        viewBinding.btnBuy.visibility = View.VISIBLE

        viewBinding.progressLoading.visibility = View.GONE
    }

    private fun manageProgressState(progressState: ProgressState) {
        when(progressState) {
            ProgressState.SHOW -> showProgress()
            ProgressState.HIDE -> hideProgress()
        }
    }
    
    private fun navigateToTargetScreen(targetScreen: TargetScreen) {
        when(targetScreen) {
            // Both destinations are reached through actions from this screen, so the navigation
            // graph must define them on the buyOverviewLite destination.
            TargetScreen.Dashboard -> findNavController().navigate(R.id.action_buyOverviewLite_to_dashboardFragmentLite)
            TargetScreen.Wallet -> findNavController().navigate(R.id.action_buyOverviewLite_to_walletFragmentLite)
        }
    }

    private fun openProviderFragment(data: Bundle) {
        // Navigates straight to the destination id rather than through an action, and passes the
        // Bundle from openNextScreenFlow as its arguments.
        findNavController().navigate(R.id.providerWebViewLite, data)
    }

    /**
     * Any value other than -1 is treated as a string resource id; an id that does not exist makes
     * getString throw Resources.NotFoundException.
     */
    private fun handleError(@StringRes errorMessageRes: Int) {
        // -1 marks a changed minimum amount instead of a string resource
        val messageString = when(errorMessageRes) {
            -1 -> "The minimum amount value was changed and currently less than was entered. Please try to enter new amount value and retry Buy flow."
            else -> resources.getString(errorMessageRes)
        }

        openErrorDialog(
            ErrorBottomSheetDialog.BundleData(
                message = messageString
            )
        )
    }

    private fun initLocationProvider(providerCode: ProviderQuoteResponseCode?) {
        // Only SIMPLEX triggers location work; null or any other provider code leaves location
        // untouched.
        if(providerCode == ProviderQuoteResponseCode.SIMPLEX) {
            // The client is reused when initFlow emits more than once, so only one instance is
            // created for the fragment's lifetime.
            if(fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            }

            isAccessLocationWasReceived()
        }
    }

    private fun isAccessLocationWasReceived() {
        // Both permissions must already be granted to read the location at once; if either is
        // missing, both are requested and locationPermissionRequest repeats the lastLocation
        // lookup after the grant.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            fusedLocationClient?.lastLocation?.addOnSuccessListener {
                it?.let { location: Location ->
                    viewModel.onLocationReceived(location.longitude, location.latitude)
                }
            }
        } else {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }
}
