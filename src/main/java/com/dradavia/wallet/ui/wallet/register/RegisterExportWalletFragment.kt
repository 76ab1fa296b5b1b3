/*
 * Displays the wallet's recovery phrase, both as separate words and as a QR code, then leads on to
 * the seed confirmation screen. Loading starts in onCreate through the view model's preload, the
 * result is requested in onStart, and onViewCreated wires up the observers that render it.
 */
package com.dradavia.wallet.ui.wallet.register

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentRegisterExportWalletBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseNavigationFragment

class RegisterExportWalletFragment: BaseNavigationFragment(R.layout.fragment_register_export_wallet) {

    private val binding by viewBinding(FragmentRegisterExportWalletBinding::bind)

    override val vm: RegisterExportWalletVm by viewModels()

    private fun initListeners() {
        // Records the backup as completed before leaving for the confirmation screen.
        binding.btnContinue.setOnClickListener {
            vm.onBackupDone()
            openNextScreen()
        }
        // Back press closes the whole activity instead of returning to an earlier screen. The
        // callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { requireActivity().finish() }
            }
        )
    }

    private fun initObservers() {
        vm.qrCodeLiveData.observe(viewLifecycleOwner) { bitmap ->
            binding.ivQrCode.setImageBitmap(bitmap)
        }
        vm.mnemonicPhraseLiveData.observe(viewLifecycleOwner) { mnemonic ->
            binding.apply { enterSeedView.setElementsText(mnemonic) }
        }
        // True shows the progress bar and hides the export content, and false does the reverse.
        vm.showProgressLiveData.observe(viewLifecycleOwner) { isVisible ->
            binding.apply {
                pbExport.visible(isVisible)
                clContainerExport.visible(!isVisible)
            }
        }
    }

    private fun initUi() {
        binding.apply {
            disableNavigateButton()
            setTitleOnToolbar(R.string.lbl_restore_wallet_mnemonic)
            addToolbarMenuItem(null) {}
            setVisibleBottomNavigationView(isVisible = false)
            // The seed view only displays the phrase here, so input is turned off.
            enterSeedView.isEnabled = false
        }
    }

    private fun openNextScreen() {
        findNavController().navigate(R.id.confirmWalletSeedFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.preLoadCache()
    }

    /**
     * Runs on every start, so coming back to the screen requests the loaded result again.
     */
    override fun onStart() {
        super.onStart()
        vm.initLifecycleDependencyLogic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
        initListeners()
    }
}
