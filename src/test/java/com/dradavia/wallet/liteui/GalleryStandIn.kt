/*
 * Serves one image from a temp file through a content provider registered under MediaStore's
 * authority. install writes the PNG and registers the provider; from then on, any query answers a
 * single row with id "1" and any openFile opens that file read-only, whatever URI is asked for.
 * photoUri points at that row.
 */
package com.dradavia.wallet.liteui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** Stands in for the device's MediaStore (Robolectric has none): one PNG photo the test made, as the gallery holds it. */
class GalleryStandIn : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf("1")) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    /**
     * Writes are refused quietly: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Created once per JVM; each install overwrites its content.
         */
        val photo: File by lazy { File.createTempFile("gallery", ".png") }
        /**
         * Its last segment "1" matches the only id that query returns.
         */
        val photoUri: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")

        /** Puts the picture (a blank photo unless given) in the gallery. */
        fun install(picture: Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565)) {
            // Stored as PNG at quality 100; the default picture is a blank 64 by 48 bitmap.
            photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Robolectric.setupContentProvider(GalleryStandIn::class.java, MediaStore.AUTHORITY)
        }
    }
}
