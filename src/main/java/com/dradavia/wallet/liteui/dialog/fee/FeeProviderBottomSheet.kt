/*
 * Shows a bottom sheet listing fee providers: the companion creates the fragment, puts the given
 * PredefinedData into its arguments under "KEY_QUOTE" and shows it. In the overridden hooks, the
 * close button dismisses the sheet, and the fragment-scoped FeeProviderViewModel's itemsFlow
 * supplies the rows for FeeProviderBottomSheetAdapter.
 */
package com.dradavia.wallet.liteui.dialog.fee

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BottomSheetFeeProviderBinding
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.dradavia.wallet.ui.dialog.fee.provider.FeeProviderItem
import com.dradavia.wallet.ui.dialog.fee.provider.FeeProviderViewModel
import com.dradavia.wallet.ui.dialog.fee.provider.PredefinedData
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class FeeProviderBottomSheet : BaseBottomSheetDialog(R.layout.bottom_sheet_fee_provider) {

    companion object {
        private fun getInstance() = FeeProviderBottomSheet()

        private fun internalShow(fragmentManager: FragmentManager, data: PredefinedData) {
            val dialogFragment = getInstance()
            dialogFragment.arguments = Bundle().apply {
                // The data travels in the fragment arguments, so it is kept when the
                // FragmentManager recreates the fragment.
                putParcelable("KEY_QUOTE", data)
            }
            // With an empty tag, this sheet can't be told apart from others by findFragmentByTag.
            dialogFragment.show(fragmentManager, "")
        }

        fun showDetailsFeeDialog(
            fragmentManager: FragmentManager,
            data: PredefinedData
        ) = internalShow(fragmentManager, data)
    }

    private val viewBinding: BottomSheetFeeProviderBinding by viewBinding(BottomSheetFeeProviderBinding::bind)

    private val viewModel: FeeProviderViewModel by viewModels()

    override fun addListeners() {
        super.addListeners()
        with(viewBinding) {
            close.setOnClickListener { dismiss() }
        }
    }

    override fun addObservers() {
        super.addObservers()
        // flowWithLifecycle follows the fragment's lifecycle and by default collects only while it
        // is at least STARTED, restarting when it returns there.
        viewModel.itemsFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                // Only the first non-null list creates the adapter, and later emissions leave the
                // existing adapter untouched.
                if (viewBinding.rvList.adapter == null)
                    viewBinding.rvList.adapter = FeeProviderBottomSheetAdapter(it)
            }
            .launchIn(lifecycleScope)
    }
}
