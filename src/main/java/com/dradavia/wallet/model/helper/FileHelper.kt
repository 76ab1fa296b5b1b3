/*
 * Loads, colors and stores images under the app's files directory. Avatars are loaded through
 * Glide, fitted within 500 by 500 pixels and handed to callbacks. They are then saved as PNG into
 * an Avatar folder that is wiped on each save, so at most one avatar file stays. Token icons are
 * saved as PNG under a Token folder by file name, and are later found or decoded by that same
 * name.
 */
package com.dradavia.wallet.model.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

private const val REQUIRED_AVATAR_SIZE = 500
const val USER_AVATAR_MEDIA_TYPE = "image/png"
const val USER_AVATAR_FILE_EXTENSION = ".png"
private const val USER_AVATAR_FOLDER_NAME = "Avatar"
private const val TOKEN_ICONS_FOLDER_NAME = "Token"

/**
 * The result arrives only through the listener, since the target's callbacks are empty. Both
 * listener methods return false, which lets Glide carry on with its default handling. A failure
 * with no exception passes an empty string to error.
 */
fun Uri.loadAsAvatar(result: (bitmap: Bitmap) -> Unit, error: (errorMessage: String?) -> Unit) {
    Glide
        .with(App.instance!!)
        .asBitmap()
        .load(this)
        .override(REQUIRED_AVATAR_SIZE, REQUIRED_AVATAR_SIZE)
        .centerInside()
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                error.invoke(e?.message.orEmpty())
                return false
            }

            override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                result.invoke(resource)
                return false
            }
        })
        .into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}
        })
}

fun pickColorOfBitmap(bitmap: Bitmap): Int? {
    val palette = Palette.from(bitmap)
        .generate()

    // Tries the swatches in this order and returns null when the palette found none of them.
    return (palette.vibrantSwatch?.rgb
        ?: palette.darkVibrantSwatch?.rgb
        ?: palette.mutedSwatch?.rgb
        ?: palette.lightMutedSwatch?.rgb
        ?: palette.darkMutedSwatch?.rgb
        ?: palette.lightVibrantSwatch?.rgb)
}

@JvmName("pickColorOfBitmapExt")
fun Bitmap.pickColorOfBitmap() = pickColorOfBitmap(this)

fun saveAvatarBitmap(inputStream: InputStream, filename: String?): File =
    inputStream.use {
        val bitmap = BitmapFactory.decodeStream(it)
        saveAvatarBitmap(bitmap, filename)
    }

fun Bitmap.toByteArray(): ByteArray {
    ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }
}

/**
 * Deletes everything already in the Avatar folder, so an earlier avatar is gone even when it had a
 * different name. A null filename is replaced by the current time in milliseconds. The bitmap is
 * recycled after writing, so callers must not use it again.
 */
fun saveAvatarBitmap(image: Bitmap, filename: String?): File {
    val fileRoot = File(App.instance!!.filesDir, USER_AVATAR_FOLDER_NAME)
    if (fileRoot.exists()) {
        fileRoot.deleteRecursively()
    }
    fileRoot.mkdirs()
    val fileName = filename ?: System.currentTimeMillis().toString()
    val file = File(fileRoot, fileName)
    if (file.exists()) file.delete()
    FileOutputStream(file).use { stream ->
        image.compress(Bitmap.CompressFormat.PNG, 100, stream)
    }
    image.recycle()
    return file
}

fun getTokenIcon(contract: String): Bitmap? =
    getTokenIconFile(contract)?.let {
        BitmapFactory.decodeFile(it.path)
    }

/**
 * Unlike the avatar path, this keeps the folder, so icons with other names stay and only a file
 * with the same name is replaced.
 */
fun saveTokenIcon(image: Bitmap, fileName: String): File {
    val fileRoot = File(App.instance!!.filesDir, TOKEN_ICONS_FOLDER_NAME)
    fileRoot.mkdirs()
    val file = File(fileRoot, fileName)
    if (file.exists()) {
        file.delete()
    }
    FileOutputStream(file).use { stream ->
        image.compress(Bitmap.CompressFormat.PNG, 100, stream)
    }
    return file
}

/**
 * Returns null when the Token folder does not exist, because listFiles then returns null. Also
 * returns null when no file has exactly this name.
 */
fun getTokenIconFile(fileName: String): File? =
    File(App.instance!!.filesDir, TOKEN_ICONS_FOLDER_NAME).listFiles()?.find { it.name == fileName }

fun getTokenIconFilesList(): List<String>? =
    File(App.instance!!.filesDir, TOKEN_ICONS_FOLDER_NAME).listFiles()?.map { it.name }

@JvmName("saveAvatarBitmapFromStream")
fun InputStream.saveAvatarBitmap(filename: String?) = saveAvatarBitmap(this, filename)

@JvmName("saveAvatarBitmapFromImage")
fun Bitmap.saveAvatarBitmap(filename: String?) = saveAvatarBitmap(this, filename)
