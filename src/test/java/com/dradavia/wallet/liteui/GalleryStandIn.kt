package com.dradavia.wallet.liteui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Stands in for the device's MediaStore (Robolectric has none): one PNG photo the test made, as the gallery holds it. */
class GalleryStandIn : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf("1")) }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val photo: File by lazy {
            File.createTempFile("gallery", ".png").apply { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", this) }
        }
        val photoUri: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")

        fun install() {
            Robolectric.setupContentProvider(GalleryStandIn::class.java, MediaStore.AUTHORITY)
            // The photo's bytes as a stream: Robolectric's file descriptors can't be closed on JDK 17 without --add-opens java.io.
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(photoUri) { photo.inputStream() }
        }
    }
}
