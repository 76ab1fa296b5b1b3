/*
 * Shows the payment providers handed over in the fragment arguments as a list, and returns the one
 * the user taps. The caller builds the arguments with getSelectProviderBundle. The view model
 * reads them back from its SavedStateHandle under the same key and publishes ready-made list
 * items. The dialog collects those items into the RecyclerView. A tap sends the item under
 * SELECT_PROVIDER_RESULT, logs an analytics event and closes the dialog.
 */
package com.dradavia.wallet.ui.dialog.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.dialog.providers.adapter.ProviderItemUi
import com.dradavia.wallet.ui.dialog.providers.adapter.SelectProviderAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectProviderDialog: BaseDialogFragment() {
    private val vm by viewModels<SelectProviderVm>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var ivClose: ImageView

    private fun initListeners() {
        ivClose.setOnClickListener { dismiss() }
    }

    private fun initObservers() {
        // The view model starts with null, so nothing is drawn until the list is built.
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and restarts
        // collection after the dialog comes back.
        vm.providers.filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { providerItems -> updateProvidersList(providerItems) }
            .launchIn(lifecycleScope)
    }

    private fun initUi(rootView: View) {
        recyclerView = rootView.findViewById(R.id.rvSelectProviderList)
        ivClose = rootView.findViewById(R.id.ivCloseDialogSelectProviders)
    }

    private fun updateProvidersList(providers: List<ProviderItemUi>) {
        // The adapter is created only on the first emission. Later emissions reuse it and just
        // call submitList.
        if (recyclerView.adapter == null) recyclerView.adapter = SelectProviderAdapter {
            sendFragmentResult(SELECT_PROVIDER_RESULT, it)
            trackAnalyticsEvent(BuyCryptoProAssetsEvents.CHANGE_PAYMENT_PROVIDER.value)
            dismiss()
        }
        (recyclerView.adapter as? SelectProviderAdapter)?.submitList(providers)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_provider, container, false)

        // initUi has to run first because the listener and the adapter use lateinit views that it
        // assigns.
        initUi(view)
        initListeners()
        initObservers()

        return view
    }

    companion object {
        /**
         * The key must match the one SelectProviderVm reads, and exactly one provider should have
         * status Selected.
         */
        fun getSelectProviderBundle(providers: List<Provider>): Bundle =
            bundleOf(PROVIDERS_LIST_BUNDLE_KEY to providers)

        const val PROVIDERS_LIST_BUNDLE_KEY = "PROVIDERS_LIST"
        const val SELECT_PROVIDER_RESULT = "SELECT_PROVIDER_RESULT"
    }
}
