/*
 * In-memory LRU store of token icon bitmaps, bounded by their total byte size rather than by entry
 * count.
 */
package com.dradavia.wallet.model.network.token

import android.graphics.Bitmap
import android.util.LruCache

class TokenIconsCache : LruCache<String, Bitmap>(TOKEN_ICONS_CACHE_SIZE) {

    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.byteCount
    }

    companion object {
        /**
         * 10 MiB, in bytes to match what sizeOf returns.
         */
        private const val TOKEN_ICONS_CACHE_SIZE = 10 * 1024 * 1024
    }
}
