/*
 * Picks icon and string resource ids for biometric prompts from the biometric hardware the device
 * reports. Each public getter re-runs getTypeBiometric and maps its four-way result onto an icon,
 * a PIN-screen title or a profile sign-in title.
 */
package com.dradavia.wallet.model.helper

import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import com.dradavia.wallet.App
import com.dradavia.wallet.R

class BiometricUiManager {

    /**
     * Throws if App.instance is null, so these calls need the application to exist first.
     */
    private fun context() = App.instance?.applicationContext!!

    private fun getTypeBiometric(): TypeBiometric {
        // On API 29+, fingerprint also needs canAuthenticate to succeed, while face and iris count
        // on the feature flag alone. Exactly one match gives that type; none or several gives
        // Several, e.g. fingerprint plus face.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val hasFinger =
                (context().packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) &&
                        BiometricManager.from(context()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
            val hasFace =
                context().packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
            val hasIris = context().packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)
            when {
                hasFinger && !hasFace && !hasIris -> TypeBiometric.Fingerprint
                !hasFinger && hasFace && !hasIris -> TypeBiometric.Face
                !hasFinger && !hasFace && hasIris -> TypeBiometric.Iris
                else -> TypeBiometric.Several
            }
        } else {
            TypeBiometric.Fingerprint
        }

    }

    /**
     * Several falls back to the fingerprint icon and Iris to the face icon.
     */
    fun getBiometricIconResource() = when (getTypeBiometric()){
        TypeBiometric.Several -> R.drawable.ic_biometric_finger
        TypeBiometric.Fingerprint -> R.drawable.ic_biometric_finger
        TypeBiometric.Face -> R.drawable.ic_biometric_face
        TypeBiometric.Iris -> R.drawable.ic_biometric_face
    }

    fun getBiometricPinTitleResource() = when (getTypeBiometric()){
        TypeBiometric.Several -> R.string.lbl_or_user_biometrics
        TypeBiometric.Fingerprint -> R.string.lbl_or_use_touch_id
        TypeBiometric.Face -> R.string.lbl_or_use_face_id
        TypeBiometric.Iris -> R.string.lbl_or_use_iris_id
    }

    fun getBiometricProfileTitleResource() = when (getTypeBiometric()){
        TypeBiometric.Several -> R.string.lbl_sign_in_biometric
        TypeBiometric.Fingerprint -> R.string.lbl_sign_in_touch_id
        TypeBiometric.Face -> R.string.lbl_sign_in_face_id
        TypeBiometric.Iris -> R.string.lbl_sign_in_iris_id
    }

    enum class TypeBiometric{
        Several, Fingerprint, Face, Iris
    }
}
