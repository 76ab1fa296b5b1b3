/*
 * A searchable currency bottom sheet whose list, empty-search state, plus-click events and
 * scroll-to-top requests all come from flows on CurrenciesBottomSheetVm. Typed search text and
 * adapter clicks go to the view model, which answers through those flows. A token picked with the
 * plus control is passed back to the previous navigation destination. Dismissing the sheet clears
 * the search text, drops the adapter and empties the token and chart caches.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetCurrenciesBinding
import com.dradavia.wallet.liteui.dialog.currencies.adapter.SelectCurrencyAdapterLite
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.hideKeyboardWhenScrolling
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CurrenciesBottomSheetDialog :
    ExpandableBottomSheet(R.layout.bottom_sheet_currencies) {

    val vm by viewModels<CurrenciesBottomSheetVm>()

    private val binding by viewBinding(BottomSheetCurrenciesBinding::bind)

    /**
     * Built lazily on the first non-null list and set to null on dismiss, so the next list after a
     * dismiss builds a fresh adapter.
     */
    private var selectCurrencyAdapter: SelectCurrencyAdapterLite? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is built, or it would not
        // apply to this sheet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBottomSheetStyle)
        isCancelable = true
    }

    override fun addObservers() {
        super.addObservers()
        vm.apply {
            // Collection runs in the view model's scope while the dialog is at least STARTED
            dataStructure.flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach { updateCurrenciesList(it) }
                .launchIn(viewModelScope)
            // Each emitted Boolean shows or hides the empty-search layout.
            showEmptySearchView.flowWithLifecycle(lifecycle)
                .onEach { setEmptySearchLayoutVisible(it) }
                .launchIn(viewModelScope)
            tokenPlusClicked.flowWithLifecycle(lifecycle)
                .onEach { sendTokenPlusClicked(it) }
                .launchIn(viewModelScope)
            // Jumps to the first item with zero offset; if the layout manager is not a
            // LinearLayoutManager, the cast yields null and nothing scrolls.
            scrollCurrenciesListToTop.flowWithLifecycle(lifecycle)
                .onEach {
                    (binding.rvCurrenciesDialog.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        0,
                        0
                    )
                }
                .launchIn(viewModelScope)
        }
    }

    override fun addListeners() {
        binding.apply {
            ivCloseCurrencies.setOnDelegateClickListener { dismiss() }
            // Every text change is forwarded, including the reset to empty done in clearData on
            // dismiss.
            etSearchCurrencies.textChanged { vm.onSearchTextChanged(it) }
            rvCurrenciesDialog.hideKeyboardWhenScrolling(etSearchCurrencies)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        clearData()
        super.onDismiss(dialog)
    }

    private fun clearData() {
        // Resets the field only when it holds text, so an already empty field does not send
        // another search change to the view model.
        if (binding.etSearchCurrencies.text.toString().isNotEmpty()) {
            binding.etSearchCurrencies.setText("")
        }
        selectCurrencyAdapter = null
        TokenManager.clearCache()
        CurrencyManager.newInstance().clearChartsCache()
    }

    private fun sendTokenPlusClicked(token: Token) {
        // The token is stored under this key in the previous destination's saved state; if there
        // is no previous back stack entry, nothing is sent.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "SELECT_CURRENCY_PLUS_TOKEN_TAG",
            token
        )
    }

    private fun setEmptySearchLayoutVisible(visible: Boolean) {
        binding.layoutCurrenciesEmptySearch.apply {
            root.visible(visible)
        }
    }

    private fun updateCurrenciesList(dataStructure: List<SelectCurrencyItem>?) {
        // Emissions are already filtered for null upstream; this check also covers direct calls.
        if (dataStructure == null) return
        if (selectCurrencyAdapter == null) {
            selectCurrencyAdapter = SelectCurrencyAdapterLite().apply {
                clickPlusCallback = { vm.onClickPlus(it) }
                onClickTokenItem = { vm.onClickTokenHeaderItem(it) }
            }
        }
        if (binding.rvCurrenciesDialog.adapter == null) {
            binding.rvCurrenciesDialog.adapter = selectCurrencyAdapter
        }
        // Disabling change animations stops rebound rows from cross-fading each time a new list is
        // pushed, for example during search.
        binding.rvCurrenciesDialog.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        selectCurrencyAdapter?.updateData(dataStructure)
    }
}
