/*
 * Holds one news entry's title, preview text, read flag, full contents and link, all mutable, with
 * null or false defaults.
 */
package com.dradavia.wallet.liteui.profile.latestnews.viewstate

data class LatestNewsItemData(
    var title: String? = null,
    var preview: String? = null,
    var isRead: Boolean = false,
    var contents: String? = null,
    var url: String? = null,

    ) {
    // Instances never compare equal; the hash is identity-based.
    override fun equals(other: Any?): Boolean {
        // Even an instance compared with itself via == yields false, so equality-based lookups or
        // list diffing never match any item.
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
