/*
 * Drives an SMS verification-code screen whose logic lives in the view model. The screen sends
 * user actions to the view model: digits typed on the on-screen keypad, resend, support, back, SMS
 * text caught by the SMS Retriever, and a successful PIN check. The view model sends back two
 * flows. One carries one-off events such as navigation, errors, code digits and starting the
 * retriever. The other carries screen state such as the phone label and the visibility of the
 * resend card and resend message. Visibility changes run on delayed coroutines. The SMS receiver
 * is registered only on a retriever event and is unregistered on every pause.
 */
package com.dradavia.wallet.liteui.auth.verify

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.auth.verify.viewstate.EventState
import com.dradavia.wallet.liteui.auth.verify.viewstate.SingleEventState
import com.dradavia.wallet.liteui.auth.verify.viewstate.ViewState
import com.dradavia.wallet.liteui.auth.verify.viewstate.ViewStateData
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentVerificationCodeLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.auth.SmsBroadcastReceiver
import com.dradavia.wallet.ui.custom.IKeyboardCallback
import com.dradavia.wallet.ui.pin.check.CheckPinActivity
import com.dradavia.wallet.ui.zendesk.IInitZendeskManager
import com.dradavia.wallet.ui.zendesk.InitZendeskManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class VerificationCodeFragmentLite : BaseFragment(R.layout.fragment_verification_code_lite), IKeyboardCallback {
    companion object {
        const val KEY_BUNDLE_DATA = "key_bundle_data"
    }

    @Parcelize
    data class BundleData(
        val phoneNumber: String,
        val token: String,
        val tokenExpiresAt: String
    ) : Parcelable

    /**
     * Non-null exactly while a receiver is registered on the activity, so the null check in
     * stopSmsBroadcastReceiver doubles as the "is registered" flag.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    private val viewModel: VerificationCodeLiteVm by viewModels()
    private val viewBinding: FragmentVerificationCodeLiteBinding by viewBinding(FragmentVerificationCodeLiteBinding::bind)
    private val supportZendeskManager: IInitZendeskManager by lazy { InitZendeskManager }


    override fun addListeners(view: View) {
        with(viewBinding) {
            with(singleCodeView) {
                // Resets the code view without animation each time listeners are attached, then
                // wires the keypad and routes entries back to onPinEntered below.
                dropPin(animation = false)
                connectToKeyboard(keyboardPin)
                callback = this@VerificationCodeFragmentLite
            }
            cardViewResendCode.setOnClickListener {
                viewModel.onClickResendCode()
            }
            ivSupport.setOnDelegateClickListener {
                viewModel.onClickSupport()
            }
            ivBackButton.setOnDelegateClickListener {
                findNavController().navigateUp()
            }
        }
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. The scope
        // is the view's, so both collectors end when the view is destroyed and restart with a new
        // view.
        viewModel.singleEventsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::handleSingleEventsState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.eventsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach(::handleEventsState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The receiver is not re-registered on resume; a fresh StartSmsRetriever event from the view
     * model is needed to listen again.
     */
    override fun onPause() {
        super.onPause()
        stopSmsBroadcastReceiver()
    }

    override fun onPinEntered(pin: List<Int>) {
        viewModel.onCodeWasEntered(smsVerificationCode = pin)
    }

    /**
     * Runs on every resume, so each return to the screen schedules another 30-second reveal of the
     * resend card.
     */
    override fun onResume() {
        super.onResume()
        initUi()
    }

    override fun onStart() {
        super.onStart()
        // Setting FLAG_ALT_FOCUSABLE_IM on the focusable window stops it from using the system
        // input method while the screen is started. Digit entry then goes through the in-layout
        // keypad; onStop clears the flag.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    private fun handleEventsState(state: EventState) {
        when (state) {
            is EventState.PhoneNumber -> {
                viewBinding.tvSmsWithVerifCode.text = getTextLabelPhoneNumber(state.number)
            }
            is EventState.ResendButton -> {
                handleResendButton(data = state.data)
            }
            is EventState.ResendMessage -> {
                handleResentMessage(state.data)
            }
        }
    }

    /**
     * Registered in a property initializer so it happens before the fragment is started, as the
     * Activity Result API requires. Any result code other than RESULT_OK, for example a cancelled
     * PIN screen, is ignored.
     */
    private val startPinForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onPinCorrect()
            }
        }

    /**
     * With delayMillis 0 the state applies on the next dispatch; with 5000 it applies five seconds
     * later, unless the fragment is destroyed first.
     */
    private fun handleResendButton(data: ViewStateData) {
        startVisibilityTimer(
            view = viewBinding.cardViewResendCode,
            delayMillis = data.delayMillis
        ) {
            processViewVisibility(it, data.viewState)
        }
    }

    /**
     * The view model is told only after the delayed visibility change, so it can sequence the next
     * state after the message has been updated.
     */
    private fun handleResentMessage(data: ViewStateData) {
        startVisibilityTimer(
            view = viewBinding.tvResendCodeMessage,
            delayMillis = data.delayMillis
        ) {
            processViewVisibility(it, data.viewState)
            viewModel.onResendMessageDisappeared()
        }
    }

    private fun handleSingleEventsState(state: SingleEventState) {
        when (state) {
            is SingleEventState.IncorrectSmsCode -> {
                showIncorrectSmsCode()
            }
            is SingleEventState.NavigateUp -> {
                findNavController().navigateUp()
            }
            is SingleEventState.OpenSupportScreen -> {
                supportZendeskManager.openZendeskSupport(context = requireContext())
            }
            is SingleEventState.Code -> {
                viewBinding.singleCodeView.setCode(state.items)
            }
            is SingleEventState.EditCodeBlocked -> {
                viewBinding.singleCodeView.setEditCodeBlocked(state.isBlocked)
            }
            is SingleEventState.Navigate -> {
                findNavController().navigate(state.destinationResId)
            }
            is SingleEventState.OpenTargetScreen -> {
                findNavController().navigate(state.destinationResId, state.bundle)
            }
            is SingleEventState.ResentCode -> {
                // state.code is passed directly as the navigation destination id.
                findNavController().navigate(state.code)
            }
            is SingleEventState.ShowErrorDialog -> {
                showErrorDialog(message = state.message)
            }
            is SingleEventState.StartSmsRetriever -> {
                startSmsRetriever()
            }
            is SingleEventState.OpenEnterPinScreen -> {
                openEnterPinScreen()
            }
            is SingleEventState.OpenDashboard -> {
                openDashboard()
            }
        }
    }

    private fun initUi() {
        // 30000 ms is 30 seconds. The returned Job is not kept, so this reveal cannot be
        // cancelled, and whichever timer on this card fires last decides its visibility.
        startVisibilityTimer(viewBinding.cardViewResendCode, 30000L) {
            processViewVisibility(
                it,
                ViewState.VISIBLE
            )
        }
    }

    private fun openDashboard() {
        findNavController().navigate(
            R.id.action_fragmentVerificationCodeLite_to_dashboardFragmentLite
        )
    }

    private fun openEnterPinScreen() {
        startPinForResult.launch(Intent(requireContext(), CheckPinActivity::class.java))
    }

    private fun processViewVisibility(view: View, state: ViewState) {
        when (state) {
            // INVISIBLE rather than GONE keeps the view's layout space, so the surrounding views
            // do not shift when the card or message is hidden.
            ViewState.GONE -> view.visibility = View.INVISIBLE
            ViewState.VISIBLE -> view.visibility = View.VISIBLE
        }
    }

    private fun showErrorDialog(message: String) {
        openErrorDialog(
            bundleData = ErrorBottomSheetDialog.BundleData(message = message)
        )
    }

    private fun showIncorrectSmsCode() {
        // CycleInterpolator(3f) makes the loaded animation repeat three back-and-forth cycles
        // within its duration, giving a shake after the error state is shown.
        viewBinding.singleCodeView.showError()
        AnimationUtils
            .loadAnimation(context, com.dradavia.wallet.R.anim.incorrect_pin)
            .apply { interpolator = CycleInterpolator(3f) }
            .let { viewBinding.singleCodeView.startAnimation(it) }
    }

    private fun startSmsRetriever() {
        // Unregisters any previous receiver first, so repeated StartSmsRetriever events leave only
        // one registered receiver.
        stopSmsBroadcastReceiver()
        smsBroadcastReceiver = SmsBroadcastReceiver {
            viewModel.onSmsCodeEntered(message = it)
        }
        // The receiver is registered on the activity, so stopSmsBroadcastReceiver must unregister
        // it from that activity. SEND_PERMISSION limits delivery to broadcasters holding that
        // permission.
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    private fun startVisibilityTimer(
        view: View,
        delayMillis: Long = 0L,
        action: (View) -> Unit
    ): Job {
        // Uses the fragment's lifecycleScope, not the view's, so a pending action survives a
        // view-only teardown and is cancelled only when the fragment is destroyed.
        return lifecycleScope.launch {
            delay(delayMillis)
            action(view)
        }
    }

    private fun stopSmsBroadcastReceiver() {
        // Without the null guard, a second unregister of the same receiver would throw
        // IllegalArgumentException. Clearing the field after unregistering keeps pause and restart
        // idempotent.
        smsBroadcastReceiver?.let {
            requireActivity().unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = null
        }
    }

    /**
     * Joins the localized label and the number with a single space.
     */
    private fun getTextLabelPhoneNumber(phoneNumber: String) =
        "${getString(com.dradavia.wallet.R.string.lbl_sms_with_verification_code)} $phoneNumber"
}
