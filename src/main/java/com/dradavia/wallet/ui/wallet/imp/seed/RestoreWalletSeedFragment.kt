/*
 * Lets the user restore a wallet from mnemonic words. Word edits, focus changes and restore clicks
 * from the seed entry view go to the view model, and its LiveData outputs drive button enablement,
 * per-word validity marks, progress and screen blocking, keyboard hiding, dialogs and navigation.
 * Observers are registered once per view in onViewCreated, while toolbar setup and listeners are
 * applied again on every onResume. A successful restore and a result from the incorrect-mnemonic
 * dialog both lead to the start screen.
 */
package com.dradavia.wallet.ui.wallet.imp.seed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentRestoreWalletSeedBinding
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.setKeyboardVisibilityListener
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseNavigationFragment

class RestoreWalletSeedFragment : BaseNavigationFragment(R.layout.fragment_restore_wallet_seed) {

    override val vm: RestoreWalletSeedVm by viewModels()
    private val binding by viewBinding(FragmentRestoreWalletSeedBinding::bind)

    private fun initUi() {
        enableNavigateBackButton()
        setTitleOnToolbar(R.string.lbl_restore_wallets)
        setVisibleBottomNavigationView(false)
        addToolbarMenuItem(null) {}
    }

    private fun initObservers() {
        with(vm) {
            // This observer is bound to the fragment's own lifecycle, while the others use
            // viewLifecycleOwner.
            restoreLiveData.observe(this@RestoreWalletSeedFragment) { openDashboard() }
            restoreButtonEnabledLiveData.observe(viewLifecycleOwner) { binding.btnRestoreWallet.isEnabled = it }
            elementValidLiveData.observe(viewLifecycleOwner) {
                binding.enterSeedView.changeElementValid(it.first, it.second)
            }
            hideKeyboardLiveData.observe(viewLifecycleOwner) { hideKeyboard(this@RestoreWalletSeedFragment) }
            showMnemonicNotExistOnRemoteLiveData.observe(viewLifecycleOwner) {
                onShowMnemonicNotExistsOnRemoteDialog()
            }
            // While a remote check runs, the progress indicator replaces the restore button, and
            // an overlay plus setBlockScreen stop further input.
            showProgressLiveData.observe(viewLifecycleOwner) {
                with(binding) {
                    liquidProgressWalletSeed.visible(it)
                    btnRestoreWallet.visible(!it)
                    vWalletSeedBlockScreen.visible(it)
                }
                setBlockScreen(it)
            }
        }
    }

    private fun initListeners() {
        binding.btnRestoreWallet.setOnClickListener {
            vm.onClickRestore(binding.enterSeedView.elementsText)
        }

        // The whole current word list is sent with each change so the view model can re-check the
        // full phrase and enable or disable the restore button.
        binding.enterSeedView.onElementTextChanged = { word, id ->
            vm.onElementTextChanged(
                word,
                id,
                binding.enterSeedView.elementsText
            )
        }

        binding.enterSeedView.onElementFocusChanged = { word, id ->
            vm.onElementFocusChanged(word, id)
        }

        // The dialog result value is ignored; any result navigates to the start screen.
        observeDialogResult<Boolean>(
            R.id.restoreWalletSeedFragment,
            "INCORRECT_MNEMONIC_MANUAL_GO_BACK_RESULT"
        ) { openDashboard() }

        // Whenever the keyboard closes, the focus of every word field is invalidated.
        binding.rlContentView.setKeyboardVisibilityListener { isKeyboardShow ->
            if(!isKeyboardShow) binding.enterSeedView.invalidateFocusForEachElement()
        }
    }

    private fun onShowMnemonicNotExistsOnRemoteDialog() {
        navigateSingleDialog(R.id.incorrectMnemonicManualDialog)
    }

    private fun openDashboard() {
        findNavController().navigate(R.id.action_restoreWalletSeedFragment_to_startFragment)
    }

    /**
     * The keyboard is hidden whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    /**
     * Listener properties are reassigned here on every resume; each assignment replaces the
     * previous listener.
     */
    override fun onResume() {
        super.onResume()
        initUi()
        initListeners()
    }

    /**
     * Clears the blocking in case the screen stops while a remote check is still showing progress.
     */
    override fun onStop() {
        super.onStop()
        setBlockScreen(false)
    }

}
