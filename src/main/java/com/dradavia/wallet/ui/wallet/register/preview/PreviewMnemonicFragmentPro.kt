/*
 * Shows the wallet's mnemonic phrase and a QR bitmap from ExportWalletVm, then lets the user
 * continue to seed confirmation. The view model preloads its cache when the fragment is created
 * and runs its lifecycle logic on each start. Observers tied to the view lifecycle push its
 * LiveData into the views. Back pops this screen, while continue pops it and then opens
 * confirmWalletSeedFragment.
 */
package com.dradavia.wallet.ui.wallet.register.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentPreviewCheckMnemonicProBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.wallet.export.ExportWalletVm

class PreviewMnemonicFragmentPro : BaseFragment<ExportWalletVm>(R.layout.fragment_preview_check_mnemonic_pro) {

    private val binding by viewBinding(FragmentPreviewCheckMnemonicProBinding::bind)

    override val vm by viewModels<ExportWalletVm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens before the view or any observer exists.
        vm.preLoadCache()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible again, so this call and the
        // analytics event can fire more than once per instance.
        vm.initLifecycleDependencyLogic()
        trackAnalyticsEvent(ProfileEvents.MNEMONIC_SCREEN_OPENED.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    private fun closeScreenWithResult() {
        findNavController().apply {
            // Popping this screen first means back from the confirmation screen does not return
            // here.
            navigateUp()
            navigate(
                R.id.confirmWalletSeedFragment
            )
        }
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner so a recreated view gets new observers and the old binding
        // is not updated.
        vm.qrCodeLiveData.observe(viewLifecycleOwner) { bitmap ->
            binding.qrCode.setImageBitmap(bitmap)
        }
        vm.mnemonicPhraseLiveData.observe(viewLifecycleOwner) {
            binding.enterSeedView.setElementsText(it)
        }
    }

    private fun initUi() {
        // Disabled so the view only displays the phrase set by the observer and does not take
        // input.
        binding.enterSeedView.isEnabled = false
        binding.ivBackSecretPhrase.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
        binding.btnContinue.setOnClickListener {
            closeScreenWithResult()
        }
    }

}
