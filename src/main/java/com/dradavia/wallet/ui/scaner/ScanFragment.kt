/*
 * Hosts a two-page QR scanning screen: page 0 decodes QR codes from the camera and page 1 lists
 * gallery images, both built by ScanPagerViewAdapter inside a ViewPager. The camera view only
 * exists once the adapter inflates it, so every scanner call is null-safe and initCamera runs both
 * from that callback and from onStart. Decoded text and gallery clicks go to ScanVm, whose flows
 * and LiveData drive the title, progress, gallery list, dialogs and navigation. Selecting a page
 * requests the permission that page needs and pauses or resumes the preview, and onStart replays
 * that selection after onStop has stopped the camera.
 */
package com.dradavia.wallet.ui.scaner

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentRestoreWalletQrBinding
import com.dradavia.wallet.model.helper.view.makeTransparentViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.makeWhiteViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.QrCodeScannerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanFragment : BaseFragment<ScanVm>(R.layout.fragment_restore_wallet_qr) {

    companion object {
        const val QR_CODE_SCAN_RESULT = "QR_CODE_SCAN_RESULT"
        const val ADDRESS_BUNDLE_KEY = "ADDRESS_BUNDLE_KEY"
        const val CONTRACT_BUNDLE_KEY = "CONTRACT_BUNDLE_KEY"
        const val AMOUNT_BUNDLE_KEY = "AMOUNT_BUNDLE_KEY"
        const val DESTINATION_TAG_BUNDLE_KEY = "DESTINATION_TAG_BUNDLE_KEY"

        const val TAG_SCAN_GOAL = "TAG_SCAN_GOAL"
        const val CURRENCY_ARG = "CURRENCY_ARG"
        /**
         * Builds this screen's argument bundle, storing the goal as a Serializable and the
         * currency as a Parcelable, which may be null when no currency applies.
         */
        fun args(
            goal: ScanScreenGoal,
            currency: CryptoCurrency? = null
        ): Bundle {
            val result = Bundle()
            result.putSerializable(TAG_SCAN_GOAL, goal)
            result.putParcelable(CURRENCY_ARG, currency)
            return result
        }
    }

    override val vm: ScanVm by viewModels()

    private val binding: FragmentRestoreWalletQrBinding by viewBinding(FragmentRestoreWalletQrBinding::bind)

    /**
     * Null until the adapter inflates the camera page; before that every scanner call below does
     * nothing.
     */
    private var codeScanner: QrCodeScannerView? = null

    /**
     * Kept so onStart can replay page selection for whichever page is current.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null

    private var restoreWalletQrPagerViewAdapter: ScanPagerViewAdapter? = null

    /**
     * On denial, the fragment's own rationale dialog is shown only when the system reports that no
     * rationale should be shown.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchScanner()
                // The gallery page may have dropped the handler before the permission was asked.
                codeScanner?.setResultHandler(cameraResultHandler)
            } else {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    showPermissionRationaleDialog(android.Manifest.permission.CAMERA)
                }
            }
        }

    /**
     * Grant and denial handling lives in handleResultGalleryPermission, shared with no other
     * caller.
     */
    private val externalStoragePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handleResultGalleryPermission(isGranted)
        }

    private fun dismissProgress() {
        binding.flProgress.visibility = View.GONE
    }

    /**
     * Drops results that arrive while the fragment is being removed or is detached, so a late
     * decode cannot reach the view model.
     */
    private val cameraResultHandler = object : ZXingScannerView.ResultHandler {
        override fun handleResult(result: Result) {
            if (!isRemoving && isAdded) {
                vm.onScannerDecodeResult(result.text)
            }
        }
    }

    /**
     * On grant, the labels are hidden and the gallery is reloaded. On denial the labels appear
     * only in the no-rationale branch; otherwise the check in onStart updates them on the next
     * resume.
     */
    private fun handleResultGalleryPermission(isGranted: Boolean) {
        if (isGranted) {
            restoreWalletQrPagerViewAdapter?.dismissNotHavePermissionLabels()
            vm.updateGalleryItems()
        } else {
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionRationaleDialog(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                restoreWalletQrPagerViewAdapter?.showNotHavePermissionLabels()
            }
        }
    }

    private fun initAdapter() {
        // The scanner-inflated callback stores the view and configures it at once, and gallery
        // clicks forward only the position to the view model.
        restoreWalletQrPagerViewAdapter = ScanPagerViewAdapter(onScannerViewInflated = {
            codeScanner = it
            initCamera()
        }, onEnterMnemonicClicked = {
            vm.openEnterMnemonicPhrase()
        }, onItemClicked = { _, position ->
            vm.onGalleryItemClicked(position)
        }).also {
            it.tabLayout = binding.tabLayoutRestoreWalletQr
        }
    }

    /**
     * Sets the handler even without camera permission, so it is already attached when the
     * permission callback later starts the camera.
     */
    private fun initCamera() {
        val scanner = codeScanner ?: return

        scanner.setAspectTolerance(0.5f)
        codeScanner?.setFormats(listOf(BarcodeFormat.QR_CODE))

        if (isPermissionCameraGranted()) {
            launchScanner()
        }

        codeScanner?.setResultHandler(cameraResultHandler)
    }

    private fun initListeners() {
        binding.navigationButtonRestoreWalletQr.setOnClickListener {
            findNavController().navigateUp()
        }

        // The three results come from dialogs on the restoreWalletQrFragment destination. Go-back
        // leaves the screen, while scan-again and close resume the preview that
        // onShowMnemonicNotExistsOnRemoteDialog stopped.
        observeDialogResult(R.id.restoreWalletQrFragment, "INCORRECT_MNEMONIC_QR_GO_BACK_RESULT"
        ) { _: Any ->
            findNavController().navigateUp()
        }

        observeDialogResult(R.id.restoreWalletQrFragment, "INCORRECT_MNEMONIC_QR_SCAN_AGAIN_RESULT"
        ) { _: Any ->
            codeScanner?.resumeCameraPreview(cameraResultHandler)
        }

        observeDialogResult(R.id.restoreWalletQrFragment, "dialog_close_result"
        ) { _: Any ->
            codeScanner?.resumeCameraPreview(cameraResultHandler)
        }
    }

    private fun initObservers() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and the
        // null title is skipped.
        vm.toolbarTitleFlow.filterNotNull().flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.tvTitle.setText(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.visibleEnterSecretPhraseButtonFlow.filterNotNull().flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { visible ->
                restoreWalletQrPagerViewAdapter?.setVisibleSecretPhraseButton(visible)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.openDashboardLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_restoreWalletQrFragment_to_startFragment)
        }

        vm.openEnterMnemonicPhraseLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_restoreWalletQrFragment_to_restoreWalletSeedFragment)
        }

        vm.showMnemonicNotExistOnRemoteLiveData.observe(viewLifecycleOwner) {
            onShowMnemonicNotExistsOnRemoteDialog()
        }

        vm.handleProgressLiveData.observe(viewLifecycleOwner) { visible ->
            when (visible) {
                true -> showProgress()
                false -> dismissProgress()
            }
        }

        // An empty list shows the adapter's empty stub instead of an empty page.
        vm.galleryItemsListLiveData.observe(viewLifecycleOwner) {
            restoreWalletQrPagerViewAdapter?.galleryItems = it
            restoreWalletQrPagerViewAdapter?.setVisibleEmptyListStub(it.isEmpty())
        }

        // Each scan is packed under the four bundle keys and sent under QR_CODE_SCAN_RESULT before
        // navigating up, so the caller reads the result after this screen closes.
        vm.sendScanQrResult.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { scanData ->
            sendFragmentResult(
                key = QR_CODE_SCAN_RESULT,
                result = bundleOf(
                    ADDRESS_BUNDLE_KEY to scanData.address,
                    CONTRACT_BUNDLE_KEY to scanData.contract,
                    AMOUNT_BUNDLE_KEY to scanData.amount,
                    DESTINATION_TAG_BUNDLE_KEY to scanData.destinationTag
                )
            )
            findNavController().navigateUp()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Tabs are created from the pager's adapter, so index 0 is the camera and index 1 the gallery,
     * the same indexes onPageSelected handles.
     */
    private fun initTabLayout() {
        binding.tabLayoutRestoreWalletQr.setupWithViewPager(binding.viewPager)
        binding.tabLayoutRestoreWalletQr.getTabAt(0)?.setIcon(R.drawable.ic_camera)
        binding.tabLayoutRestoreWalletQr.getTabAt(1)?.setIcon(R.drawable.ic_gallery)
        binding.tabLayoutRestoreWalletQr.tabTextColors = null
    }

    /**
     * The adapter must exist before the pager uses it, and the pager needs its adapter before the
     * tab layout builds tabs and sets their icons.
     */
    private fun initUi() {
        initAdapter()
        initViewPager()
        initTabLayout()
    }

    /**
     * The listener gets the title, back button, tabs and window so it can restyle them as pages
     * change.
     */
    private fun initViewPager() {
        val onPageChangeListener =
            ScanPageChangeListener(requireContext()).also { listener ->
                listener.titleTextView = binding.tvTitle
                listener.backButtonImageView = binding.navigationButtonRestoreWalletQr
                listener.tabLayout = binding.tabLayoutRestoreWalletQr
                listener.window = activity?.window
                listener.onPageSelected = {
                    when (it) {
                        // Without permission a request is launched and its grant callback starts
                        // the camera. With permission the preview resumes and the handler dropped
                        // on page 1 is attached again.
                        0 -> {
                            if (!isPermissionCameraGranted()) {
                                tryGetCameraPermission()
                            } else {
                                codeScanner?.resumeCameraPreview(cameraResultHandler)
                            }
                        }
                        1 -> {
                            // The preview is paused while the gallery page is shown. It resumes
                            // when page 0 is selected again. The camera starts asynchronously, so
                            // its handler is dropped too, or a preview started later would decode.
                            codeScanner?.stopCameraPreview()
                            codeScanner?.setResultHandler(null)
                            // Launched on every visit to page 1; when the permission is already
                            // held the callback gets true, so the gallery reloads each time.
                            tryGetReadStoragePermissionIfNeed()
                        }

                    }

                    when (it) {
                        0 -> makeTransparentViewsOnStatusBar()
                        1 -> makeWhiteViewsOnStatusBar()
                    }
                }
            }

        binding.viewPager.apply {
            // A limit of 2 keeps both pages alive, so switching tabs does not destroy the inflated
            // scanner view.
            offscreenPageLimit = 2
            adapter = restoreWalletQrPagerViewAdapter
            setPageTransformer(false, ScanPageTransform(), View.LAYER_TYPE_NONE)
            addOnPageChangeListener(onPageChangeListener)
        }

        this.onPageChangeListener = onPageChangeListener
    }

    private fun isPermissionCameraGranted() =
        ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    private fun isPermissionReadExternalStorageGranted() =
        ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    private fun launchScanner() {
        codeScanner?.startCamera()
    }

    /**
     * The preview is stopped so no further codes are decoded while the dialog is open; the dialog
     * results resume it.
     */
    private fun onShowMnemonicNotExistsOnRemoteDialog() {
        codeScanner?.stopCameraPreview()
        navigateSingleDialog(R.id.incorrectMnemonicQrDialog)
    }

    private fun showProgress() {
        binding.flProgress.visibility = View.VISIBLE
    }

    private fun tryGetCameraPermission() {
        closePermissionRationaleDialogInstance()
        cameraPermissionRequest.launch(android.Manifest.permission.CAMERA)
    }

    private fun tryGetReadStoragePermissionIfNeed() {
        closePermissionRationaleDialogInstance()
        externalStoragePermissionRequest.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Page 0 makes the status bar transparent, so it is set back to white before leaving.
     */
    override fun onPause() {
        makeWhiteViewsOnStatusBar()
        super.onPause()
    }

    /**
     * initCamera restarts the camera stopped in onStop, and returns early on the first start if
     * the camera page is not inflated yet. Replaying onPageSelected then asks for the current
     * page's permission or pauses the preview for the gallery. The label check waits for RESUMED,
     * after a permission dialog may have changed the answer.
     */
    override fun onStart() {
        super.onStart()

        initCamera()

        onPageChangeListener?.onPageSelected(binding.viewPager.currentItem)
        vm.initLifecycleDependencyLogic()

        lifecycleScope.launchWhenResumed {
            if (isPermissionReadExternalStorageGranted()) {
                restoreWalletQrPagerViewAdapter?.dismissNotHavePermissionLabels()
            } else {
                restoreWalletQrPagerViewAdapter?.showNotHavePermissionLabels()
            }
        }
    }

    /**
     * The camera is started only when permission is held, so it is stopped only under the same
     * check.
     */
    override fun onStop() {
        super.onStop()
        if (isPermissionCameraGranted()) {
            codeScanner?.stopCamera()
        }
    }

    /**
     * Listeners and observers are registered before the pager is built, so nothing the view model
     * emits is missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
        initUi()
    }
}
