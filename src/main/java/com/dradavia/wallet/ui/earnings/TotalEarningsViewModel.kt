/*
 * Loads the earnings screen's data once when the view model is created and exposes it as nullable
 * state flows. It also drives the invite-friends and withdrawal actions. The invite path locks the
 * button, fetches a referral code, builds an AppsFlyer invite link, and posts a share chooser
 * intent. The view then calls onShareDialogWasOpened to unlock the button. A withdrawal click
 * forwards the stored sufficient-points flag through a channel.
 */
package com.dradavia.wallet.ui.earnings

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.earnings.interactor.EarnedInteractor
import com.dradavia.wallet.ui.earnings.interactor.IEarnedInteractor
import com.dradavia.wallet.ui.earnings.util.CurrentlyEarnedUiBundle
import com.dradavia.wallet.ui.earnings.util.FriendsUiBundle
import com.dradavia.wallet.ui.earnings.util.TotalEarningsUiBundle
import com.dradavia.wallet.ui.earnings.util.WithdrawalUiBundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TotalEarningsViewModel : BaseViewModel() {

    companion object {
        /**
         * Milliseconds that onShareDialogWasOpened waits before unlocking the invite button, so
         * 2000 gives two seconds.
         */
        private const val DELAY_DISABLE_BUTTON = 2000L
    }

    /**
     * Set only on a successful load, from clientPoints.sufficientPoints. While it is null,
     * onClickWithdrawal sends nothing.
     */
    private var isMoneyEarning: Boolean? = null


    /**
     * Written by sendChooserIntent with postValue, which accepts calls from a thread other than
     * the main one, such as the link-generation callback.
     */
    private val _shareLinkLiveData = SingleLiveEvent<Intent>()

    val shareLinkLiveData
        get() = _shareLinkLiveData

    /**
     * These four flows start at null and are set together only on a successful load, so collectors
     * should read null as not loaded yet.
     */
    private val _currentlyEarned = MutableStateFlow<CurrentlyEarnedUiBundle?>(null)
    val currentlyEarned = _currentlyEarned.asStateFlow()

    private val _withdrawalEarned = MutableStateFlow<WithdrawalUiBundle?>(null)
    val withdrawalEarned = _withdrawalEarned.asStateFlow()

    private val _friends = MutableStateFlow<FriendsUiBundle?>(null)
    val friends = _friends.asStateFlow()

    private val _totalEarnings = MutableStateFlow<TotalEarningsUiBundle?>(null)
    val totalEarnings = _totalEarnings.asStateFlow()

    /**
     * Stays null until the first invite click, then switches between LOCKED and UNLOCKED.
     */
    private val _inviteMorePeopleBtnStateFlow = MutableStateFlow<InviteBtnState?>(null)
    val inviteMorePeopleBtnStateFlow = _inviteMorePeopleBtnStateFlow.asStateFlow()

    /**
     * Being buffered, send usually returns without waiting for the collector. Unlike the state
     * flows, each value is consumed once and not replayed.
     */
    private val _onClickWithdrawalEvent = Channel<Boolean>(Channel.BUFFERED)
    val onClickWithdrawalEvent = _onClickWithdrawalEvent.receiveAsFlow()

    private val earningInteractor: IEarnedInteractor = EarnedInteractor()

    private val brandDomain = "invite.example"
    private val shareIntentMIMEType = "text/plain"

    /**
     * The data is loaded only here, so nothing in this class refreshes it later.
     */
    init {
        viewModelScope.launch{
            getClientPoints()
        }
    }


    enum class InviteBtnState{
        LOCKED,
        UNLOCKED
    }

    private fun emitInviteBtnState(state: InviteBtnState){
        _inviteMorePeopleBtnStateFlow.value = state
    }

    /**
     * The referral code is attached as the referrer UID on a link under brandDomain. The result
     * arrives asynchronously through the listener, and a null link produces no share intent.
     */
    private fun generateDeferredDeepLink(referralCode: String) {
        val inviteLinkGenerator = ShareInviteHelper
            .generateInviteUrl(App.instance)
            .apply {
                setReferrerUID(referralCode)
                setBrandDomain(brandDomain)
            }

        inviteLinkGenerator.generateLink(
            App.instance,
            object : CreateOneLinkHttpTask.ResponseListener {
                override fun onResponse(inviteLink: String?) {
                    inviteLink?.let{
                        sendChooserIntent(inviteLink)
                    }
                }

                override fun onResponseError(error: String?) {
                    Log.e(
                        TotalEarningsViewModel::class.java.simpleName,
                        "LinkGeneratorResponseError: $error"
                    )
                }
            },
        )
    }

    /**
     * If the interactor returns null, the method returns at once and leaves every flow unchanged.
     */
    private suspend fun getClientPoints() {
        val currentlyEarnedUiBundle =
            earningInteractor.getCurrentlyEarnedUiBundle() ?: return

        when (currentlyEarnedUiBundle.resultType) {
            IEarnedInteractor.CurrentlyEarnedUiBundleResult.ResultType.Success -> {

                _currentlyEarned.value = currentlyEarnedUiBundle.data
                _withdrawalEarned.value = currentlyEarnedUiBundle.withdrawalInfo
                _friends.value = currentlyEarnedUiBundle.friendsInfo
                _totalEarnings.value = currentlyEarnedUiBundle.totalEarningsInfo

                // A bundle without clientPoints resets this flag to null, and withdrawal clicks
                // are then ignored.
                isMoneyEarning = currentlyEarnedUiBundle.clientPoints?.sufficientPoints
            }

            IEarnedInteractor.CurrentlyEarnedUiBundleResult.ResultType.Error -> {
                showErrorDialogs(message = currentlyEarnedUiBundle.errorMessage)
            }
        }
    }

    /**
     * Only IllegalStateException is caught and unlocks the button. A null code returns early,
     * before any link is built.
     */
    private suspend fun getReferralCode() {
        try {
            val code = earningInteractor.generateReferralCode()
            generateDeferredDeepLink(code ?: return)

        } catch (e: IllegalStateException) {
            Log.e(TotalEarningsViewModel::class.java.simpleName, "Error of generate a link.")
            showErrorDialogs(R.string.msg_something_wrong_happened)
            emitInviteBtnState(InviteBtnState.UNLOCKED)
        }
    }

    /**
     * Wraps a plain-text ACTION_SEND carrying the link in a system chooser with no title.
     * Observers of shareLinkLiveData receive it.
     */
    private fun sendChooserIntent(inviteLink: String) {
        val shareLinkIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, inviteLink)
            type = shareIntentMIMEType
        }

        val chooserIntent = Intent.createChooser(shareLinkIntent, null)
        _shareLinkLiveData.postValue(chooserIntent)
    }

    private fun shareLink() {
        viewModelScope.launch {
            getReferralCode()
        }
    }

    /**
     * Launched in a coroutine because Channel.send is a suspend function. If the flag is true,
     * collectors receive true.
     */
    fun onClickWithdrawal() {
        viewModelScope.launch {
            _onClickWithdrawalEvent.send(isMoneyEarning ?: return@launch)
        }
    }

    fun onInviteFriendsBtnClicked(){
        // The button stays locked until onShareDialogWasOpened runs or referral code generation
        // throws, which set it back to UNLOCKED.
        emitInviteBtnState(InviteBtnState.LOCKED)
        shareLink()
    }

    /** Unlocks the invite button after a short delay once the share dialog has been opened. */
    fun onShareDialogWasOpened(){
        // The button turns UNLOCKED 2000 ms after this call. If viewModelScope is cancelled first,
        // the unlock never happens.
        viewModelScope.launch {
            delay(DELAY_DISABLE_BUTTON)
            emitInviteBtnState(InviteBtnState.UNLOCKED)
        }
    }
}
