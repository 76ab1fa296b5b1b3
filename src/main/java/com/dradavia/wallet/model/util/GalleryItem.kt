/*
 * Pairs an image Uri with a selection flag, unselected by default.
 */
package com.dradavia.wallet.model.util

import android.net.Uri

data class GalleryItem(
        var imageUri: Uri,
        var isSelected: Boolean = false
)
