/*
 * Start screen that offers a choice between creating fresh wallets and restoring them from a
 * scanned mnemonic. Button clicks go straight to RestoreWalletsVm, which answers with
 * RestoreWalletsViewSate events on a flow. This fragment collects that flow and either navigates
 * away or switches the buttons into a busy look. Collection runs only while the lifecycle is at
 * least started, so events sent while the screen is stopped wait in the view model's buffer.
 */
package com.dradavia.wallet.liteui.restore

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentRestoreWalletsLiteBinding
import com.dradavia.wallet.liteui.restore.viewstate.RestoreWalletsViewSate
import com.dradavia.wallet.liteui.scaner.ScanLiteFragment
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.scaner.ScanScreenGoal
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RestoreWalletsFragment :
    BaseFragment(R.layout.fragment_restore_wallets_lite) {

    private val viewModel by viewModels<RestoreWalletsVm>()
    private val viewBinding by viewBinding(FragmentRestoreWalletsLiteBinding::bind)

    override fun addListeners(view: View) {
        viewBinding.btnCreateNewWallets.setOnClickListener {
            viewModel.onCreateNewWalletsClicked()
        }

        viewBinding.btnRestoreMyWallets.setOnClickListener {
            viewModel.onRestoreWalletsClicked()
        }
    }

    /**
     * flowWithLifecycle stops collecting below STARTED and resumes when the screen is started
     * again. The source is a channel, so each event is handled once and never replayed.
     */
    override fun addObservers(view: View) {
        viewModel.walletsActionStateFlow.flowWithLifecycle(lifecycle)
            .onEach(::openNextScreen).launchIn(lifecycleScope)
    }

    /**
     * Each event maps to one action: the two navigation states leave the screen, and the two
     * progress states lock or unlock both buttons together.
     */
    private fun openNextScreen(restoreWalletsViewState: RestoreWalletsViewSate) {
        when (restoreWalletsViewState) {
            RestoreWalletsViewSate.CREATE_NEW_WALLETS -> findNavController().navigate(
                R.id.action_restoreWalletFragment_to_dashboardFragmentLite
            )

            // Opens the scanner with the RestoreMnemonic goal, passed as navigation arguments
            // built by ScanLiteFragment.args.
            RestoreWalletsViewSate.RESTORE_WALLETS -> {
                findNavController().navigate(
                    R.id.restoreWalletQrFragmentLite,
                    ScanLiteFragment.args(ScanScreenGoal.RestoreMnemonic)
                )
            }

            RestoreWalletsViewSate.CREATING_PROGRESS_SHOW -> {
                viewBinding.btnCreateNewWallets.isEnabled = false
                // Scaling the label to zero width hides its text without changing the button's
                // size; the value 1f in the hide branch restores the text.
                viewBinding.btnCreateNewWallets.setTextScaleX(0f)
                viewBinding.btnRestoreMyWallets.isEnabled = false
                viewBinding.progress.visible(true)
            }

            RestoreWalletsViewSate.CREATING_PROGRESS_HIDE -> {
                viewBinding.btnCreateNewWallets.isEnabled = true
                viewBinding.btnCreateNewWallets.setTextScaleX(1f)
                viewBinding.btnRestoreMyWallets.isEnabled = true
                viewBinding.progress.visible(false)
            }
        }
    }
}
