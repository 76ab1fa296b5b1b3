/*
 * Holds two shared Gson instances, one with the payment adapters for polymorphic PaymentDto values
 * and one plain lenient instance; each function returns the same instance on every call.
 */
package com.dradavia.wallet.model.helper.convert

import com.dradavia.wallet.model.util.web.providers.payment.PaymentDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder

private val jsonPayment = GsonBuilder()
    .registerTypeAdapter(PaymentDto::class.java, JsonPaymentDeserializer<PaymentDto>())
    .registerTypeAdapter(PaymentDto::class.java, JsonPaymentSerializer<PaymentDto>())
    .create()

private val jsonString = GsonBuilder().setLenient().create()

fun jsonConverter(): Gson = jsonPayment

fun jsonStringConverter(): Gson = jsonString
