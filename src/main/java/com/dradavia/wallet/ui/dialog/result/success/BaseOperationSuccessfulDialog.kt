/*
 * Base for success dialogs. It inflates one shared layout and wires its single button to dismiss
 * the dialog and then call the subclass's onActionButtonClicked. It can also replace the label
 * text with a resource the subclass supplies.
 */
package com.dradavia.wallet.ui.dialog.result.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogOperationSuccessBinding
import com.dradavia.wallet.ui.base.BaseDialogFragment

abstract class BaseOperationSuccessfulDialog : BaseDialogFragment() {

    private val binding by viewBinding(DialogOperationSuccessBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_operation_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before calling super, so the base class's onViewCreated already sees
        // vertical insets turned off.
        setIncludeVerticalInsets(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The button is wired in onResume, so the listener and the label are applied again each
        // time the dialog resumes. Dismiss runs before the subclass action.
        binding.btnSupport.setOnClickListener {
            dismiss()
            onActionButtonClicked()
        }
        // A null or zero label keeps the layout's default text
        getLabelRes()?.let { labelResId ->
            if (labelResId != 0) {
                binding.tvLabelRegistrationSuccessCompleted.setText(labelResId)
            }
        }
    }

    /**
     * Subclasses override this to show their own message in place of the layout text.
     */
    open fun getLabelRes(): Int? {
        return null
    }

    abstract fun onActionButtonClicked()

}
