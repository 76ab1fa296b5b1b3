/*
 * Confirms cancelling a pending transaction by passing the work to CancelTransactionVm and
 * forwarding its outcome to an optional listener. onCreateView inflates the layout, looks up both
 * buttons, wires the clicks and starts collecting the view model's success and error flows in
 * lifecycleScope. flowWithLifecycle pauses that collection while the lifecycle is below STARTED.
 * Either outcome notifies the listener, if one is attached, and then dismisses; the close button
 * only dismisses.
 */
package com.dradavia.wallet.ui.dialog.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CancelTransactionDialog : BaseDialogFragment() {

    private val vm by viewModels<CancelTransactionVm>()
    /**
     * While null, outcomes still dismiss the dialog but nobody is notified.
     */
    private var listener: CancelTransactionVm.CancelTransactionListener? = null

    private lateinit var cancelButton: Button
    private lateinit var closeButton: Button

    private fun bind(rootView: View) {
        cancelButton = rootView.findViewById(R.id.btnCancelTransaction)
        closeButton = rootView.findViewById(R.id.btnCloseCancelDialog)
    }

    private fun initListeners() {
        cancelButton.setOnClickListener {
            // Disabled at once so repeated taps cannot start a second cancel request; it is not
            // re-enabled because either outcome dismisses.
            cancelButton.isEnabled = false
            vm.onClickCancel()
        }
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initObservers() {
        // Collection follows the fragment's own lifecycle, not the view lifecycle.
        vm.successCancelTransactionEvent.flowWithLifecycle(lifecycle).onEach {
            listener?.onCancelSuccess()
            dismiss()
        }.launchIn(lifecycleScope)

        vm.errorCancelTransactionEvent.flowWithLifecycle(lifecycle).onEach {
            listener?.onCancelError(it)
            dismiss()
        }.launchIn(lifecycleScope)
    }

    fun attachListener(listener: CancelTransactionVm.CancelTransactionListener) {
        this.listener = listener
    }

    fun detachListener() {
        this.listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_cancel_pending_transaction, container, false).apply {
            bind(this)
            initListeners()
            // Runs after bind, since the lateinit buttons must be assigned first.
            initObservers()
        }
    }
}
