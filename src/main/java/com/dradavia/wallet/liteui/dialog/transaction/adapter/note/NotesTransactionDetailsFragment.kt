/*
 * Shows and edits a transaction's note and category. The view model supplies the ids for the
 * category view, the stored note with its editable flag, and progress states. Input goes back
 * through onClickSaveNote on the keyboard's done or Enter, and through setOnCategoryResult when
 * the category sheet posts a result.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.note

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseItemViewPagerTransactionFragment
import com.dradavia.wallet.liteui.databinding.FragmentItemNotesTransactionDetailsLiteBinding
import com.dradavia.wallet.liteui.dialog.category.CategoryBottomSheet
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class NotesTransactionDetailsFragment :
    BaseItemViewPagerTransactionFragment(R.layout.fragment_item_notes_transaction_details_lite) {

    private val binding by viewBinding(FragmentItemNotesTransactionDetailsLiteBinding::bind)
    private val vm by viewModels<NotesTransactionDetailsVm>()

    override fun addListeners() {
        binding.editTextNoteLite.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val note = binding.editTextNoteLite.text?.toString() ?: ""
                vm.onClickSaveNote(enterNote = note)
                hideKeyboard(this@NotesTransactionDetailsFragment)
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }

        binding.categoryViewLite.setOnClickListener {
            CategoryBottomSheet().show(parentFragmentManager, "")
        }
    }

    override fun addObservers() {
        vm.transactionData.onEach { transactionData ->
            binding.categoryViewLite.setInitialData(lifecycleScope, transactionData.transactionId, transactionData.walletId)
        }.launchIn(lifecycleScope)

        // The note loads once, and a note that is not editable stays readable but cannot take
        // focus from a tap.
        lifecycleScope.launch {
            val note = vm.getNote()
            binding.editTextNoteLite.setText(note.data)
            binding.editTextNoteLite.isFocusableInTouchMode = note.isEditable
        }

        // flowWithLifecycle pauses collection while the fragment is below STARTED, and null
        // progress values are dropped.
        vm.onProgressAssignEvent.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            binding.categoryViewLite.setProgressMode(it)
        }.launchIn(lifecycleScope)

        // The listener sits on the activity's fragment manager, and a missing category string is
        // passed on as null.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_CATEGORY_RESULT", this){ _, bundle ->
            vm.setOnCategoryResult(bundle.getString("TAG_CATEGORY_RESULT"))
        }
    }

}
