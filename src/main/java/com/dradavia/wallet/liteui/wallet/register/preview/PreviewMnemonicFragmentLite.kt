/*
 * Shows a wallet's mnemonic words and QR code, read from ExportWalletLiteVm, and moves on to the
 * confirmation screen. onViewCreated starts the view model and logs that the screen opened. The
 * observer fills the views from dataFlow, and the back icon and the continue button handle
 * navigation.
 */
package com.dradavia.wallet.liteui.wallet.register.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentConfirmMnemonicLiteBinding
import com.dradavia.wallet.liteui.wallet.export.ExportWalletLiteVm
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the secret phrase and its QR before the user confirms the words in order.
 */
class PreviewMnemonicFragmentLite : BaseFragment(R.layout.fragment_confirm_mnemonic_lite) {

    private val viewModel: ExportWalletLiteVm by viewModels()
    private val binding by viewBinding(FragmentConfirmMnemonicLiteBinding::bind)

    override fun addListeners(view: View) = with(binding) {
        ivBack.setOnDelegateClickListener { findNavController().navigateUp() }
        buttonContinue.setOnClickListener {
            // Pops the preview first, so back from the confirmation skips it.
            findNavController().apply {
                navigateUp()
                navigate(R.id.confirmWalletSeedFragmentLite)
            }
        }
    }

    override fun addObservers(view: View) {
        // Collects only while the lifecycle is at least started, and skips null values, so the
        // views are filled only once data exists.
        viewModel.dataFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.ivQrCode.setImageBitmap(it.qrCode)
                binding.enterSeedView.setElementsText(it.mnemonic)
            }
            .launchIn(lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disabled so the shown words cannot be edited on this screen.
        binding.enterSeedView.isEnabled = false
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this screen asks the view model again.
        viewModel.init()
        trackAnalyticsEvent(ProfileEvents.MNEMONIC_SCREEN_OPENED.value)
    }
}
