/*
 * Shows a bottom sheet where the user picks a country and a document type, and the view model
 * holds the choices and state. Clicks and selections go to the view model, and its flows send the
 * country suggestions, document items and Next button state back into the views. When the view
 * model emits a result, the sheet posts it as a fragment result and closes itself.
 */
package com.dradavia.wallet.liteui.dialog.verification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.custom.country.ItemCountry
import com.dradavia.wallet.liteui.databinding.BottomSheetVerificationBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VerificationBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_verification) {

    private val binding: BottomSheetVerificationBinding by viewBinding(BottomSheetVerificationBinding::bind)

    private val viewModel: VerificationBottomSheetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the bottom sheet style
        // takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        listener()
    }

    private fun initCountrySuggestionView(suggestions: ArrayList<ItemCountry>) {
        binding.countrySuggestionView.setSuggestionData(
            suggestions
        ) {
            // A picked suggestion is reported to the view model rather than stored in the
            // fragment.
            viewModel.onCountryDetectedResult(it)
        }
    }

    private fun listener() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.docTypeView.onViewAttach {
            viewModel.setOnDocType(it)
        }

        binding.btnNext.setOnClickListener {
            viewModel.onClickNext()
        }
    }

    private fun observe() {
        // filterNotNull skips null values, and flowWithLifecycle pauses collection while the
        // lifecycle is below STARTED, so the views are not updated while the sheet is off screen.
        viewModel.countrySuggestionFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                initCountrySuggestionView(it)
            }.launchIn(lifecycleScope)

        viewModel.docTypesFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.docTypeView.setDocsItems(it)
            }.launchIn(lifecycleScope)

        viewModel.buttonEnabledFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.btnNext.isEnabled = it
            }.launchIn(lifecycleScope)

        // This flow is not null-filtered, and each emission is delivered to the caller and
        // dismisses the sheet.
        viewModel.resultFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                returnResult(it)
            }.launchIn(lifecycleScope)
    }

    private fun returnResult(result: VerificationBottomSheetResult) {
        val bundle = Bundle()
        bundle.putParcelable(KEY_RESULT, result)
        // Listeners must register this request key and read the result under KEY_RESULT.
        setFragmentResult("REQUEST_KEY_RESULT_TYPE_AND_COUNTRY", bundle)
        dismiss()
    }

    companion object {
        const val KEY_RESULT = "KEY_RESULT"
    }
}
