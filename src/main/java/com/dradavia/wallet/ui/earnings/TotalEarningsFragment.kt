/*
 * Shows a user's referral earnings and lets them share an invite link or open withdrawal info.
 * Clicks go to the view model, and each view model stream is collected into the matching views
 * only while the fragment is at least started. A share intent arrives through live data; the
 * fragment launches it and then reports back. A withdrawal click event picks one of two dialogs,
 * and a result posted under the invite key starts the invite again.
 */
package com.dradavia.wallet.ui.earnings

import android.view.View
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentTotalEarningsBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TotalEarningsFragment : BaseNavigationFragment(R.layout.fragment_total_earnings) {

    companion object {
        /**
         * Result key that, once posted for the earnings destination, repeats the invite flow
         * without a button press.
         */
        const val KEY_INVITE_EVENT = "KEY_INVITE_EVENT"
    }

    override val vm: TotalEarningsViewModel by viewModels()
    private val binding by viewBinding(FragmentTotalEarningsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the shared toolbar and bottom navigation so the screen's own back icon is the only
        // way back.
        setVisibleToolbar(false)
        setVisibleBottomNavigationView(false)
        enableNavigateBackButton()
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding.apply {
            ivBack.setOnClickListener {
                findNavController().navigateUp()
            }
            withdrawalInfoLayout.setOnClickListener {
                vm.onClickWithdrawal()
            }
            btnInviteFriends.setOnClickListener {
                vm.onInviteFriendsBtnClicked()
            }
        }
    }

    private fun initObservers() {
        vm.shareLinkLiveData.observe(viewLifecycleOwner) { shareIntent ->
            if (shareIntent != null) {
                trackAnalyticsEvent(ProfileEvents.SHARED_REFERRAL_LINK.value)
                startActivity(shareIntent)
                // Called only after the share activity has been started, so the view model hears
                // of the share once it has been opened.
                vm.onShareDialogWasOpened()
            }
        }

        vm.currentlyEarned
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { earnedData ->
                binding.apply {
                    tvMainAmount.text = earnedData.cryptoAmount
                    tvSecondAmount.text = earnedData.fiatAmount
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.withdrawalEarned
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { data ->
                binding.withdrawalInfoLayout.apply {
                    setWarningIcon(data.warningInfoResId)
                    setBackground(data.backgroundResId)
                    setTitle(data.days)
                    setSubTitle(data.minAmountCrypto)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.friends
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { item ->
                binding.apply {
                    tvFriendsRegisteredMsg.text = item.friends
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        vm.totalEarnings
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { totalEarningsData ->
                binding.tvInviteMoreFriends.text = totalEarningsData.data
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Not filtered for null, so a null state still reaches the button update and enables it.
        vm.inviteMorePeopleBtnStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { btnState ->
                updateInviteFriendsBtnState(btnState)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.onClickWithdrawalEvent.flowWithLifecycle(lifecycle)
            .onEach { directToInfoScreen ->
                if (directToInfoScreen)
                    findNavController().navigate(R.id.earningsInfoDialog)
                else
                    findNavController().navigate(R.id.earningsWarningInfoDialog)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The payload is ignored; any result under this key runs the same invite call as the
        // button.
        observeDialogResult(R.id.earningsFragment, KEY_INVITE_EVENT) { _: Any ->
            vm.onInviteFriendsBtnClicked()
        }
    }


    private fun updateInviteFriendsBtnState(btnState: TotalEarningsViewModel.InviteBtnState?) {
        binding.apply {
            // Only LOCKED disables the button; every other state, including null, leaves it
            // enabled.
            btnInviteFriends.isEnabled =
                btnState != TotalEarningsViewModel.InviteBtnState.LOCKED
        }
    }

}
