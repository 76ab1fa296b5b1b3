/*
 * Shows the description text from EarningsDialogVm and closes when the confirm button is pressed.
 * onCreateView inflates the layout, and onViewCreated then wires the observers and listeners. That
 * order matters because the view binding reads the view that was just created.
 */
package com.dradavia.wallet.ui.dialog.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogEarningsInfoBinding
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SuccessEarningsInfoDialog : BaseDialogFragment() {

    private val binding by viewBinding(DialogEarningsInfoBinding::bind)
    private val vm by viewModels<EarningsDialogVm>()


    private fun bind() {
        initObservers()
        initListeners()
    }

    private fun initListeners() {
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    private fun initObservers() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // when it returns. Because the source is a StateFlow, the text view receives the current
        // value each time collection begins, starting with the initial empty string.
        vm.descriptionData.flowWithLifecycle(lifecycle).onEach {
            binding.tvEarningsInfoMsg.setText(it)
        }.launchIn(lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_earnings_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind()
    }
}
