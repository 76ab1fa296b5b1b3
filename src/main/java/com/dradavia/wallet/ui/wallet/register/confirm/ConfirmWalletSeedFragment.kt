/*
 * Drives a screen where the user rebuilds a seed phrase by moving words from a flexible word
 * layout into the slots of a seed view. Taps and typed entries go to the view model, and its
 * LiveData streams send back slot text, validity marks, empty-slot numbers and changes to the word
 * layout. When confirmation succeeds, the screen shows a success label, navigates up and invokes
 * MnemonicDetectorPro's result callback. A pin-check process for mnemonic confirmation is started
 * on resume, and all such processes are finished on detach.
 */
package com.dradavia.wallet.ui.wallet.register.confirm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentConfirmWalletSeedBinding
import com.dradavia.wallet.model.helper.view.visibleDelayed
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.pin.check.controller.ExcludeCheckPinProcessType
import com.dradavia.wallet.ui.pin.check.controller.finishAll
import com.dradavia.wallet.ui.pin.check.controller.getProcess

class ConfirmWalletSeedFragment :
    BaseNavigationFragment(
        R.layout.fragment_confirm_wallet_seed
    ) {

    private val binding by viewBinding(FragmentConfirmWalletSeedBinding::bind)
    override val vm by viewModels<ConfirmWalletSeedVm>()

    /**
     * Hides the button while the success label is revealed. After the delay it shows the button
     * again, pops this screen and then calls the optional onResult callback, which is skipped when
     * null.
     */
    private fun closeScreenWithResult() {
        binding.btnRestoreWallet.visibility = View.INVISIBLE
        binding.tvSuccessConfirmationLabel.visibleDelayed {
            binding.btnRestoreWallet.visibility = View.VISIBLE
            findNavController().navigateUp()
            MnemonicDetectorPro.onResult?.invoke()
        }
    }

    private fun initListeners() {
        binding.btnRestoreWallet.setOnClickListener {
            vm.onClickConfirm(binding.enterSeedView.getElementsText())
        }
        binding.enterSeedView.onElementClicked = { word ->
            vm.onRemoveWordFromSeedView(word)
        }
        binding.enterSeedView.onElementEntered = { position, word ->
            vm.onSeedElementEntered(position, word)
        }
        // This listener does not call the view model; it only moves the picked word from the
        // layout into the first empty slot of the seed view.
        binding.fbWords.itemClickListener = { position, value ->
            binding.enterSeedView.setFirstEmptyElement(value)
            binding.fbWords.removeItemFromLayout(position)
        }
        binding.fbWords.onItemRemovedFromLayout = { position, _ ->
            vm.onItemRemovedFromFlexLayout(position)
        }
        binding.fbWords.onItemAddedToLayout = { position, _ ->
            vm.onItemAddedToFlexLayout(position)
        }
    }

    private fun initObservers() {
        // The emitted value is ignored, so any emission starts the success sequence.
        vm.confirmLiveData.observe(viewLifecycleOwner) { closeScreenWithResult() }
        vm.confirmButtonEnabledLiveData.observe(viewLifecycleOwner) {
            binding.btnRestoreWallet.isEnabled = it
        }
        vm.elementValidLiveData.observe(viewLifecycleOwner) {
            binding.enterSeedView.setElementValid(it.first, it.second)
        }
        // The observed list replaces the text of all slots at once.
        vm.randomizedWordsLiveData.observe(viewLifecycleOwner) { randomizedWords ->
            binding.enterSeedView.setElementsText(randomizedWords)
        }
        vm.wordsToPasteLiveData.observe(viewLifecycleOwner) {
            // The layout is invalidated before the full word list is set, while the add and remove
            // streams below change it one word at a time.
            binding.fbWords.invalidateWordsLayout()
            binding.fbWords.setItemsWords(it)
        }
        vm.addWordToPasteLiveData.observe(viewLifecycleOwner) { addedWordToLayout ->
            binding.fbWords.addItemToLayout(addedWordToLayout)
        }
        vm.wordsToRemoveLiveData.observe(viewLifecycleOwner) { wordsToRemoveFromLayout ->
            binding.fbWords.removeWordsFromLayout(wordsToRemoveFromLayout)
        }
        vm.emptySeedNumbersLiveData.observe(viewLifecycleOwner) {
            binding.enterSeedView.setEmptySeedsNumbers(it)
        }
        // The error value is ignored, and any error clears the selection of every element in the
        // seed view.
        vm.errorLiveData.observe(viewLifecycleOwner) {
            binding.enterSeedView.clearSelectedAllElements()
        }
    }

    private fun initUi() {
        enableNavigateBackButton()
        setTitleOnToolbar(R.string.lbl_restore_wallet_mnemonic)
        setVisibleBottomNavigationView(false)
        // Adds a toolbar menu item with a click handler that does nothing.
        addToolbarMenuItem(null) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again on the next onViewCreated.
        initObservers()
    }

    /**
     * Listeners are set on every resume and observers once per view; the ConfirmMnemonic
     * process is started on each resume.
     */
    override fun onResume() {
        super.onResume()
        getProcess(ExcludeCheckPinProcessType.ConfirmMnemonic).start()
        initUi()
        initListeners()
    }

    override fun onStop() {
        super.onStop()
        // Releases the screen block when the fragment stops, so a block set elsewhere does not
        // outlast the visible screen.
        setBlockScreen(false)
    }

    override fun onDetach() {
        // Finishes all pin-check processes before detaching, including the one started in
        // onResume.
        finishAll()
        super.onDetach()
    }
}
