/*
 * Parcelable record of a picked document image, its changeable selection flag, and whether the
 * camera or gallery supplied it.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageDoc(
    val uri: Uri,
    var isSelected: Boolean,
    val sourceImage: SourceImage
) : Parcelable {

    enum class SourceImage {
        Camera,
        Gallery
    }
}
