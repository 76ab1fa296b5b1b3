/*
 * Carries device details and a phone number, which AuthEntryPoint.getAdditionalDeviceInfo turns
 * into JSON and encrypts.
 */
package com.dradavia.wallet.model.network.auth

import androidx.annotation.Keep

@Keep
data class AdditionalDeviceInfo(
    private   val id: String,
    private  val model: String,
    private val systemName: String,
    private val systemVersion: String,
    private val deviceName: String,
    private val manufacturer: String,
    private val brand: String,
    private val phoneNumber: String
)
