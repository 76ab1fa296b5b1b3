/*
 * Shows a wallet's mnemonic as a list of words and as a QR image, with a progress indicator while
 * they are produced. The view model loads the data on each resume and publishes it through a state
 * flow and a progress flow. The fragment collects both only while its lifecycle is at least
 * started. When non-null data arrives it fills the image view and the disabled seed view. Opening
 * the screen also records an analytics event.
 */
package com.dradavia.wallet.liteui.wallet.export

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentExportWalletLiteBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExportWalletFragmentLite : BaseFragment(R.layout.fragment_export_wallet_lite) {
    private val viewModel: ExportWalletLiteVm by viewModels()
    private val viewBinding by viewBinding(FragmentExportWalletLiteBinding::bind)

    private fun handleProgress(isShow: Boolean) = with(viewBinding) {
        pbExport.visible(isShow)
    }

    private fun showData(data: ExportWalletData) = with(viewBinding) {
        ivQrCode.setImageBitmap(data.qrCode)
        enterSeedView.setElementsText(data.mnemonic)
    }

    override fun addListeners(view : View) = with(viewBinding) {
        ivBack.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * The data flow starts as null, so filterNotNull keeps showData from running before the first
     * load finishes.
     */
    override fun addObservers(view : View): Unit = with(viewModel) {
        dataFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::showData)
            .launchIn(lifecycleScope)

        progressFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::handleProgress)
            .launchIn(lifecycleScope)
    }

    /**
     * Loading here rather than once at creation repeats the keystore read and QR generation each
     * time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        enterSeedView.isEnabled = false
        super.onViewCreated(view, savedInstanceState)
        trackAnalyticsEvent(ProfileEvents.MNEMONIC_SCREEN_OPENED.value)
    }
}
