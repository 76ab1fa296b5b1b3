package com.dradavia.wallet.model.helper

import android.annotation.SuppressLint
import android.os.Build

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.util.DeviceInfo

import java.util.UUID

private const val MAX_ID_LENGTH = 50
private const val MAX_INFO_LENGTH = 250

fun getDeviceInfo(): DeviceInfo {
    val deviceId = getDeviceId()
    val infoAboutDevice = getInfoAboutDevice()
    return DeviceInfo(deviceId, infoAboutDevice)
}

val deviceInfo: DeviceInfo @JvmName("deviceInfoValue") get() = getDeviceInfo()

@SuppressLint("HardwareIds")
private fun getDeviceId(): String {
    // The id is generated once and persisted, so every later call returns the same value.
    val savedDeviceId = SpModule.deviceId
    return if (savedDeviceId.isBlank()) {
        var uuid = UUID.randomUUID().toString()
        // A random UUID string has 36 characters, which is under MAX_ID_LENGTH.
        if (uuid.length >= MAX_ID_LENGTH) {
            uuid = uuid.substring(0 until MAX_ID_LENGTH)
        }
        SpModule.saveDeviceId(uuid)
        uuid
    } else {
        savedDeviceId
    }
}

private fun getInfoAboutDevice(): String {
    val info = "${getModel()} ${getOsVersion()}"
    // The text is cut to at most MAX_INFO_LENGTH (250) characters.
    return if (info.length >= MAX_INFO_LENGTH) info.substring(0 until MAX_INFO_LENGTH) else info
}

private fun getOsVersion() = "Android ${Build.VERSION.RELEASE}"

private fun getModel() = "${Build.BRAND} ${Build.MODEL}"
