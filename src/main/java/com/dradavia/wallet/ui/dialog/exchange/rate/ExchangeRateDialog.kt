/*
 * Presents exchange rate choices as a dialog. Each emission of the view model's listRates flow
 * builds a fresh ExchangeRateAdapter. A tapped row's id is posted as a fragment result on the
 * activity's fragment manager, and then the dialog dismisses itself. The close icon dismisses the
 * dialog without posting any result.
 */
package com.dradavia.wallet.ui.dialog.exchange.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateItemListUi

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExchangeRateDialog : BaseDialogFragment() {

    private val vm by viewModels<ExchangeRateDialogVm>()

    private lateinit var ivCloseDialog: View
    private lateinit var rvRates: RecyclerView

    companion object {
        const val TAG_EXCHANGE_RATE_SELECT = "TAG_EXCHANGE_RATE_SELECT"
        const val TAG_EXCHANGE_RATE_ARGS = "TAG_EXCHANGE_RATE_ARGS"

        /**
         * Stores the current rate id under TAG_EXCHANGE_RATE_SELECT; nothing in this class reads
         * it back.
         */
        fun bundle(selectedRateId: Int) = Bundle().apply {
            putInt(TAG_EXCHANGE_RATE_SELECT, selectedRateId)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_exchange_rate, container, false)
        // bind must run before addListeners, because the listeners use the lateinit views, which
        // throw if read before they are assigned.
        bind(view)
        addListeners()
        addObservers()
        return view
    }

    private fun bind(rootView: View) {
        ivCloseDialog = rootView.findViewById(R.id.ivCloseDialog)
        rvRates = rootView.findViewById(R.id.rvRates)
    }

    private fun addListeners() {
        ivCloseDialog.setOnClickListener {
            dismiss()
        }
    }

    private fun updateAdapter(source: List<ExchangeRateItemListUi>) {
        // Replaces the whole adapter for every emitted list, so the RecyclerView rebinds all rows.
        rvRates.adapter = ExchangeRateAdapter(source) { exchangeRateId ->
            requireActivity().supportFragmentManager.setFragmentResult(
                TAG_EXCHANGE_RATE_ARGS,
                Bundle().apply {
                    // The same string is both the result key and the Bundle key, so a listener
                    // must read the int with TAG_EXCHANGE_RATE_ARGS.
                    putInt(TAG_EXCHANGE_RATE_ARGS, exchangeRateId)
                }
            )
            dismiss()
        }
    }

    private fun addObservers() {
        // Collects against the fragment's own lifecycle, not the view lifecycle. flowWithLifecycle
        // collects only while the fragment is at least STARTED by default, and it restarts
        // collection each time it returns to that state.
        vm.listRates
            .flowWithLifecycle(lifecycle)
            .onEach {
                updateAdapter(it)
            }.launchIn(lifecycleScope)
    }
}
