/*
 * This sell overview screen starts by asking for location permission when its view is created,
 * then for camera permission. Once every location permission is granted, it passes the last known
 * coordinates to the view model. It renders the amount, the field rows and the footer text from
 * the view model's LiveData. It also follows that state to open the web view, show a progress
 * overlay, or show the fee details dialog. The sell, back and fee actions are forwarded to the
 * view model or navigation.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellOverviewBinding
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.dialog.fee.provider.FeeProviderDialog
import com.dradavia.wallet.ui.operations.payment.enter.isPermissionCameraGranted
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellOverviewFragment : BaseFragment<SellOverviewVm>(R.layout.fragment_sell_overview) {

    companion object {
        const val TAG_OVERVIEW_WALLET_ID = "TAG_OVERVIEW_WALLET_ID"
        const val TAG_OVERVIEW_PROVIDER_CODE = "TAG_OVERVIEW_PROVIDER_CODE"
        const val TAG_OVERVIEW_SOURCE_SCREEN = "TAG_OVERVIEW_SOURCE_SCREEN"
        const val TAG_OVERVIEW_QUOTE_RESPONSE_DTO = "TAG_OVERVIEW_QUOTE_RESPONSE_DTO"
    }

    private val binding by viewBinding(FragmentSellOverviewBinding::bind)
    override val vm by viewModels<SellOverviewVm>()

    private var fusedLocationClient: FusedLocationProviderClient? = null

    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    )
    { isGranted ->
        if (isGranted.not()) {
            // This runs after a denial for which the system reports that no rationale should be
            // shown. In that case the app's own rationale dialog is shown instead.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA).not()) {
                showPermissionRationaleDialog(android.Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Reading lastLocation needs location permission. It is only read after every requested
     * permission in the result came back granted.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // Asked only once the location request has finished: a second request made while one is
        // pending is denied at once.
        if (isPermissionCameraGranted().not()) {
            cameraPermissionRequest.launch(android.Manifest.permission.CAMERA)
        }
        val granted = permissions.entries.all { it.value }
        if (granted) {
            // lastLocation can deliver a null location when no fix is cached. That case is
            // skipped, so the view model then gets no coordinates. The view model takes longitude
            // first, then latitude.
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null) {
                    vm.setUserLocation(location.longitude, location.latitude)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result callback arrives asynchronously, after onViewCreated has returned. By then
        // fusedLocationClient below has already been created.
        locationPermissionRequest.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        // The fragment can outlive its view. The null check keeps one client across view
        // recreations instead of making a new one each time.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        addObservers()
        addListeners()
    }

    private fun addListeners() {

        binding.btnOverviewSell.setOnDelegateClickListener {
            vm.onClickSell()
        }

        // The back button logs the return-to-enter-amount event before leaving the screen.
        binding.ivOverviewBackButton.setOnDelegateClickListener {
            trackAnalyticsEvent(SellProCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
            findNavController().navigateUp()
        }

        // System back is tracked and leaves the screen, like the back button
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackAnalyticsEvent(SellProCryptoAssetsEvents.RETURN_TO_ENTER_AMOUNT_SCREEN.value)
                    findNavController().navigateUp()
                }
            }
        )

    }

    private fun addObservers() {

        vm.amountLiveData.observe(viewLifecycleOwner) {
            binding.tvOverviewAmount.text = it
        }

        vm.fieldsLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter with a new one built from the latest list. The
            // dropdown on any row opens the fee flow through the view model.
            binding.rOverviewListFields.adapter = SellOverviewAdapter(
                listOverviewItems = it,
            ) {
                vm.onClickFees()
            }
        }

        vm.currencyLiveData.observe(viewLifecycleOwner) {
            binding.tvOverviewFooterInfo.text = it
        }

        vm.openWebViewLiveData.observe(viewLifecycleOwner) { args ->
            findNavController().navigate(
                R.id.action_sellOverviewFragment_to_sellWebViewFragment,
                args,
            )
        }

        // While progress is shown, an overlay and spinner cover the screen, the sell button is
        // hidden and the host activity blocks input. The host activity must implement
        // INavigationView, or this cast throws.
        vm.manageProgressLiveData.observe(viewLifecycleOwner) { isDisplay ->
            binding.vSellOverviewBlockScreen.seeing(isDisplay)
            binding.lProgressSellOverview.seeing(isDisplay)
            binding.btnOverviewSell.seeing(isDisplay.not())
            (activity as INavigationView).setBlockScreen(isDisplay)
        }

        // flowWithLifecycle only collects while the view is at least STARTED. Fee dialogs are
        // therefore shown only while the screen is visible, and collection ends when the view's
        // lifecycleScope is cancelled.
        vm.feeDialogFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { data ->
                FeeProviderDialog.showDetailsFeeDialog(
                    parentFragmentManager,
                    data
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

}
