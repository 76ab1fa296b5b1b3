/*
 * Reports whether the device offers any biometric sign-in, and shows a login prompt with a cancel
 * button hosted by either a fragment or an activity. Both prompt overloads build the same prompt
 * info and pass the library's three outcomes straight to the caller's lambdas, dropping the error
 * code and the result. Every prompt shares one callback executor, so the callbacks of all prompts
 * run one after another on that single background thread.
 */
package com.dradavia.wallet.model.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dradavia.wallet.R

import java.util.concurrent.Executors

object BiometricHelper {

    /**
     * Created once for the object's lifetime and reused by every prompt; with one thread, no two
     * callbacks ever run at the same time.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    fun checkIfBiometricsAvailable(context: Context): Boolean {
        var fingerprintIsAvailable = false
        var faceIsAvailable = false
        var irisIsAvailable = false

        // A successful canAuthenticate() alone counts as fingerprint, even when no fingerprint
        // feature is declared, so any enrolled biometric the library accepts makes the result
        // true.
        if (BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            fingerprintIsAvailable = true
        }

        val fingerprintFeature = PackageManager.FEATURE_FINGERPRINT
        if (context.packageManager.hasSystemFeature(fingerprintFeature)
            && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            fingerprintIsAvailable = true
        }

        // FEATURE_FACE and FEATURE_IRIS exist only from API 29, so older devices can pass only
        // through the checks above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when {
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE) -> faceIsAvailable = true
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when {
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) -> irisIsAvailable = true
            }
        }

        // Face and iris count on the hardware declaration alone, without enrollment: a Q device
        // declaring FEATURE_FACE returns true even if canAuthenticate() fails.
        return fingerprintIsAvailable || faceIsAvailable || irisIsAvailable
    }

    /**
     * Shows a login prompt with a cancel button. The callbacks run on a shared single-thread
     * executor, not the main thread, so UI work inside them must be posted back.
     */
    fun invalidate(
        fragment: Fragment,
        callbackSuccess: () -> Unit,
        callbackError: () -> Unit,
        callbackFailed: () -> Unit
    ) {
        // The library's build() rejects prompt info that has no negative button text when device
        // credentials are not allowed, so the cancel label is required here.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragment.getString(R.string.lbl_login))
            .setNegativeButtonText(fragment.getText(R.string.lbl_cancel))
            .build()

        BiometricPrompt(
            fragment, callbackExecutor,
            object : BiometricPrompt.AuthenticationCallback() {

                // Called once the prompt ends without success, including when the user presses the
                // cancel button, so callbackError also covers cancellation.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    callbackError()
                }

                // Called for each rejected attempt while the prompt stays open, so callbackFailed
                // can fire several times before a final success or error.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    callbackFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callbackSuccess()
                }
            }
        ).authenticate(promptInfo)
    }

    /**
     * Same prompt as the fragment overload, attached to the activity instead.
     */
    fun invalidate(
        activity: FragmentActivity,
        callbackSuccess: () -> Unit,
        callbackError: () -> Unit,
        callbackFailed: () -> Unit
    ) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.lbl_login))
            .setNegativeButtonText(activity.getText(R.string.lbl_cancel))
            .build()

        BiometricPrompt(
            activity, callbackExecutor,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    callbackError()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    callbackFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callbackSuccess()
                }
            }
        ).authenticate(promptInfo)
    }


}
