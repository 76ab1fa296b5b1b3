/*
 * Shows the wallet's recovery phrase as a QR image and as words in a read-only seed view. The view
 * model starts loading in onCreate, before any view exists, and asks for the loaded result in each
 * onStart. The observers are attached in onViewCreated against the view lifecycle. When loading
 * ends, they swap the progress bar for the content.
 */
package com.dradavia.wallet.ui.wallet.export

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentWalletExportBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseNavigationFragment

class ExportWalletFragment : BaseNavigationFragment(R.layout.fragment_wallet_export) {
    /**
     * The binding is built from requireView(), so it is only usable once the view exists, which is
     * why it is touched only in view setup and view-lifecycle observers.
     */
    private val binding by viewBinding(viewBinder = { FragmentWalletExportBinding.bind(requireView()) })
    override val vm: ExportWalletVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the load here, ahead of onStart, lets the keystore read and QR generation
        // overlap view inflation.
        vm.preLoadCache()
    }

    override fun onStart() {
        super.onStart()
        // This runs on each onStart, so every return to the screen requests the cached result
        // again.
        vm.initLifecycleDependencyLogic()
        trackAnalyticsEvent(ProfileEvents.MNEMONIC_SCREEN_OPENED.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    private fun initObservers() {
        vm.run {
            qrCodeLiveData.observe(viewLifecycleOwner) { binding.ivQrCode.setImageBitmap(it) }
            mnemonicPhraseLiveData.observe(viewLifecycleOwner) { binding.enterSeedView.setElementsText(it) }
            // True shows only the progress bar and false shows only the content, so the two are
            // never visible together.
            showProgressLiveData.observe(viewLifecycleOwner) {
                binding.pbExport.visible(it)
                binding.clContainerExport.visible(it.not())
            }
        }
    }

    private fun initUi() {
        enableNavigateBackButton()
        setTitleOnToolbar(R.string.lbl_export_wallet)
        addToolbarMenuItem(null) { }
        setVisibleBottomNavigationView(false)
        // Disabled so the phrase is display-only.
        binding.enterSeedView.isEnabled = false
    }
}
