/*
 * Shared failure dialog whose subclasses supply string resources and button actions. The layout is
 * inflated in onCreateView. Each time the dialog resumes, the texts, button visibility and click
 * listeners are bound from the overridable getters. A null or zero resource counts as absent: the
 * title and description keep the layout's text, while the buttons are hidden.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogOperationFailureBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseDialogFragment

abstract class BaseOperationFailureDialog : BaseDialogFragment() {

    private val binding by viewBinding(viewBinder = {
        DialogOperationFailureBinding.bind(it.requireView())
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_operation_failure, container, false)

    override fun onResume() {
        super.onResume()

        // For example, a title of 0 skips setText and leaves whatever text the layout defines.
        getTitleRes()?.takeIf { it != 0 }?.also {
            binding.tvFailureOperationTitle.setText(it)
        }

        getDescriptionRes()?.takeIf { it != 0 }?.also {
            binding.tvFailureOperationDescription.setText(it)
        }

        // Visibility is set again on every resume, so a label that later becomes null hides a
        // button that was shown before.
        getActionLabelRes().let {
            binding.btnAction.visible(it != null && it != 0)
            if (it != null && it != 0) {
                binding.btnAction.setText(it)
            }
        }

        getCancelLabelRes().let {
            binding.btnCancel.visible(it != null && it != 0)
            if (it != null && it != 0)
                binding.btnCancel.setText(it)
        }

        // Both buttons dismiss the dialog before calling the subclass callback, so the dialog
        // closes even when the callback is empty.
        binding.btnCancel.setOnClickListener {
            dismiss()
            onCancelButtonClicked()
        }

        binding.btnAction.setOnClickListener {
            dismiss()
            onActionButtonClicked()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Vertical insets are turned off before the base class handles the new view.
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
    }

    @StringRes
    open fun getDescriptionRes(): Int? = null

    @StringRes
    open fun getTitleRes(): Int? = null

    @StringRes
    open fun getActionLabelRes(): Int? = null

    @StringRes
    open fun getCancelLabelRes(): Int? = null

    abstract fun onCancelButtonClicked()
    abstract fun onActionButtonClicked()
}
