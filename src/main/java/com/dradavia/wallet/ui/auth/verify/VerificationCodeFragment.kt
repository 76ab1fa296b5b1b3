/*
 * Runs the SMS verification-code screen by wiring view-model LiveData and flow events to the code
 * view, the resend controls, navigation and dialogs. Taps and the in-layout keyboard are sent to
 * VerificationCodeVm, and the view model's observed outputs drive navigation, delayed visibility
 * changes, error feedback and an SMS Retriever receiver. Listeners and the 30-second resend timer
 * are set up on every resume. The receiver is registered on request and removed on pause, so
 * `smsBroadcastReceiver` is non-null only while one is registered.
 */
package com.dradavia.wallet.ui.auth.verify

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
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
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentVerificationCodeBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.auth.SmsBroadcastReceiver
import com.dradavia.wallet.ui.auth.ViewState
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.IKeyboardCallback
import com.dradavia.wallet.ui.dialog.error.ErrorDialog
import com.dradavia.wallet.ui.dialog.error.ErrorMsg
import com.dradavia.wallet.ui.pin.check.CheckPinActivity
import com.dradavia.wallet.ui.zendesk.IInitZendeskManager
import com.dradavia.wallet.ui.zendesk.InitZendeskManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VerificationCodeFragment : BaseFragment<VerificationCodeVm>(R.layout.fragment_verification_code),
    IKeyboardCallback {

    override val vm: VerificationCodeVm by viewModels()
    private val binding: FragmentVerificationCodeBinding by viewBinding(FragmentVerificationCodeBinding::bind)
    private val supportZendeskManager: IInitZendeskManager by lazy { InitZendeskManager }
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null

    /**
     * Registered as a field because activity-result launchers must be created before the fragment
     * is started. Only RESULT_OK from CheckPinActivity moves on to the start screen; any other
     * result leaves the user on this screen.
     */
    private val startPinForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK)
            findNavController().navigate(R.id.action_signUpFragment_to_startFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun onPause() {
        super.onPause()
        stopSmsBroadcastReceiver()
    }

    /**
     * Called by `singleCodeView` through the callback set in `initListeners`, once a full code has
     * been typed.
     */
    override fun onPinEntered(pin: List<Int>) {
        vm.onCodeWasEntered(pin)
    }

    override fun onResume() {
        super.onResume()
        initListeners()
        initUi()
    }

    /**
     * The flag is set on start and cleared on stop. While this screen is visible, the window stops
     * interacting with the system soft keyboard, so digits come only from `keyboardPin`.
     */
    override fun onStart() {
        super.onStart()
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    private fun getTextLabelPhoneNumber(phoneNumber: String): String {
        return "${getString(R.string.lbl_sms_with_verification_code)} $phoneNumber"
    }

    /**
     * Runs on every resume, so it must be safe to repeat. Each call replaces the click listeners
     * and the code-view callback rather than adding new ones.
     */
    private fun initListeners() {
        binding.run {
            singleCodeView.run {
                dropPin(false)
                connectToKeyboard(keyboardPin)
                callback = this@VerificationCodeFragment
            }
            cardViewResendCode.setOnClickListener {
                vm.onClickResendCode()
            }

            ivSupport.setOnDelegateClickListener {
                vm.onClickSupport()
            }

            ivBackButton.setOnDelegateClickListener {
                findNavController().navigateUp()
            }

        }
    }

    private fun initObservers() {


        // The pair holds a destination id and an arguments bundle. For the start screen, the PIN
        // check runs first and navigation waits for its result; any other id is navigated to
        // directly with the bundle.
        vm.openTargetPinScreenLiveData.observe(viewLifecycleOwner) {targetScreenPair->
            when (targetScreenPair.first) {

                R.id.startFragment -> {
                    startPinForResult.launch(Intent(requireActivity(), CheckPinActivity::class.java))
                }

                else -> {
                    findNavController().navigate(targetScreenPair.first, targetScreenPair.second)
                }
            }
        }


        vm.resendCodeLiveData.observe(viewLifecycleOwner) { screenId ->
            findNavController().navigate(screenId)
        }
        vm.phoneNumberLiveData.observe(viewLifecycleOwner) {
            binding.tvSmsWithVerifCode.text = getTextLabelPhoneNumber(it)

        }

        vm.codeLiveData.observe(viewLifecycleOwner) {
            binding.singleCodeView.setCode(it)
        }
        vm.editCodeBlocked.observe(viewLifecycleOwner) {
            binding.singleCodeView.setEditCodeBlocked(it)
        }

        vm.startSmsRetriever.observe(viewLifecycleOwner) {
            startSmsRetriever()
        }

        // `CycleInterpolator(3f)` repeats the shake curve three times within the animation's
        // duration.
        vm.incorrectSmsCodeLiveData.observe(viewLifecycleOwner) {
            binding.singleCodeView.showError()
            val animationShake = AnimationUtils.loadAnimation(context, R.anim.incorrect_pin)
            animationShake.interpolator = CycleInterpolator(3f)
            binding.singleCodeView.startAnimation(animationShake)
        }
        vm.resendButtonLiveData.observe(viewLifecycleOwner) {
            binding.run {
                startVisibilityTimer(cardViewResendCode, it.delayMillis) { view ->
                    processViewVisibility(view, it.viewState)
                }
            }
        }

        // Once the delay ends and the message's visibility is applied, the view model is told that
        // the message has disappeared.
        vm.resendMessageLiveData.observe(viewLifecycleOwner) {
            binding.run {
                startVisibilityTimer(tvResendCodeMessage, it.delayMillis) { view ->
                    processViewVisibility(view, it.viewState)
                    vm.onResendMessageDisappeared()
                }
            }
        }
        vm.openSupportScreenLiveData.observe(viewLifecycleOwner) {
            supportZendeskManager.openZendeskSupport(requireContext())
        }

        vm.navigateUpLiveData.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        // `flowWithLifecycle` collects only while the view is at least STARTED, and null events
        // are dropped. Each remaining value opens a new ErrorDialog.
        vm.showInfoDialogEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).filterNotNull()
            .onEach {
                val bundles = ErrorDialog.bundles(ErrorMsg(it))

                ErrorDialog().apply {
                    arguments = bundles
                }.show(parentFragmentManager, "")
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Because this runs from onResume, every resume starts a new 30000 ms (30 s) timer that shows
     * the resend card when it finishes.
     */
    private fun initUi() {
        binding.run {
            startVisibilityTimer(cardViewResendCode, 30000L) {
                processViewVisibility(
                    it,
                    ViewState.VISIBLE
                )
            }
        }
    }

    /**
     * GONE maps to INVISIBLE, so the hidden view keeps its layout space and the surrounding views
     * do not shift.
     */
    private fun processViewVisibility(view: View, viewState: ViewState) {
        when (viewState) {
            ViewState.VISIBLE -> view.visibility = View.VISIBLE
            ViewState.GONE -> view.visibility = View.INVISIBLE
        }
    }

    /**
     * Any previous receiver is unregistered first, so repeated requests never leave two receivers
     * registered. The permission argument accepts the SMS_RETRIEVED broadcast only from senders
     * holding the Play services SEND permission.
     */
    private fun startSmsRetriever() {
        stopSmsBroadcastReceiver()
        smsBroadcastReceiver = SmsBroadcastReceiver { code ->
            vm.onSmsCodeEntered(code)
        }
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
    }

    /**
     * Runs in the fragment's lifecycleScope, so a pending action is cancelled when the fragment is
     * destroyed. The returned Job is the only other way to cancel it.
     */
    private fun startVisibilityTimer(view: View, timerValue: Long, action: (View) -> Unit): Job =
        lifecycleScope.launch {
            delay(timerValue)
            action(view)
        }


    /**
     * A null check makes this a no-op when no receiver is registered, so calling it from onPause
     * is harmless. The field is cleared so a later call won't unregister the same receiver twice.
     */
    private fun stopSmsBroadcastReceiver() {
        smsBroadcastReceiver?.let {
            requireActivity().unregisterReceiver(it)
            smsBroadcastReceiver = null
        }
    }
}
