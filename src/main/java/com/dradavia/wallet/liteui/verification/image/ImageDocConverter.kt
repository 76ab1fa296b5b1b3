/*
 * Copies a picked image URI into app-private storage, shrinks it when it is too large, and deletes
 * the temporary files afterwards. getFileFromUri writes the stream to filesDir/uploaded_docs,
 * using the current millisecond time as the file name, and then passes the file to compressFile.
 * compressFile writes each smaller copy to filesDir/compressed. clearTempImageFiles and
 * deleteCapturedDocs remove both directories, along with any camera images and document files
 * passed in. Copy and delete errors are printed instead of thrown.
 */
package com.dradavia.wallet.liteui.verification.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dradavia.wallet.liteui.verification.image.gallery.ImageDoc
import com.dradavia.wallet.model.helper.context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import kotlin.math.max

private const val DECREASE_SIZE_COEF = 0.85f
private const val MAX_IMAGE_SIZE = 7340032 // 7 MB

const val IMAGE_CAPTURE_DIR = "/uploaded_docs"

fun clearTempImageFiles() {
    File(getCompressedImagesDir()).deleteRecursively()
    File(getRootImageFilePath() + IMAGE_CAPTURE_DIR).deleteRecursively()
}

/**
 * Removes the temporary image directories, the images taken with the camera
 * and the given front and back document files.
 */
fun deleteCapturedDocs(
    result: DocImageViewModel.ImageDocsResult,
    fileFront: File,
    fileBack: File?
) {
    val filesToClear = ArrayList<File>()
    val cameraImages = result.images.filter {
        it.sourceImage == ImageDoc.SourceImage.Camera
    }.map {
        // A URI with no path becomes File(""), which does not exist, so deleteFile skips it.
        File(it.uri.path ?: "")
    }
    filesToClear.addAll(cameraImages)
    filesToClear.add(fileFront)
    fileBack?.let {
        filesToClear.add(it)
    }
    // The directories are removed first, so any listed file inside them no longer exists and
    // deleteFile passes over it.
    clearTempImageFiles()
    filesToClear.forEach {
        deleteFile(it)
    }
}

private fun deleteFile(file: File) {
    if (file.exists()) {
        try {
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun getFileFromUri(
    context: Context,
    uri: Uri
): File {
    val file = File(context.filesDir.path + IMAGE_CAPTURE_DIR, Date().time.toString())
    try {
        file.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { stream ->
            createFileFromStream(
                stream,
                file
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // The result is either the copied file, or a compressed copy when the original was too large;
    // in that case the original is deleted.
    return compressFile(file)
}

/**
 * Scales the image down and re-encodes it until the file is smaller than [MAX_IMAGE_SIZE].
 */
private fun compressFile(
    file: File
): File {
    val bitmap = BitmapFactory.decodeFile(file.path)
    // For example, a 10 MB file is scaled and re-encoded, and the recursion repeats on the new
    // file until one is under the limit.
    if (file.length() < MAX_IMAGE_SIZE) {
        return file
    } else {
        val resizedBitmap = getResizedBitmap(bitmap)

        val dir = File(getCompressedImagesDir())
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val compressedFile = File(dir, Date().time.toString())
        compressedFile.createNewFile()
        FileOutputStream(compressedFile).use { fos ->
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        }

        deleteFile(file)

        return compressFile(compressedFile)
    }
}

private fun getResizedBitmap(image: Bitmap): Bitmap {
    var width = image.width.toFloat()
    var height = image.height.toFloat()

    // For example, 4000x3000 gives maxSide 3400 and ratio 1.333, so the result is 3400x2550. A
    // 3000x4000 image gives 2550x3400. Each pass cuts each side to 85%.
    val maxSide = max(width, height) * DECREASE_SIZE_COEF
    val ratio = width / height

    if (ratio > 1) {
        width = maxSide
        height = maxSide / ratio
    } else {
        height = maxSide
        width = ratio * maxSide
    }
    return Bitmap.createScaledBitmap(image, width.toInt(), height.toInt(), true)
}

private fun createFileFromStream(ins: InputStream, destination: File) {
    try {
        destination.outputStream().use { output ->
            val buffer = ByteArray(4 * 1024)
            var read: Int

            // read returns -1 at end of stream, so the loop also ends on 0.
            while (ins.read(buffer).also { read = it } > 0) {
                output.write(buffer, 0, read)
            }

            output.flush()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // A partly written file is removed, so later steps do not read truncated data.
        deleteFile(destination)
    }
}

private fun getCompressedImagesDir(): String =
    getRootImageFilePath() + "/compressed"

private fun getRootImageFilePath(): String =
    context().filesDir.path
