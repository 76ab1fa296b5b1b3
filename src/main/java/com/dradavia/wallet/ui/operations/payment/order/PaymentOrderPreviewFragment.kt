/*
 * Shows an order preview for a purchase, filling its fields from the view model's LiveData and
 * passing taps on the buy button and the fee section back to the view model. The view model drives
 * navigation to a payment web view, the progress overlay, the fee details dialog (through
 * feeQuoteFlow) and, for the SIMPLEX response code, a lookup of the device's last known location
 * that goes back through setUserLocation. The location is read only when fine and coarse location
 * are both granted, and both are requested otherwise. Camera permission is requested on every
 * start while it is not granted. onViewCreated attaches the observers, then sets up the views,
 * then starts the view model's logic.
 */
package com.dradavia.wallet.ui.operations.payment.order

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentPaymentOrderPreviewBinding
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.dialog.fee.provider.FeeProviderDialog
import com.dradavia.wallet.ui.dialog.fee.provider.PredefinedData
import com.dradavia.wallet.ui.operations.payment.enter.isPermissionCameraGranted
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PaymentOrderPreviewFragment : BaseNavigationFragment(R.layout.fragment_payment_order_preview) {

    companion object {
        const val TAG_QUOTE_RESPONSE_DTO = "quote_response_dto_tag"
    }

    override val vm: PaymentOrderPreviewViewModel by viewModels()
    private val binding: FragmentPaymentOrderPreviewBinding by viewBinding(FragmentPaymentOrderPreviewBinding::bind)

    /**
     * Created once in initUi and tied to the activity. It stays null until then, so any location
     * request made earlier finds no client and does nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. MissingPermission is suppressed because lastLocation is
     * only read inside the branch where every requested permission was granted.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            when {
                // If either location permission is refused, no branch matches and the view model
                // never gets a location.
                permissions.all { it.value } -> {
                    // lastLocation can succeed with null, for example when the device has no
                    // cached fix. In that case nothing is sent to the view model.
                    fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                        if (location != null) {
                            vm.setUserLocation(
                                longitude = location.longitude,
                                latitude = location.latitude,
                            )
                        }
                    }
                }
            }
        }

    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Clears the warning dialog reference held by the base class once access is
                // granted.
                permissionsWarningDialog = null
            } else {
                // When the system will no longer show its own rationale after a denial, the
                // fragment shows its own rationale dialog. When the system would still show one,
                // nothing else happens here.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showPermissionRationaleDialog(Manifest.permission.CAMERA)
                }
            }
        }

    private fun initUi() = with(binding) {
        // The guard keeps the first client when the view is created again while the fragment
        // instance survives.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        setTitleOnToolbar(R.string.lbl_order_preview)
        enableNavigateBackButton()
        setVisibleBottomNavigationView(false)

        btnBuyPaymentPreview.setOnClickListener { vm.onClickSend() }
        clFee.setOnClickListener { vm.onClickFeeSection() }
    }

    /**
     * Both permissions must already be granted to read the location directly. If either is
     * missing, the request is launched and the result is handled in locationPermissionRequest.
     */
    private fun isAccessLocationWasReceived() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null) {
                    vm.setUserLocation(
                        longitude = location.longitude,
                        latitude = location.latitude,
                    )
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

    private fun observe() = with(vm) {
        getAmountLiveData().observe(viewLifecycleOwner) { binding.tvAmountSimplex.text = it }
        getPaymentMethodLiveData().observe(viewLifecycleOwner) { binding.tietPaymentMethod.setText(it) }
        getDeliveryLiveData().observe(viewLifecycleOwner) { binding.tietDelivery.setText(it) }
        getPriceLiveData().observe(viewLifecycleOwner) { binding.tietPrice.setText(it) }
        getTotalFeeLiveData().observe(viewLifecycleOwner) { binding.tietFee.setText(it) }
        getTransferAmountLiveData().observe(viewLifecycleOwner) { binding.tietTransferAmount.setText(it) }
        getLabelEstimateLiveData().observe(viewLifecycleOwner) { binding.tvLabelAmountEstimate.text = it }

        getHandleEnabledSendButtonLiveData().observe(viewLifecycleOwner) {
            binding.btnBuyPaymentPreview.isEnabled = it
        }

        getOpenWebViewLiveData().observe(viewLifecycleOwner) { bundle ->
            findNavController().navigate(
                R.id.action_simplexOrderPreviewFragment_to_simplexPaymentWebViewFragment,
                bundle
            )
        }

        getShowProgressLiveData().observe(viewLifecycleOwner) { isShow ->
            binding.liquidProgressPaymentOrder.visible(isShow)
            // isInvisible keeps the button's space in the layout, so the screen does not shift
            // while progress shows.
            binding.btnBuyPaymentPreview.isInvisible = isShow
            binding.vPaymentOrderBlockScreen.visible(isShow)
            // The block screen set here is reset in onStop, so it cannot remain turned on after
            // the fragment stops.
            setBlockScreen(isShow)
        }

        getProviderPermissionCheckLiveData().observe(viewLifecycleOwner) {
            requestLocationPermission(it)
        }

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so the fee
        // dialog is never shown on a stopped screen. launchIn on the view's scope cancels
        // collection when the view is destroyed.
        feeQuoteFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                FeeProviderDialog.showDetailsFeeDialog(
                    fragmentManager = parentFragmentManager,
                    data = PredefinedData(
                        quote = it
                    )
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun requestLocationPermission(code: ProviderQuoteResponseCode) {
        // Only the SIMPLEX code triggers a location lookup. Every other provider code is ignored.
        when (code) {
            ProviderQuoteResponseCode.SIMPLEX -> isAccessLocationWasReceived()
            else -> Unit
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the request comes back each time the screen returns while camera
        // access is still denied.
        if (!isPermissionCameraGranted()) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onStop() {
        super.onStop()
        setBlockScreen(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before initUi, so the fused client does not exist yet if a
        // LiveData already holds a permission-check value.
        observe()
        initUi()
        // Started after the observers are attached, so the values it posts have UI bindings in
        // place.
        vm.initLifecycleDependencyLogic()
        trackAnalyticsEvent(eventName = BuyCryptoProAssetsEvents.SCREEN_WITH_ORDER_PREVIEW_OPENED.value)
    }
}
