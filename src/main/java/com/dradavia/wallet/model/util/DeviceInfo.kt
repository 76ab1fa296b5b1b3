/*
 * Plain holder pairing a device identifier with a device description string.
 */
package com.dradavia.wallet.model.util

class DeviceInfo(
    val deviceId: String,
    val deviceInfo: String
)
