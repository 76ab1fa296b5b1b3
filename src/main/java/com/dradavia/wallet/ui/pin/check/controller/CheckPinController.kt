/*
 * Opens a PIN check screen after a minute without user activity. A single shared timer and a pause
 * flag live in this object. Each user interaction restarts the 60-second countdown through
 * dropTimer. When the countdown ends while the session is not paused, the callback supplied when
 * the timer was first created runs. checkPin first confirms that a user is logged in, a PIN is
 * stored, the session is unpaused and no exclusion process is running, then launches the PRO or
 * lite check activity by class name.
 */
package com.dradavia.wallet.ui.pin.check.controller

import android.content.Intent
import android.os.CountDownTimer
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.pin.check.CheckPinActivity
import com.dradavia.wallet.ui.splash.SplashFragment

object CheckPinController {
    private var countDownTimer: CountDownTimer? = null

    private var isTimerPaused = true

    fun pauseSession() {
        isTimerPaused = true
    }

    fun resumeSession() {
        isTimerPaused = false
        dropTimer()
    }

    private var listExcludePinFragments = mutableListOf<String>().apply {
        add(SplashFragment::class.java.simpleName)
    }

    /**
     * The timer is created only once, so only the callback from the first dropTimer call that
     * passes one is ever used; later callbacks are ignored.
     */
    private fun initTimerIfNeeded(onTimerFinished: () -> Unit) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // A paused finish is dropped and the timer is not restarted, so no check
                    // happens until dropTimer runs again.
                    if (isTimerPaused) return
                    onTimerFinished()

                }

            }

        }
    }

    /**
     * Cancelling and then starting resets the full 60 seconds. Until some call has supplied a
     * callback the timer is null, so calls without one, such as from resumeSession, do nothing.
     */
    fun dropTimer(onOpenCheckPinNeeded: (() -> Unit)? = null) {
        onOpenCheckPinNeeded?.let {
            initTimerIfNeeded(it)
        }
        countDownTimer?.let {
            it.cancel()
            it.start()
        }
    }

    private fun isCheckPinFragmentCanBeOpened(topFragmentClassName: String): Boolean {
        with(SpModule) {
            if (!this.isCurrentUserLogged()) return false
            if (getPin().isBlank()) return false
            if (isTimerPaused) return false
            // finishAll clears every running exclusion, so this call skips the check and a later
            // call can open it.
            if (isRunningExcludeProcesses()) {
                finishAll()
                return false
            }
            if (listExcludePinFragments.contains(topFragmentClassName)) return false
        }
        return true
    }

    fun checkPin() {
        if (isCheckPinFragmentCanBeOpened("").not()) return
        val className = getTargetCheckPinActivityClass()
            ?: throw ClassNotFoundException("Can't found a activity for check pin code.")
        val intent = Intent().apply {
            setClassName(App.instance!!.packageName, className)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        App.instance?.startActivityWithIntent(intent)
    }


    /**
     * Returns null only if canonicalName does; a null result makes checkPin throw
     * ClassNotFoundException.
     */
    fun getTargetCheckPinActivityClass(): String? {
        return if (SpModule.getUiVersion() == UiVersion.PRO) {
            CheckPinActivity::class.java.canonicalName
        } else "com.dradavia.wallet.liteui.pin.check.CheckPinActivityLite"
    }
}
