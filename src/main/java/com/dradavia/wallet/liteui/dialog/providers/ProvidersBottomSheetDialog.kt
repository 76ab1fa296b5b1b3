/*
 * Shows a bottom sheet listing payment providers taken from its arguments under PROVIDERS_LIST.
 * The view model reads that list from saved state and exposes it as a StateFlow. The dialog
 * collects the flow and hands each non-null list to the adapter. Tapping a provider sends its name
 * as a fragment result under "PROVIDER_NAME" and closes the sheet, while the close icon only
 * dismisses it.
 */
package com.dradavia.wallet.liteui.dialog.providers

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetChooseProvidersLiteBinding
import com.dradavia.wallet.liteui.dialog.providers.adapter.ProvidersAdapter
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.payment.Provider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProvidersBottomSheetDialog : ExpandableBottomSheet(R.layout.bottom_sheet_choose_providers_lite) {

    companion object {
        /**
         * The view model reads its list from saved state under this key, so callers store an
         * ArrayList of Provider under it.
         */
        const val PROVIDERS_LIST = "PROVIDERS_LIST"
    }

    private val viewModel: ProvidersBottomSheetVm by viewModels()

    private val viewBinding by viewBinding(BottomSheetChooseProvidersLiteBinding::bind)

    /**
     * Kept lazy because the click listener below is initialized later; building the adapter
     * eagerly here would capture it before it is assigned.
     */
    private val providerAdapter: ProvidersAdapter by lazy { ProvidersAdapter(providerClickListener) }

    private val providerClickListener: (String) -> Unit = {
        sendFragmentResult("PROVIDER_NAME", it)
        dismiss()
    }

    override fun addListeners() {
        viewBinding.ivClose.setOnDelegateClickListener {
            dismiss()
        }
    }

    override fun addObservers() {
        // Collection pauses below STARTED and resumes later, and because the StateFlow replays its
        // latest value, initProviders runs again on each resume.
        viewModel.initFlow
            .flowWithLifecycle(lifecycle)
            .onEach {

                initProviders(it)

            }.launchIn(lifecycleScope)
    }

    private fun initProviders(providers: List<Provider>?) {
        // A null list leaves the sheet empty.
        if (providers != null) {
            viewBinding.rvProviders.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = providerAdapter
                isNestedScrollingEnabled = true
                itemAnimator = DefaultItemAnimator().apply {
                    // Turning off change animations stops updated rows from cross-fading.
                    supportsChangeAnimations = false
                }
            }

            providerAdapter.submitList(providers)
        } else {
            return
        }
    }
}
