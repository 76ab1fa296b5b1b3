/*
 * Shows a confirm/cancel warning whose texts come from overridable resource hooks that subclasses
 * fill in. The layout is inflated in onCreateView and read through the view-binding delegate. On
 * each resume the dialog reads the four hooks, writes the title and message, sets button
 * visibility and text, and reattaches the click handlers. Each button dismisses the dialog before
 * calling its abstract callback, so subclasses only supply ids and the two reactions.
 */
package com.dradavia.wallet.ui.dialog.result.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogNotCompletedTransactionBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseDialogFragment

/**
 * Dialog that displays a warning with a title, a message,
 * a "Cancel" button and a "Confirm" button.
 * Resources equal to 0 or null are not applied; buttons without text are hidden.
 */

abstract class BaseWarningDialog : BaseDialogFragment() {

    val binding by viewBinding(DialogNotCompletedTransactionBinding::bind)
    abstract fun onCancelButtonClicked()
    abstract fun onActionButtonClicked()

    open fun getConfirmTextRes(): Int? = null
    open fun getCancelTextRes(): Int? = null
    open fun getMessageRes(): Int? = null
    /**
     * First is the title string id, second an id whose string becomes the title's single format
     * argument; a second of 0 means the title is used without formatting.
     */
    open fun getTitleResPair(): Pair<Int, Int>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_not_completed_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated, so the flag is already false when the base setup runs.
        includeVerticalInsets = false
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Texts, visibility and listeners are reapplied on every resume, not once at creation.
     */
    override fun onResume() {
        super.onResume()

        getTitleResPair()?.let {
            if (it.first != 0){
                // E.g. Pair(A, B) yields getString(A, getString(B)), with B's text filling A's
                // placeholder; Pair(A, 0) yields getString(A).
                val title = if (it.second != 0) getString(it.first, getString(it.second))
                            else getString(it.first)

                binding.tvNotCompletedTrTitle.setText(title)
            }
        }

        getMessageRes()?.let {
            if (it != 0){
                binding.tvNotCompletedTrMessage.setText(it)
            }
        }

        // Plain let instead of ?.let, so a null id still reaches visible(false) and hides the
        // button.
        getConfirmTextRes().let {
            binding.btnNotCompletedTrComplete.visible(it != null && it != 0)

            if (it != null && it != 0){
                binding.btnNotCompletedTrComplete.setText(it)
            }
        }

        getCancelTextRes().let {
            binding.btnNotCompletedTrCancel.visible(it != null && it != 0)

            if (it != null && it != 0){
                binding.btnNotCompletedTrCancel.setText(it)
            }
        }

        with(binding){
            btnNotCompletedTrCancel.setOnClickListener {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another screen does not leave this dialog on top.
                this@BaseWarningDialog.dismiss()
                onCancelButtonClicked()
            }
            btnNotCompletedTrComplete.setOnClickListener {
                this@BaseWarningDialog.dismiss()
                onActionButtonClicked()
            }
        }
    }
}
