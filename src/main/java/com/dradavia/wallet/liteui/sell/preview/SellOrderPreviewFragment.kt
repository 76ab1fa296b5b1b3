/*
 * Runs the sell-order preview screen. Text fields are filled from flows that SellOrderPreviewVm
 * exposes, and clicks on send, the fee section and navigation are forwarded to that view model.
 * The view model sends back a provider code: for SIMPLEX the fragment checks location permission,
 * and once it gets a location it passes longitude and latitude back. Progress, web-view
 * navigation, errors and fee details come back as events or flows that are observed on the view
 * lifecycle. Camera permission is requested whenever the view is created without it.
 */
package com.dradavia.wallet.liteui.sell.preview

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSellOrderPreviewLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.fee.FeeProviderBottomSheet
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.operations.payment.enter.isPermissionCameraGranted
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellOrderPreviewFragment :
    BaseFragment(R.layout.fragment_sell_order_preview_lite) {

    companion object {
        const val TAG_QUOTE_RESPONSE_DTO = "TAG_QUOTE_RESPONSE_DTO"
        const val TAG_CRYPTO = "TAG_CRYPTO"
        const val TAG_WALLET = "TAG_WALLET"
        const val TAG_PAYMENT_PROVIDER = "TAG_PAYMENT_PROVIDER"

        /**
         * Stores each value under its TAG_ constant, so whoever reads the bundle must use the same
         * keys. The crypto value may be null and is kept as a null entry.
         */
        fun args(
            quote: QuoteResponseDto,
            crypto: CryptoCurrency?,
            targetWalletId: String,
            paymentProvider: String
        ) = bundleOf(
            TAG_QUOTE_RESPONSE_DTO to quote,
            TAG_CRYPTO to crypto,
            TAG_WALLET to targetWalletId,
            TAG_PAYMENT_PROVIDER to paymentProvider
        )
    }

    private val vm: SellOrderPreviewVm by viewModels()

    private val binding by viewBinding(FragmentSellOrderPreviewLiteBinding::bind)

    /**
     * The lint suppression is here because lastLocation is read only after every requested
     * permission came back granted.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.all { it.value }) {
                // Once all requested permissions are granted, the warning dialog reference is
                // cleared.
                permissionsWarningDialog = null
                // If fusedLocationClient is still null, nothing happens. If lastLocation succeeds
                // with a null location, such as when there is no recent fix, nothing is sent to
                // the view model.
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                    location?.let {
                        // The arguments go in the order longitude, then latitude.
                        vm.setUserLocation(location.longitude, location.latitude)
                    }
                }
            }
        }

    private val cameraPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            when {
                !isGranted -> {
                    // After a denial, a false result from shouldShowRequestPermissionRationale
                    // means the system will not show its prompt again, so the fragment's own
                    // rationale dialog is shown instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                        showPermissionRationaleDialog(Manifest.permission.CAMERA)
                }

                else -> {
                    permissionsWarningDialog = null
                }
            }
        }


    /**
     * Stays null until addListeners creates it, and location lookups skip themselves while it is
     * null.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Both fine and coarse location must already be granted to read the location directly. If
     * either is missing, both are requested together and the result goes to
     * locationPermissionRequest.
     */
    private fun isAccessLocationWasReceived() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                location?.let {
                    vm.setUserLocation(location.longitude, location.latitude)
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

    /**
     * Compares enum names as strings. Only SIMPLEX starts the location flow, while MOONPAY, null
     * and any other code do nothing.
     */
    private fun requestLocationPermission(providerCode: String?) {
        when (providerCode) {
            ProviderQuoteResponseCode.SIMPLEX.name -> isAccessLocationWasReceived()
            ProviderQuoteResponseCode.MOONPAY.name -> {/*Do nothing*/
            }

            else -> {}
        }
    }

    private fun setProgressScreen(isProgress: Boolean) {
        binding.liquidProgressPaymentOrder.visible(isProgress)
        binding.liquidProgressPaymentOrder.setCirclesColor(
            ContextCompat.getColor(
                requireContext(),
                com.dradavia.wallet.R.color.jade
            )
        )
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the screen does
        // not shift while the progress view shows.
        binding.btnBuyPaymentPreview.visibility = if (isProgress) View.INVISIBLE else View.VISIBLE
        blockedScreen(isProgress)
    }

    override fun addListeners(view: View) {
        super.addListeners(view)
        // The client is created only once, and later calls to addListeners reuse it.
        if (fusedLocationClient == null) fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        binding.btnBuyPaymentPreview.setOnClickListener {
            vm.onClickSend()
        }

        // The back arrow and the system back press log the same analytics event and both navigate
        // up.
        binding.ivBack.setOnDelegateClickListener {
            trackAnalyticsEvent(SellLiteCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
            findNavController().navigateUp()
        }

        binding.ivClose.setOnDelegateClickListener {
            trackAnalyticsEvent(SellLiteCryptoAssetsEvents.CANCEL_EXCHANGE_FLOW.value)
            // Close leaves the whole flow through a navigation action to the dashboard, instead of
            // going back one step.
            findNavController().navigate(R.id.action_sellOrderPreviewFragment_to_dashboardFragmentLite)
        }

        binding.viewFeeClickHandler.setOnClickListener { vm.onClickFeeSection() }

        // Enabled from the start, this callback receives system back presses here; its handler
        // records the analytics event and navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackAnalyticsEvent(SellLiteCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun addObservers(view: View) {
        super.addObservers(view)
        // These collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed. Unlike the fee-details flow, they are not paused while the view is stopped.
        vm.amount.onEach {
            binding.tvAmount.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.paymentMethod.onEach {
            binding.tvPaymentMethod.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.delivery.onEach {
            binding.tvDelivery.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.price.onEach {
            binding.tvPrice.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.fee.onEach {
            binding.tvTotalFee.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.amountToReceive.onEach {
            binding.tvTransferAmount.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.labelEstimate.onEach {
            binding.tvLabelAmountEstimate.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every emitted provider code runs the permission check again, so a repeated SIMPLEX
        // emission can read the location again.
        vm.providerPermissionCheck.onEach {
            requestLocationPermission(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.showProgressEvent.observe(viewLifecycleOwner) {
            setProgressScreen(it)
        }

        vm.openWebViewEvent.observe(viewLifecycleOwner) {
            // The event's payload is passed as the navigation arguments of the web view
            // destination.
            findNavController().navigate(R.id.fragmentSellWebViewLite, it)
        }

        vm.showErrorEvent.observe(viewLifecycleOwner) {
            openErrorDialog(ErrorBottomSheetDialog.BundleData(message = it))
        }

        // flowWithLifecycle collects only while the view is at least STARTED, so the fee sheet is
        // never shown while the screen is in the background.
        vm.feeDetailsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { data ->
            FeeProviderBottomSheet.showDetailsFeeDialog(parentFragmentManager, data = data)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked on every view creation, so the camera prompt can come back after each return to
        // this screen while permission is still missing.
        if (!isPermissionCameraGranted()) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }
}
