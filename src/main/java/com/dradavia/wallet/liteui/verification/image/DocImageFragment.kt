package com.dradavia.wallet.liteui.verification.image

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentDocImageBinding
import com.dradavia.wallet.liteui.dialog.verification.VerificationBottomSheetResult
import com.dradavia.wallet.liteui.verification.image.gallery.ImageDoc
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen for picking document images, with a ViewPager whose pages include a camera page and a
 * gallery page. When a page is chosen, the fragment asks for the matching permission. A granted
 * permission is announced on the shared viewPagerFlow. The chosen images go back to the caller as
 * a fragment result, and then the screen closes.
 */
class DocImageFragment : BaseFragment(R.layout.fragment_doc_image) {

    companion object {
        const val TAG_DOC_TYPE = "TAG_DOC_TYPE"

        const val KEY_RETURN_RESULTS_VALUE = "KEY_RETURN_RESULTS_VALUE"
        const val TAG_KEY_IMAGES = "TAG_KEY_IMAGES"
        const val REQUEST_KEY_IMAGES = "REQUEST_KEY_IMAGES"
        const val KEY_RETURN_RESULTS = "KEY_RETURN_RESULTS"

        /**
         * Puts the document type under TAG_DOC_TYPE, to be used as this fragment's arguments.
         */
        fun args(docType: VerificationBottomSheetResult) = Bundle().apply {
            putParcelable(TAG_DOC_TYPE, docType)
        }

        /**
         * It lives in the companion object, so every instance shares this one flow, and it lasts
         * for the whole process. It starts as null, and only tryLaunchCamera and
         * tryGettingListImagesFromGallery write to it.
         */
        internal val viewPagerFlow = MutableStateFlow<Int?>(null)
        fun getViewPagerFlow() = viewPagerFlow

    }

    private val binding by viewBinding(FragmentDocImageBinding::bind)

    override fun addListeners(view: View) {
        super.addListeners(view)

        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private val viewModel by viewModels<DocImageViewModel>()

    /**
     * The callback receives isGranted from the RequestPermission contract. When the permission is
     * granted, the warning dialog reference is cleared and the Camera index is pushed. When it is
     * denied, the rationale dialog opens only if the system reports that no rationale should be
     * shown.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                permissionsWarningDialog = null
                tryLaunchCamera()
            } else {
                val showRationale =
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                if (showRationale.not()) {
                    showPermissionRationaleDialog(
                        permission = Manifest.permission.CAMERA,
                    )
                }
            }
        }

    /**
     * Works the same way as the camera request, but for reading external storage, and on success
     * it pushes the Gallery index.
     */
    private val externalStoragePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                permissionsWarningDialog = null
                tryGettingListImagesFromGallery()
            } else {
                val showRationale =
                    shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (showRationale.not()) {
                    showPermissionRationaleDialog(
                        permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
                }
            }
        }


    /**
     * Links the tabs to the pager and sends each selected page to the view model. The layout then
     * gets its camera style or its non-camera style, chosen by whether the page is the camera
     * page.
     */
    private fun initAdapter() {

        binding.apply {
            tabLayout.setupWithViewPager(viewPager)

            tabLayout.applyVerificationViewStyle()

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Pages are not handled here directly. The position goes through
                // viewModel.onPageChanged, comes back on viewPagerPositionFlow, and is then given
                // to onPageChanged, which requests the permission.
                override fun onPageSelected(position: Int) {
                    viewModel.onPageChanged(position)
                    binding.applyDynamicStyles(
                        requireContext(),
                        position == ViewPagerPosition.Camera.index
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * The adapter's prepared callback sends the Camera index through the view model. This starts
     * the first permission request without needing a page change.
     */
    private fun initViewPagerAdapter() {
        binding.viewPager.adapter = ImageDocAdapter(
            childFragmentManager,
            onAdapterPrepared = {
                viewModel.onPageChanged(ViewPagerPosition.Camera.index)
            }
        )
    }

    /**
     * Any position other than the Camera or Gallery index is ignored. Each selection starts a new
     * permission request, so the result callback runs again every time the page is selected.
     */
    private fun onPageChanged(position: Int) {
        when (position) {
            ViewPagerPosition.Camera.index -> {
                cameraPermissionRequest.launch(Manifest.permission.CAMERA)
            }
            ViewPagerPosition.Gallery.index -> {
                externalStoragePermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set before initAdapter runs, so that setupWithViewPager builds the tabs
        // from a pager that already has an adapter.
        initViewPagerAdapter()
        initAdapter()
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        // A bundle without an ImageDoc is ignored. The pager pages live in childFragmentManager,
        // so their results arrive there.
        childFragmentManager.setFragmentResultListener(KEY_RETURN_RESULTS, this) { _, bundle ->
            val result = bundle.getParcelable<ImageDoc>(KEY_RETURN_RESULTS_VALUE) ?: return@setFragmentResultListener
            viewModel.onImageSelected(result)
        }


        // filterNotNull skips values while the view model has not yet posted a counter state.
        // flowWithLifecycle stops updates to the views while the lifecycle is below STARTED.
        viewModel.counterPhotoFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.tvLabelSide.visible(state.isVisibleInfoLabel)
                binding.tvLabelSide.text = state.textLabel
                binding.tvCounter.seeing(state.isVisibleCounter)
                binding.tvCounter.text = state.textCounter
            }
            .launchIn(lifecycleScope)


        viewModel.viewPagerPositionFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { position ->
                onPageChanged(position)
            }
            .launchIn(lifecycleScope)

        // Images reach the parent under REQUEST_KEY_IMAGES with the key TAG_KEY_IMAGES. The result
        // is set before the back press, so it is in place by the time this screen is popped.
        viewModel.resultFlow
            .flowWithLifecycle(lifecycle)
            .onEach { images ->

                setFragmentResult(REQUEST_KEY_IMAGES, Bundle().apply {
                    putParcelable(TAG_KEY_IMAGES, images)
                })
                requireActivity().onBackPressed()

            }
            .launchIn(lifecycleScope)
    }

    // Reset to null first so collectors get the same index again.
    private fun tryLaunchCamera() {
        viewPagerFlow.value = null
        viewPagerFlow.value = ViewPagerPosition.Camera.index
    }

    private fun tryGettingListImagesFromGallery() {
        viewPagerFlow.value = null
        viewPagerFlow.value = ViewPagerPosition.Gallery.index
    }
}
