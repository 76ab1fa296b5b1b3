/*
 * Builds the multipart part for an avatar upload and reads the avatar file name from response
 * headers.
 */
package com.dradavia.wallet.model.network.user

import android.graphics.Bitmap
import com.dradavia.wallet.model.helper.toByteArray
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The part is named "avatar", labelled image/png, and given the current time in milliseconds plus
 * ".png" as its file name.
 */
fun createAvatarMultipart(image: Bitmap): MultipartBody.Part {
    return MultipartBody.Part.createFormData(
        "avatar",
        "${System.currentTimeMillis()}.png",
        image.toByteArray().toRequestBody("image/png".toMediaTypeOrNull())
    )
}

/**
 * A null receiver or a missing Filename header yields null.
 */
fun Headers?.getAvatarFileNameFromHeader(): String? = this?.get("Filename")
