/*
 * Reports whether the host context has been granted the Android CAMERA runtime permission, via
 * ContextCompat's self-permission check.
 */
package com.dradavia.wallet.ui.operations.payment.enter

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.isPermissionCameraGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}
