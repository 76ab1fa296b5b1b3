/*
 * Runs the seed-confirmation screen, where the user rebuilds a mnemonic by moving words from the
 * fbWords pool into the enterSeedView slots. User actions go to vm, and vm's flows drive both
 * views, the confirm button and error dialogs. The two views stay in step through callbacks: a
 * tapped pool word fills a slot and leaves the pool, and the pool's removal callback then tells
 * vm. After a successful confirm, the screen shows a success label, navigates up and invokes
 * MnemonicDetectorLite.onResult.
 */
package com.dradavia.wallet.liteui.wallet.register.confirm.confirm

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentConfirmWalletSeedLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visibleDelayed
import com.dradavia.wallet.model.mnemonic.MnemonicDetectorLite
import com.dradavia.wallet.ui.pin.check.controller.ExcludeCheckPinProcessType
import com.dradavia.wallet.ui.pin.check.controller.finishAll
import com.dradavia.wallet.ui.pin.check.controller.getProcess
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConfirmWalletSeedFragmentLite : BaseFragment(R.layout.fragment_confirm_wallet_seed_lite) {

    private val vm by viewModels<ConfirmWalletSeedVmLite>()
    private val binding: FragmentConfirmWalletSeedLiteBinding by viewBinding(FragmentConfirmWalletSeedLiteBinding::bind)

    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.apply {
            btnRestoreWallet.setOnClickListener {
                // Sends the current text of every slot at tap time; vm answers through
                // confirmEvent on success or errorEvent otherwise.
                vm.onClickConfirm(
                    binding.enterSeedView.getElementsText()
                )
            }

            enterSeedView.onElementClicked = {
                vm.onRemoveWordFromSeedView(it)
            }
            enterSeedView.onElementEntered = { index, str ->
                vm.onSeedElementEntered(index, str)
            }

            // Fills the slot before removing the word from the pool. vm is told of the move only
            // through onItemRemovedFromLayout, not from this listener.
            fbWords.itemClickListener = { position, text ->
                enterSeedView.setFirstEmptyElement(text)
                fbWords.removeItemFromLayout(position)
            }

            fbWords.onItemRemovedFromLayout = { position, _ ->
                vm.onItemRemovedFromFlexLayout(position)
            }
            fbWords.onItemAddedToLayout = { position, _ ->
                vm.onItemAddedToFlexLayout(position)
            }

            backNavigationButton.setOnDelegateClickListener {
                findNavController().navigateUp()
            }
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)
        // flowWithLifecycle suspends collection while the fragment is below STARTED and resumes it
        // afterwards, so stopped views are never touched.
        vm.confirmEvent.flowWithLifecycle(lifecycle).onEach {
            closeScreenWithResult()
        }.launchIn(lifecycleScope)

        vm.confirmButtonEnabled.flowWithLifecycle(lifecycle).onEach {
            binding.btnRestoreWallet.isEnabled = it
        }.launchIn(lifecycleScope)

        // Each pair holds a slot index and its validity flag, applied to that slot.
        vm.elementValidEvent.flowWithLifecycle(lifecycle).onEach {
            binding.enterSeedView.setElementValid(it.first, it.second)
        }.launchIn(lifecycleScope)

        // filterNotNull drops null emissions, so the slots are only rewritten once vm has a word
        // list.
        vm.randomizedWordsFlow.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            binding.enterSeedView.setElementsText(it)
        }.launchIn(lifecycleScope)

        vm.wordsToPasteFlow.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.fbWords.apply {
                    // Invalidates the pool before loading the new list, so each emission rebuilds
                    // the pool from that list.
                    invalidateWordsLayout()
                    setItemsWords(it)
                }
            }
            .launchIn(lifecycleScope)

        vm.addWordToPasteFlow
            .flowWithLifecycle(lifecycle)
            .onEach { position ->
                binding.fbWords.addItemToLayout(position)
            }
            .launchIn(lifecycleScope)

        vm.wordsToRemove.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.fbWords.removeWordsFromLayout(it)
            }
            .launchIn(lifecycleScope)

        vm.emptySeedNumbers.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.enterSeedView.setEmptySeedsNumbers(it)
            }
            .launchIn(lifecycleScope)

        vm.errorEvent.flowWithLifecycle(lifecycle)
            .onEach {
                // Clears any slot selection before the error dialog opens.
                binding.enterSeedView.clearSelectedAllElements()
                openErrorDialog(
                    ErrorBottomSheetDialog.BundleData(
                        getString(com.dradavia.wallet.R.string.lbl_error), it
                    )
                )
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Starts the ConfirmMnemonic pin-check process on every resume; onDetach ends it with
        // finishAll.
        getProcess(ExcludeCheckPinProcessType.ConfirmMnemonic).start()
    }

    override fun onDetach() {
        finishAll()
        super.onDetach()
    }

    private fun closeScreenWithResult() {
        with(binding) {
            // Hides the confirm button while the success label shows, so it cannot be tapped
            // again. It is only made visible again just before navigating up.
            btnRestoreWallet.isInvisible = true
            tvSuccessRestoreLabel.visibleDelayed {
                btnRestoreWallet.isVisible = true
                findNavController().navigateUp()
                // The safe call makes this a no-op when no callback is registered. It runs after
                // navigateUp has been requested.
                MnemonicDetectorLite.onResult?.invoke()
            }
        }
    }
}
