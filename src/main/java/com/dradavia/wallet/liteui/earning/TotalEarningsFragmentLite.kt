/*
 * Shows the referral earnings screen: it binds view-model flows to the amount texts, the
 * withdrawal info panel and the invite button, and forwards taps back to TotalEarningsViewModel.
 * Data moves one way from the view model into the views. Each flow collector is launched in the
 * view lifecycle scope, so it is cancelled when the view is destroyed. A withdrawal tap makes the
 * view model emit an event that chooses between a new success dialog and a reused warning dialog.
 * The warning dialog calls back through onClickInviteMoreFriends, and its listener is cleared in
 * onDestroyView.
 */
package com.dradavia.wallet.liteui.earning

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentTotalEarningsLiteBinding
import com.dradavia.wallet.liteui.dialog.earning.SuccessEarningDialog
import com.dradavia.wallet.liteui.dialog.earning.WarningEarningDialog
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.ui.earnings.TotalEarningsViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TotalEarningsFragmentLite :
    BaseFragment(R.layout.fragment_total_earnings_lite),
    WarningEarningDialog.WarningEarningDialogListener {

    private val vm by viewModels<TotalEarningsViewModel>()
    private val binding by viewBinding(FragmentTotalEarningsLiteBinding::bind)
    /**
     * One warning dialog lives as long as the fragment instance and is reused for every
     * non-success withdrawal event, so its listener is attached before each show and detached when
     * the view goes.
     */
    private val dialog = WarningEarningDialog()

    private fun initListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.withdrawalInfoLayout.setOnClickListener {
            vm.onClickWithdrawal()
        }
        binding.btnInviteFriends.setOnClickListener {
            vm.onInviteFriendsBtnClicked()
        }
    }

    private fun initObservers() {
        // Only a non-null intent is tracked, started and then reported back to the view model.
        vm.shareLinkLiveData.observe(viewLifecycleOwner) { share ->
            share?.let {
                trackAnalyticsEvent(ProfileEvents.SHARED_REFERRAL_LINK.value)
                startActivity(it)
                vm.onShareDialogWasOpened()
            }
        }

        // These collectors follow the fragment's own lifecycle at the default STARTED state, so
        // they pause while it is stopped, and filterNotNull skips null values so the views keep
        // their last text.
        vm.currentlyEarned.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { earned ->
                binding.tvMainAmount.text = earned.cryptoAmount
                binding.tvSecondAmount.text = earned.fiatAmount
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.withdrawalEarned.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { withdrawal ->
                binding.withdrawalInfoLayout.apply {
                    setWarningIcon(withdrawal.warningInfoResId)
                    setBackground(withdrawal.backgroundResId)
                    setTitle(withdrawal.days)
                    setSubTitle(withdrawal.minAmountCrypto)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.friends.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { friendsBundle ->
                binding.tvFriendsRegisteredMsg.text = friendsBundle.friends
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.totalEarnings.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { total ->
                binding.tvInviteMoreFriends.text = total.data
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.inviteMorePeopleBtnStateFlow.flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { state ->
                updateInviteFriendsBtnState(state)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Unlike the collectors above, this one follows the view's lifecycle rather than the
        // fragment's.
        vm.onClickWithdrawalEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                when (state) {
                    // A true value shows a fresh success dialog each time, and any other value
                    // shows the shared warning dialog.
                    true -> SuccessEarningDialog().show(parentFragmentManager, "")
                    else -> {
                        dialog.attachListener(this)
                        dialog.show(parentFragmentManager, "")
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The when is exhaustive over the enum, so adding a button state breaks compilation here until
     * it is mapped.
     */
    private fun updateInviteFriendsBtnState(state: TotalEarningsViewModel.InviteBtnState) {
        binding.btnInviteFriends.isEnabled = when (state) {
            TotalEarningsViewModel.InviteBtnState.LOCKED -> false
            TotalEarningsViewModel.InviteBtnState.UNLOCKED -> true
        }
    }

    /**
     * The warning dialog calls this, which routes to the same view-model handler as the invite
     * button.
     */
    override fun onClickInviteMoreFriends() {
        vm.onInviteFriendsBtnClicked()
    }

    override fun onDestroyView() {
        // Detaching before super drops the dialog's reference to this fragment, whose binding is
        // invalid once the view is gone.
        dialog.detachListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setup steps read the binding, so they run only after the view exists.
        initListeners()
        initObservers()
    }
}
