/*
 * Shows a dialog with no title bar that lists the fee rows of one quote. A caller passes
 * PredefinedData to showDetailsFeeDialog, which stores it in the fragment arguments under
 * KEY_QUOTE. The view model reads it back from its SavedStateHandle, builds the rows and publishes
 * them in itemsFlow. Once the view exists, the dialog collects each non-null list and hands it to
 * one RecyclerView adapter, and the close button dismisses the dialog.
 */
package com.dradavia.wallet.ui.dialog.fee.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogFeeProviderBinding
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeeProviderDialog : BaseDialogFragment() {
    companion object {
        /**
         * FeeProviderViewModel reads its argument with this key, so both sides must use the same
         * constant.
         */
        const val KEY_QUOTE = "KEY_QUOTE"

        private fun getInstance(): FeeProviderDialog {
            return FeeProviderDialog()
        }

        private fun internalShow(
            fragmentManager: FragmentManager, data: PredefinedData
        ) {
            val instance = getInstance()
            val bundle = Bundle()
            bundle.putParcelable(KEY_QUOTE, data)
            instance.arguments = bundle
            instance.show(fragmentManager, "")
        }

        fun showDetailsFeeDialog(
            fragmentManager: FragmentManager, data: PredefinedData
        ) = internalShow(fragmentManager, data)
    }

    private val viewModel: FeeProviderViewModel by viewModels()
    private val viewBinding: DialogFeeProviderBinding by viewBinding(DialogFeeProviderBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fee_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null is the view model's starting and reset value, so it is filtered out;
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there.
        viewModel.itemsFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { applyAdapter(it) }
            .launchIn(lifecycleScope)

        viewBinding.close.setOnClickListener { dismiss() }
    }

    private fun applyAdapter(list: List<FeeProviderItem>) {
        // The adapter is created only for the first list and then reused, so later lists go
        // through submitList instead of replacing the adapter.
        if (viewBinding.rvList.adapter == null) viewBinding.rvList.adapter = FeeProviderItemsAdapter()
        (viewBinding.rvList.adapter as? FeeProviderItemsAdapter)?.submitList(list)
    }
}
