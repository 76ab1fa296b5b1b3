/*
 * Shows a searchable list of currencies to send and returns the user's pick to the caller. The
 * dialog inflates its layout, binds its views, then subscribes to view-model flows. The list flow
 * fills a lazily created adapter, and the shimmer flow swaps the loading placeholder for the list.
 * Search text goes to the view model, whose callback toggles the empty-search layout. The close
 * flow posts the chosen item as a fragment result before dismissing. bind must run before
 * addObservers, because the observers touch lateinit views.
 */
package com.dradavia.wallet.ui.dialog.exchange.send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SendExchangeDialog : BaseDialogFragment() {

    private lateinit var ivCloseDialogSelectCurrency: View
    lateinit var layoutSelectCurrencyEmptySearch: View
    private lateinit var etSearchCurrency: EditText
    private lateinit var rvExchangeCurrenciesList: RecyclerView
    private lateinit var shimmerExchangeSendSelectCurrencySend: View
    private val vm: SendExchangeDialogVm by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_send_exchange, container, false)
        bind(view)
        addObservers()
        return view
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the fragment is at least STARTED, and it restarts
        // collection each time the fragment comes back to that state.
        vm.sourceList
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { updateList(it) }
            .launchIn(lifecycleScope)

        etSearchCurrency.textChanged { text ->
            vm.onTextChanged(text) { isResultEmpty -> layoutSelectCurrencyEmptySearch.visible(isResultEmpty) }
        }

        vm.shimmer
            .flowWithLifecycle(lifecycle)
            .onEach { dismissShimmer() }
            .launchIn(lifecycleScope)


        vm.closeWithResult
            .flowWithLifecycle(lifecycle)
            .onEach { item ->
                requireActivity().supportFragmentManager.setFragmentResult(
                    TAG_SEND_RESULT,
                    Bundle().apply { putParcelable(TAG_SEND_RESULT, item.toCryptoCurrency()) }
                )
                dismiss()
            }
            .launchIn(lifecycleScope)

        ivCloseDialogSelectCurrency.setOnClickListener { dismiss() }

    }

    private fun bind(view: View) {
        etSearchCurrency = view.findViewById(R.id.etSearchCurrency)
        ivCloseDialogSelectCurrency = view.findViewById(R.id.ivCloseDialogSelectCurrency)
        layoutSelectCurrencyEmptySearch =
            view.findViewById(R.id.layoutSelectCurrencyEmptySearch)
        rvExchangeCurrenciesList = view.findViewById(R.id.rvExchangeCurrenciesList)
        shimmerExchangeSendSelectCurrencySend =
            view.findViewById(R.id.shimmerExchangeSendSelectCurrencySend)
    }

    private fun dismissShimmer() {
        shimmerExchangeSendSelectCurrencySend.visibility = View.GONE
        rvExchangeCurrenciesList.visibility = View.VISIBLE
    }

    private fun updateList(source: List<SendExchangeItemUi>) {
        // The adapter is created only on the first emission; later lists reuse the same instance
        // through submitList.
        if (rvExchangeCurrenciesList.adapter == null) {
            rvExchangeCurrenciesList.adapter =
                ExchangeSendAdapter { itemSelected -> vm.onClickItem(itemSelected) }
        }
        (rvExchangeCurrenciesList.adapter as ExchangeSendAdapter).submitList(source)

    }

    companion object {
        const val TAG_SEND_RESULT = "TAG_SEND_RESULT"
        const val TAG_SEND_RESULT_ARGS = "TAG_SEND_RESULT_ARGS"

        fun bundle(data: ExchangeSendBundle) = Bundle().apply {
            // putSerializable requires ExchangeSendBundle to be Serializable; it is stored under a
            // key different from the result key.
            putSerializable(TAG_SEND_RESULT_ARGS, data)
        }
    }

}
