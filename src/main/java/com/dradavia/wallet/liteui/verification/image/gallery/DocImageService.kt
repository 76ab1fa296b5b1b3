/*
 * Lists gallery image URIs, newest first, one page at a time. It queries MediaStore on the IO
 * dispatcher and reads only a slice of the result cursor.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import android.net.Uri
import android.provider.MediaStore
import com.dradavia.wallet.model.helper.context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.use

class DocImageService {

    private val context = context()

    suspend fun getDocImages(size: Int, page: Int): List<ImageDoc> {

        val images = arrayListOf<ImageDoc>()

        // Pages are 1-based. For size 50 and page 2, pageLimit is 100 and offset starts at 50, so
        // rows 50 to 99 are read.
        val pageLimit = size * page

        var offset = pageLimit - size

        withContext(Dispatchers.IO) {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )?.use { cursor ->

                while (cursor.moveToPosition(offset)) {

                    // Only the _ID column is projected, so index 0 is the image id, which is
                    // appended to the collection URI.
                    val column = cursor.getString(0)

                    val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column)

                    images.add(ImageDoc(uri, false, ImageDoc.SourceImage.Gallery))

                    offset++

                    if (offset != pageLimit && cursor.count != offset) {
                        continue
                    }

                    break
                }
            }
        }

        return images
    }
}
