/*
 * Drives the document verification screen: it renders each non-null state from
 * VerificationViewModel through setState and turns the view model's events into navigation. Camera
 * events open the document image screen and error events open the error sheet. The upload button
 * opens VerificationBottomSheet. Results from that sheet, the image screen and the error dialog
 * come back through fragment-result listeners keyed by strings, and each one is passed on to the
 * view model. All collection is tied to the view lifecycle, so it stops while the view is below
 * STARTED and is cancelled when the view is destroyed.
 */
package com.dradavia.wallet.liteui.verification

import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentVerificationBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorVerificationDialog
import com.dradavia.wallet.liteui.dialog.verification.VerificationBottomSheet
import com.dradavia.wallet.liteui.dialog.verification.VerificationBottomSheetResult
import com.dradavia.wallet.liteui.verification.image.DocImageFragment
import com.dradavia.wallet.liteui.verification.image.DocImageViewModel
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VerificationFragment :
    BaseFragment(R.layout.fragment_verification) {

    private val binding by viewBinding(FragmentVerificationBinding::bind)
    private val viewModel by viewModels<VerificationViewModel>()

    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.apply {
            ivBack.setOnClickListener {
                // Leaves back handling to the activity, so any back-press logic it has also runs
                // for this button.
                requireActivity().onBackPressed()
            }
            btnUpload.setOnClickListener {
                // The sheet is shown on parentFragmentManager, which is also the manager the
                // androidx setFragmentResultListener extension below registers on.
                VerificationBottomSheet()
                    .show(parentFragmentManager, "")

            }
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)
        // Null states are dropped, so the layout keeps its XML defaults until the view model emits
        // its first real state.
        viewModel.stateFlow
            .filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.setState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.openErrorDialogEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::showErrorDialog)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.openCameraEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Each camera event value becomes the image screen's arguments, so every emission
                // starts one navigation.
                val args = DocImageFragment.args(it)
                findNavController().navigate(R.id.fragmentDocImage, args)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // A later registration under the same key replaces this one, so re-creating the view does
        // not stack listeners.
        setFragmentResultListener(REQUEST_KEY_RESULT_TYPE_AND_COUNTRY) { key, bundle ->
            if (key != REQUEST_KEY_RESULT_TYPE_AND_COUNTRY) return@setFragmentResultListener
            // A bundle without a VerificationBottomSheetResult under "KEY_RESULT" is ignored
            // without any error.
            val result = bundle.getParcelable<VerificationBottomSheetResult>(
                "KEY_RESULT"
            ) ?: return@setFragmentResultListener
            viewModel.setOnDocTypeResult(result)
        }
        setFragmentResultListener("REQUEST_KEY_IMAGES") { key, bundle ->
            if (key != "REQUEST_KEY_IMAGES") return@setFragmentResultListener
            // These keys must match the ones the image screen uses to post its result; a mismatch
            // means the result is silently dropped.
            val imageDocsResult = bundle.getParcelable<DocImageViewModel.ImageDocsResult>(
                "TAG_KEY_IMAGES"
            ) ?: return@setFragmentResultListener
            viewModel.setOnImageResult(imageDocsResult)

        }
        setFragmentResultListener("TAG_ERROR_FRAGMENT_RESULT") { key, _ ->
            if (key != "TAG_ERROR_FRAGMENT_RESULT") return@setFragmentResultListener
            // The bundle is ignored; the key alone signals that the user asked to retry.
            viewModel.onClickTryAgain()
        }
    }

    private fun showErrorDialog(value: String) {
        // The error text is passed in the dialog's arguments to the bottomSheetErrorVerification
        // destination.
        navigateSingleDialog(
            R.id.bottomSheetErrorVerification,
            ErrorVerificationDialog.args(value)
        )
    }

    companion object {
        /**
         * This is public so the bottom sheet side can post its result under the same key.
         */
        const val REQUEST_KEY_RESULT_TYPE_AND_COUNTRY =
            "REQUEST_KEY_RESULT_TYPE_AND_COUNTRY"
    }
}
