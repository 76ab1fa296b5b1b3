/*
 * Shows an earnings warning dialog whose two text fields are filled from EarningsDialogVm and
 * whose buttons close it. Once the view exists, bind asks the view model to load the warning data,
 * starts collecting its two text flows into the layout, and wires the buttons. The invite button
 * also posts a true result under KEY_INVITE_EVENT for the parent to act on.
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
import com.dradavia.wallet.databinding.DialogEarningsInfoWarningBinding
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WarningEarningsInfoDialog : BaseDialogFragment() {
    private val vm by viewModels<EarningsDialogVm>()
    /**
     * The binding wraps requireView, so it only works once onCreateView has returned the inflated
     * layout.
     */
    private val binding: DialogEarningsInfoWarningBinding by viewBinding(viewBinder = {
        DialogEarningsInfoWarningBinding.bind(requireView())
    })

    /**
     * Loading is requested before the collectors attach, and its values reach the screen only
     * through the flows collected below.
     */
    private fun bind() {
        vm.loadWarningData()
        initObservers()
        initListeners()
    }

    private fun initListeners() {
        binding.btnInviteMoreFriends.setOnClickListener {
            // The result is posted before dismiss so the listener gets the invite event as the
            // dialog closes.
            sendFragmentResult("KEY_INVITE_EVENT", true)
            dismiss()
        }
        binding.btcGotItWarning.setOnClickListener {
            dismiss()
        }
    }

    private fun initObservers() {
        // flowWithLifecycle pauses collection while the fragment is below STARTED and resumes it
        // afterwards.
        vm.descriptionData.flowWithLifecycle(lifecycle).onEach {
            binding.tvEarningsInfoMsgWarning.text = it
        }.launchIn(lifecycleScope)

        vm.warningData.flowWithLifecycle(lifecycle).onEach {
            binding.tvEarningsInfoDescription.text = it
        }.launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_earnings_info_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }
}
