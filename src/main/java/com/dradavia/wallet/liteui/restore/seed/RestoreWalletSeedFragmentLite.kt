/*
 * Runs the screen where the user types a seed phrase to restore a wallet. Typed words, focus
 * changes and the restore click go to the view model, usually with a snapshot of every element's
 * text. The view model answers through six state flows, collected while the view is at least
 * started. Each flow drives one handler: the restore button, the progress overlay, per-word
 * validity marks, the keyboard, an error dialog, or navigation to the dashboard. Listeners and
 * observers are attached in onViewCreated because both read the view binding, which needs an
 * existing view.
 */
package com.dradavia.wallet.liteui.restore.seed

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentRestoreWalletSeedFragmentLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.restore.seed.viewstate.ElementValidityState
import com.dradavia.wallet.liteui.restore.seed.viewstate.ErrorDataState
import com.dradavia.wallet.liteui.restore.seed.viewstate.KeyboardState
import com.dradavia.wallet.liteui.restore.seed.viewstate.NotificationState
import com.dradavia.wallet.liteui.restore.seed.viewstate.RestoreButtonState
import com.dradavia.wallet.liteui.restore.seed.viewstate.RestoreState
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.setKeyboardVisibilityListener
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RestoreWalletSeedFragmentLite :
    BaseFragment(R.layout.fragment_restore_wallet_seed_fragment_lite) {

    private val viewModel: RestoreWalletSeedVmLite by viewModels()
    private val viewBinding by viewBinding(FragmentRestoreWalletSeedFragmentLiteBinding::bind)

    /**
     * The layout is inflated through an inflater cloned with a ContextThemeWrapper of the activity
     * and DialogBottomSheetStyle, so its views resolve attributes from that style rather than the
     * fragment's default theme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.cloneInContext(ContextThemeWrapper(requireActivity(), R.style.DialogBottomSheetStyle))
        .inflate(R.layout.fragment_restore_wallet_seed_fragment_lite, container, false)

    /**
     * The soft keyboard is hidden on every pause so it is not left open once the fragment leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(this@RestoreWalletSeedFragmentLite)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        viewBinding.btnRestoreWallet.setOnClickListener {
            // All element texts are read at click time, so the view model receives the whole
            // phrase rather than only the last edited word.
            viewModel.onClickRestore(viewBinding.enterSeedView.getElementsText())
        }

        // Each edit forwards the changed element and its index together with a fresh snapshot of
        // all element texts.
        viewBinding.enterSeedView.onElementTextChanged = { element, index ->
            viewModel.onElementTextChanged(element, index, viewBinding.enterSeedView.getElementsText())
        }

        viewBinding.enterSeedView.onElementFocusChanged = { validationString, position ->
            viewModel.onElementFocusChanged(validationString, position)
        }

        viewBinding.btnNavigateBack.setOnDelegateClickListener {
            findNavController().navigateUp()
        }

        // The Boolean result posted under this key is ignored; any result from that dialog sends
        // the user back up the navigation stack.
        observeDialogResult<Boolean>(R.id.restoreWalletSeedFragmentLite, "incorrect_mnemonic_manual_go_back_result") {
            findNavController().navigateUp()
        }

        // Focus is re-evaluated for every element only when the keyboard becomes hidden; showing
        // it changes nothing.
        viewBinding.rlContentView.setKeyboardVisibilityListener {
            if (it.not()) {
                viewBinding.enterSeedView.invalidateFocusForEachElement()
            }
        }
    }

    private fun initObservers() {
        // The view's lifecycle and scope are used instead of the fragment's, so collectors end
        // with the view and a recreated view gets fresh ones without duplicates.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        viewModel.restoreStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                manageRestoreState(it)
            }
            .launchIn(lifecycleScope)

        viewModel.restoreButtonStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                manageRestoreButtonState(it)
            }
            .launchIn(lifecycleScope)

        viewModel.keyboardStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                manageKeyboardState(it)
            }
            .launchIn(lifecycleScope)

        viewModel.notificationStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                manageNotificationState(it)
            }
            .launchIn(lifecycleScope)

        // filterNotNull drops null values, so a null error or validity state opens nothing and
        // touches no element.
        viewModel.errorStateFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                mangeErrorState(it)
            }
            .launchIn(lifecycleScope)

        viewModel.elementValidityStateFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                manageElementValidityState(it)
            }
            .launchIn(lifecycleScope)
    }

    private fun manageElementValidityState(state: ElementValidityState) {
        // Marks only the element at state.index as valid or invalid; the other elements keep their
        // marks.
        viewBinding.enterSeedView.changeElementValid(state.isValid, state.index)
    }

    private fun manageKeyboardState(state: KeyboardState) {
        // Only HIDDEN acts; any other keyboard state is ignored.
        when (state) {
            KeyboardState.HIDDEN -> hideKeyboard(this@RestoreWalletSeedFragmentLite)
            else -> {
                // do nothing
            }
        }
    }

    private fun manageNotificationState(state: NotificationState) {
        // SHOW_PROGRESS and HIDE_PROGRESS toggle the overlay, SHOW_MNEMONIC_NOT_EXISTS_ON_REMOTE
        // opens the dialog, and any other notification is ignored.
        when (state) {
            NotificationState.SHOW_MNEMONIC_NOT_EXISTS_ON_REMOTE -> {
                showMnemonicNotExistsOnRemoteDialog()
            }
            NotificationState.SHOW_PROGRESS -> {
                manageProgressVisibility(View.VISIBLE)
            }
            NotificationState.HIDE_PROGRESS -> {
                manageProgressVisibility(View.GONE)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The value is compared only with VISIBLE and GONE. VISIBLE shows the progress and the
     * blocking view and hides the restore button; GONE does the reverse. Any other value, such as
     * View.INVISIBLE, hides all three views.
     */
    private fun manageProgressVisibility(visibility: Int) {
        viewBinding.liquidProgressWalletSeed.isVisible = visibility == View.VISIBLE
        viewBinding.btnRestoreWallet.isVisible = visibility == View.GONE
        viewBinding.vWalletSeedBlockScreen.isVisible = visibility == View.VISIBLE
    }

    private fun manageRestoreButtonState(state: RestoreButtonState) {
        when (state) {
            RestoreButtonState.ENABLED -> {
                viewBinding.btnRestoreWallet.isEnabled = true
            }

            RestoreButtonState.DISABLED -> {
                viewBinding.btnRestoreWallet.isEnabled = false
            }
        }
    }

    private fun manageRestoreState(state: RestoreState) {
        // RESTORED leaves for the dashboard; UNDEFINED, the other case, leaves the screen
        // unchanged.
        when (state) {
            RestoreState.RESTORED -> {
                openDashboard()
            }

            RestoreState.UNDEFINED -> {
                // do nothing
            }
        }
    }

    private fun mangeErrorState(state: ErrorDataState) {
        // The string resource id is tried first, and the raw message is used when stringResId is
        // null. When both are null, no dialog opens.
        state.stringResId?.let {
            val text = resources.getString(it)
            openErrorDialog(ErrorBottomSheetDialog.BundleData(message = text))
        } ?: state.message?.let { message ->
            openErrorDialog(ErrorBottomSheetDialog.BundleData(message = message))
        }
    }

    private fun openDashboard() {
        findNavController().navigate(R.id.action_restoreWalletSeedFragmentLite_to_dashboardFragmentLite)
    }

    private fun showMnemonicNotExistsOnRemoteDialog() {
        // Opens the bottom sheet for a mnemonic that the view model reports as missing on the
        // remote side.
        navigateSingleDialog(R.id.incorrectMnemonicEnterSeedBottomSheetDialog)
    }
}
