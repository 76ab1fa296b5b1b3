/*
 * Hosts a two-page pager for QR scanning: page 0 is a live camera scanner and page 1 is a gallery
 * of images. The pager adapter hands over the scanner view when it builds the camera page.
 * initCamera then configures that view and attaches a handler that forwards decoded text to the
 * view model. Page selection requests permissions and stops or resumes the preview, while view
 * model flows drive navigation, progress, dialogs, gallery contents and the scan result sent back
 * to the previous screen. onStart starts the camera and then replays the current page, and onStop
 * stops the camera.
 */
package com.dradavia.wallet.liteui.scaner

import android.Manifest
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
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.custom.scanner.QrCodeScannerViewLite
import com.dradavia.wallet.liteui.databinding.FragmentRestoreWalletQrLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.restore.IncorrectMnemonicBottomSheetDialog
import com.dradavia.wallet.liteui.restore.adapter.RestoreWalletQrPagerAdapterLite
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.scaner.ScanPageChangeListener
import com.dradavia.wallet.ui.scaner.ScanPageTransform
import com.dradavia.wallet.ui.scaner.ScanScreenGoal
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanLiteFragment :
    BaseFragment(R.layout.fragment_restore_wallet_qr_lite) {

    private val viewModel by viewModels<ScanLiteVm>()
    private val viewBindingQr: FragmentRestoreWalletQrLiteBinding by viewBinding(FragmentRestoreWalletQrLiteBinding::bind)

    /**
     * Stays null until the adapter's first callback supplies the scanner view, and is reset in
     * onDestroyView. Every use is null-safe, so scanner calls made before the camera page exists
     * do nothing.
     */
    private var codeScanner: QrCodeScannerViewLite? = null

    private var restoreWalletQrPagerAdapter: RestoreWalletQrPagerAdapterLite? = null
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Looked up again on every access from the current root view, so each of these is null when
     * there is no view or no view with that id.
     */
    private val ivNotHavePermissionView: View?
        get() = view?.findViewById(R.id.ivNotHavePermission)
    private val tvNotHaveGalleryPermissionView: View?
        get() = view?.findViewById(R.id.tvNotHaveGalleryPermission)
    private val tvGalleryEmptyView: View?
        get() = view?.findViewById(R.id.tvGalleryEmpty)

    /**
     * Drops null results and results that arrive while the fragment is being removed or is
     * detached, so the view model only sees decodes from a live screen.
     */
    private val cameraResultHandler: ZXingScannerView.ResultHandler =
        object : ZXingScannerView.ResultHandler {
            override fun handleResult(rawResult: Result?) {
                if (!isRemoving && isAdded && rawResult != null) {
                    viewModel.onScannerDecodeResult(rawResult.text)
                }
            }
        }

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Permission is granted.
                permissionsWarningDialog = null
                launchScanner()
                // The gallery page may have dropped the handler before the permission was asked.
                codeScanner?.setResultHandler(cameraResultHandler)
            } else {
                // Permission is denied and the system will no longer ask: explain it ourselves.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showPermissionRationaleDialog(Manifest.permission.CAMERA)
                }
            }
        }

    /**
     * On grant, asks the view model to reload the gallery, which then arrives through
     * galleryItemsListFlow.
     */
    private val externalStoragePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Permission is granted.
                permissionsWarningDialog = null
                updateGalleryItems()
            } else {
                // Permission is denied and the system will no longer ask: explain it ourselves.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionRationaleDialog(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }

    /**
     * Page 0 is the camera and page 1 is the gallery, matching the tab icons set in initTabLayout.
     */
    private fun initViewPager() {
        val pageChangeListener = ScanPageChangeListener(requireContext())
        pageChangeListener.apply {
            titleTextView = viewBindingQr.tvTitle
            backButtonImageView = viewBindingQr.navigationButtonRestoreWalletQr
            tabLayout = viewBindingQr.tabLayoutRestoreWalletQr
            window = activity?.window
            onPageSelected = { position ->
                if (position == 0) {
                    // Without camera permission, every selection of page 0 launches the request
                    // again, so the user is asked each time they return to the camera.
                    if (!isPermissionCameraGranted()) {
                        tryGetCameraPermission()
                    } else {
                        // Resuming with the handler reattaches it after page 1 set it to null.
                        codeScanner?.resumeCameraPreview(cameraResultHandler)
                    }
                }
                if (position == 1) {
                    // The camera page stays alive off screen, so its preview must be stopped while
                    // the gallery page is shown. The camera starts asynchronously, so its handler
                    // is dropped too, or a preview started later would decode.
                    codeScanner?.stopCameraPreview()
                    codeScanner?.setResultHandler(null)
                    // Launches a request only when the storage permission is missing, so switching
                    // to the gallery after a grant asks nothing.
                    tryGetReadStoragePermissionIfNeed()
                }
            }

        }
        viewBindingQr.viewPager.apply {
            offscreenPageLimit = 2
            // restoreWalletQrPagerAdapter is non-null here only because initUi runs initAdapter
            // first.
            adapter = restoreWalletQrPagerAdapter
            setPageTransformer(false, ScanPageTransform(), View.LAYER_TYPE_NONE)
            addOnPageChangeListener(pageChangeListener)
        }

        // Kept so onStart can replay onPageSelected for the current page.
        onPageChangeListener = pageChangeListener
    }

    private fun showProgress() {
        viewBindingQr.flProgress.visibility = View.VISIBLE
    }

    private fun dismissProgress() {
        viewBindingQr.flProgress.visibility = View.GONE
    }

    private fun initObservers() {
        // Collectors are tied to the view, so a recreated view does not add a second set.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // flowWithLifecycle collects only while the view is at least started, so these emissions
        // never arrive before initUi has built the adapter in onViewCreated.
        viewModel.openDashboardFlow.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.action_restoreWalletQrFragment_to_dashboardFragmentLite)
        }.launchIn(lifecycleScope)

        viewModel.openEnterMnemonicPhraseFlow.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(R.id.restoreWalletSeedFragmentLite)
        }.launchIn(lifecycleScope)

        viewModel.showMnemonicNotExistOnRemoteFlow.flowWithLifecycle(lifecycle).onEach {
            onShowMnemonicNotExistsOnRemoteDialog()
        }.launchIn(lifecycleScope)

        viewModel.handleProgressFlow.flowWithLifecycle(lifecycle).onEach { isShow ->
            if (isShow) {
                showProgress()
            } else {
                dismissProgress()
            }
        }.launchIn(lifecycleScope)

        // Null means the list is not loaded yet, so the adapter keeps its items until a real list
        // arrives.
        viewModel.galleryItemsListFlow.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            restoreWalletQrPagerAdapter?.galleryItems = it
        }.launchIn(lifecycleScope)

        // The empty label is hidden while storage permission is missing. For example, an emission
        // of true without permission still sets it to GONE.
        viewModel.showGalleryEmptyFlow.flowWithLifecycle(lifecycle).onEach {
            var isShowLabel = it
            if (!isPermissionReadExternalStorageGranted()) {
                isShowLabel = false
            }
            tvGalleryEmptyView?.let { label ->
                label.manageVisibility(isShowLabel)
            }
        }.launchIn(lifecycleScope)

        viewModel.notPermissionGivenLabelFlow.flowWithLifecycle(lifecycle).onEach {
            if (it) {
                showNotHavePermissionLabels()
            } else {
                dismissNotHavePermissionLabels()
            }
        }.launchIn(lifecycleScope)

        viewModel.showErrorDialogFlow.flowWithLifecycle(lifecycle).onEach {
            showErrorDialog(it)
        }.launchIn(lifecycleScope)

        viewModel.toolbarTitleFlow.flowWithLifecycle(lifecycle).onEach {
            viewBindingQr.tvTitle.text = it
        }.launchIn(lifecycleScope)

        viewModel.visibleEnterSecretPhraseButtonFlow.flowWithLifecycle(lifecycle).onEach {
            restoreWalletQrPagerAdapter?.setVisibleSecretPhraseButton(it)
        }.launchIn(lifecycleScope)

        // Publishes address, contract, amount and destination tag under QR_CODE_SCAN_RESULT for
        // the screen that opened this one, then pops this screen.
        viewModel.sendScanQrResult.flowWithLifecycle(lifecycle).onEach {
            sendFragmentResult(
                QR_CODE_SCAN_RESULT, bundleOf(
                    ADDRESS_BUNDLE_KEY to it.address,
                    CONTRACT_BUNDLE_KEY to it.contract,
                    AMOUNT_BUNDLE_KEY to it.amount,
                    DESTINATION_TAG_BUNDLE_KEY to it.destinationTag
                )
            )
            findNavController().navigateUp()
        }.launchIn(lifecycleScope)
    }

    /**
     * Both dialogs stop the camera preview before they open. So the scan-again and close results
     * must resume it with the handler, or scanning would stay frozen.
     */
    private fun initListeners() {
        viewBindingQr.navigationButtonRestoreWalletQr.setOnClickListener {
            findNavController().navigateUp()
        }

        observeDialogResult<Boolean>(
            R.id.restoreWalletQrFragmentLite,
            "incorrect_mnemonic_manual_go_back_result"
        ) {
            findNavController().navigateUp()
        }

        observeDialogResult<Boolean>(
            R.id.restoreWalletQrFragmentLite,
            "incorrect_mnemonic_qr_scan_again_result"
        ) {
            codeScanner?.resumeCameraPreview(cameraResultHandler)
        }

        observeDialogResult<Boolean>(
            R.id.restoreWalletQrFragmentLite,
            "dialog_close_result"
        ) {
            codeScanner?.resumeCameraPreview(cameraResultHandler)
        }
    }

    /**
     * The three callbacks receive the camera page's scanner view, the enter-phrase button click,
     * and a gallery item click by index.
     */
    private fun initAdapter() {
        restoreWalletQrPagerAdapter = RestoreWalletQrPagerAdapterLite(
            { codeScannerResult ->
                codeScanner = codeScannerResult
                // Runs when the camera page is built, which can be after onStart, so the scanner
                // is configured whenever it actually appears.
                initCamera()
            },
            {
                viewModel.openEnterMnemonicPhrase()
            },
            { _, galleryItemIndex ->
                viewModel.onGalleryItemClicked(galleryItemIndex)
            }).apply {
            tabLayout = viewBindingQr.tabLayoutRestoreWalletQr
        }
    }

    /**
     * Listeners and observers are set before the UI. Observer emissions wait for the started
     * state, so the pager exists when they land.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
        initUi()
    }

    private fun initUi() {
        initAdapter()
        initViewPager()
        // Must follow initViewPager, because setupWithViewPager builds tabs from the pager's
        // adapter and getTabAt would find none otherwise.
        initTabLayout()
    }

    private fun initTabLayout() {
        viewBindingQr.tabLayoutRestoreWalletQr.apply {
            setupWithViewPager(viewBindingQr.viewPager)
            getTabAt(0)?.setIcon(R.drawable.camera_icon_lite)
            getTabAt(1)?.setIcon(R.drawable.gallery_icon_lite)
            tabTextColors = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Started before the page replay, so the gallery page can stop what this starts.
        initCamera()
        onPageChangeListener?.onPageSelected(viewBindingQr.viewPager.currentItem)
        viewModel.initLifecycleDependencyLogic()
    }

    /**
     * Returns early when no scanner has been handed over yet. It can run twice, once from the
     * adapter callback and once from onStart, and repeats the same configuration each time.
     */
    private fun initCamera() {
        codeScanner?.apply {
            // Tolerance 0.5 lets the scanner accept camera preview sizes whose aspect ratio
            // differs from the view's, and decoding is limited to QR codes.
            setAspectTolerance(0.5f)
            setFormats(listOf(BarcodeFormat.QR_CODE))
        } ?: return
        if (isPermissionCameraGranted()) {
            launchScanner()
        }
        // Attached even without permission, so decoding works as soon as a later grant starts the
        // camera.
        codeScanner?.setResultHandler(cameraResultHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter hands over the new view's scanner when the camera page is built again.
        codeScanner = null
    }

    private fun isPermissionCameraGranted() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun isPermissionReadExternalStorageGranted() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    private fun launchScanner() {
        codeScanner?.startCamera()
    }

    /**
     * Stops the camera under the same permission check that guards launchScanner, so a camera
     * never started is not stopped.
     */
    override fun onStop() {
        super.onStop()
        if (isPermissionCameraGranted()) {
            codeScanner?.stopCamera()
        }
    }

    private fun tryGetCameraPermission() {
        closePermissionRationaleDialogInstance()
        cameraPermissionRequest.launch(Manifest.permission.CAMERA)
    }

    /**
     * Any open rationale dialog is closed before the new request, as in tryGetCameraPermission.
     */
    private fun tryGetReadStoragePermissionIfNeed() {
        if (!isPermissionReadExternalStorageGranted()) {
            closePermissionRationaleDialogInstance()
            externalStoragePermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Two-state visibility: false maps to GONE, not INVISIBLE, so the view frees its layout space.
     */
    private fun View.manageVisibility(isVisible: Boolean) {
        if (isVisible) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * The preview is stopped so no further codes are decoded while the dialog is shown. The dialog
     * results observed in initListeners resume it.
     */
    private fun onShowMnemonicNotExistsOnRemoteDialog() {
        codeScanner?.stopCameraPreview()
        this.navigateSingleDialog(
            R.id.incorrectMnemonicBottomSheetDialog,
            IncorrectMnemonicBottomSheetDialog.args(
                getString(com.dradavia.wallet.R.string.lbl_mnemonics),
                getString(com.dradavia.wallet.R.string.lbl_this_mnemonic_phrase_is_incorrect)
            )
        )
    }

    /**
     * desc is a string resource id emitted by showErrorDialogFlow. The preview is stopped for the
     * same reason as for the mnemonic dialog.
     */
    private fun showErrorDialog(desc: Int) {
        codeScanner?.stopCameraPreview()
        openErrorDialog(
            ErrorBottomSheetDialog.BundleData(
                message = resources.getString(desc)
            )
        )
    }

    private fun showNotHavePermissionLabels() {
        ivNotHavePermissionView?.visibility = View.VISIBLE
        tvNotHaveGalleryPermissionView?.visibility = View.VISIBLE
    }

    private fun dismissNotHavePermissionLabels() {
        ivNotHavePermissionView?.visibility = View.GONE
        tvNotHaveGalleryPermissionView?.visibility = View.GONE
    }

    private fun updateGalleryItems() {
        viewModel.updateGalleryItems()
    }

    companion object {
        /**
         * Argument keys read from the bundle built by args.
         */
        const val TAG_SCAN_GOAL = "TAG_SCAN_GOAL"
        const val CURRENCY_ARG = "CURRENCY_ARG"

        const val QR_CODE_SCAN_RESULT = "QR_CODE_SCAN_RESULT"

        /**
         * Keys inside the result bundle sent under QR_CODE_SCAN_RESULT.
         */
        const val ADDRESS_BUNDLE_KEY = "ADDRESS_BUNDLE_KEY"
        const val CONTRACT_BUNDLE_KEY = "CONTRACT_BUNDLE_KEY"
        const val AMOUNT_BUNDLE_KEY = "AMOUNT_BUNDLE_KEY"
        const val DESTINATION_TAG_BUNDLE_KEY = "DESTINATION_TAG_BUNDLE_KEY"

        /**
         * Builds the arguments for this screen. The goal is stored as Serializable, and a null
         * currency is stored as a null string under CURRENCY_ARG.
         */
        fun args(goal: ScanScreenGoal, currency: String? = null) = Bundle().also {
            it.putSerializable(TAG_SCAN_GOAL, goal)
            it.putString(CURRENCY_ARG, currency)
        }

    }
}
