/*
 * Screen offering two ways to get a wallet: generating new default wallets through the view model,
 * or opening the scanner to restore from a mnemonic. Single-use events from the view model drive
 * the UI. The progress event swaps the buttons for a loading overlay and blocks the hosting
 * activity's screen, and the close event navigates to the start screen. A back callback that is
 * always enabled swallows back presses while the fragment's lifecycle is active.
 */
package com.dradavia.wallet.ui.wallet.choose_variant

import android.util.Log

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentVariantGetWalletBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.scaner.ScanFragment
import com.dradavia.wallet.ui.scaner.ScanScreenGoal

class VariantGetWalletFragment :
    BaseFragment<VariantGetWalletVm>(R.layout.fragment_variant_get_wallet) {

    override val vm: VariantGetWalletVm by viewModels()
    private val binding: FragmentVariantGetWalletBinding by viewBinding(FragmentVariantGetWalletBinding::bind)

    private fun initObservers() {

        vm.closeScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_variantGetWalletFragment_to_startFragment)
        }

        // The value is used directly as the enabled state, so the view model posts false to
        // disable the button and true to re-enable it.
        vm.disableStartWithNewButtonLiveData.observe(viewLifecycleOwner) { isEnable ->
            binding.btnGenerateNew.isEnabled = isEnable
        }

        vm.manageProgressDialogLivData.observe(viewLifecycleOwner) { isShow ->
            binding.liquidProgressOverview.visible(isShow)
            binding.vOverviewBlockScreen.visible(isShow)
            binding.btnRestore.visible(!isShow)
            binding.btnGenerateNew.visible(!isShow)
            (activity as INavigationView).setBlockScreen(isShow)
        }
    }

    private fun initUi() {


        binding.btnGenerateNew.setOnClickListener {
            vm.onClickStartWithNew()
        }


        binding.btnRestore.setOnClickListener {
            // Packs the RestoreMnemonic goal into the navigation arguments so that the scanner
            // knows what to restore.
            val bundle = ScanFragment.args(ScanScreenGoal.RestoreMnemonic)
            findNavController().navigate(
                R.id.action_variantGetWalletFragment_to_restoreWalletQrFragment,
                bundle
            )
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d("LOG_TAG", "prevent back pressed")
            }
        })
    }

    /**
     * Observers, click listeners and the back callback are all registered each time the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()

        initObservers()
        initUi()
    }
}
