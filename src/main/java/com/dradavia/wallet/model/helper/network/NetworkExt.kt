/*
 * Network helpers: a connectivity check that runs a single ping, and Response extensions that read
 * an error body into ErrorDto or FieldsErrorDto with the shared Gson converter.
 */
package com.dradavia.wallet.model.helper.network

import android.util.Log

import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.network.error.ErrorDto
import com.dradavia.wallet.model.network.error.FieldsErrorDto
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import retrofit2.Response

fun isHaveInternetConnection() = ping()


fun Response<*>.parseErrorDto(): ErrorDto? {
    val gson = jsonConverter()
    val type: Type = object : TypeToken<ErrorDto>() {}.type

    // The elvis return gives null when there is no error body, so Gson is never called in that
    // case.
    return gson.fromJson(errorBody()?.charStream() ?: return null, type)
}

fun Response<*>.parseFieldsErrorDto(): FieldsErrorDto? {
    val gson = jsonConverter()
    val type: Type = object : TypeToken<FieldsErrorDto>() {}.type

    return gson.fromJson(errorBody()?.charStream() ?: return null, type)
}

private fun ping(): Boolean {
    return try {
        val ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com")
        // Blocks the calling thread until ping exits; exit code 0 means a reply came back.
        ipProcess.waitFor() == 0
    } catch (e: Exception) {
        Log.w("LOG_TAG", "Failed of ping Google for check internet connection. e = ${e.localizedMessage}")
        e.printStackTrace()
        // Any failure to start or await the process counts as no connection.
        false
    }
}
