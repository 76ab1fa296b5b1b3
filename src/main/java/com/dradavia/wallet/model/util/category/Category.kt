/*
 * Room entity for a transaction category: a code, a title, three icon images held as raw bytes,
 * and a transaction count. Equality and hashing are written by hand so that the byte arrays are
 * compared by content, not by reference. Both methods use the same fields, so equal categories
 * always hash alike.
 */
package com.dradavia.wallet.model.util.category

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
open class Category {
    @PrimaryKey
    var id: Int = 0
    var categoryCode: String = ""
    var categoryCodeType = CategoryCodeType.TRANSACTION
    var title: String = ""
    var iconLargeColor: ByteArray = byteArrayOf()
    var iconThumbnailColor: ByteArray = byteArrayOf()
    var iconThumbnailGray: ByteArray = byteArrayOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so an instance of a subclass never equals a
        // plain Category.
        if (javaClass != other?.javaClass) return false
        other as Category
        if (id != other.id) return false
        if (categoryCode != other.categoryCode) return false
        if (title != other.title) return false
        if (!iconLargeColor.contentEquals(other.iconLargeColor)) return false
        if (!iconThumbnailColor.contentEquals(other.iconThumbnailColor)) return false
        if (!iconThumbnailGray.contentEquals(other.iconThumbnailGray)) return false
        if (countOfTransaction != other.countOfTransaction) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + categoryCode.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + iconLargeColor.contentHashCode()
        result = 31 * result + iconThumbnailColor.contentHashCode()
        result = 31 * result + iconThumbnailGray.contentHashCode()
        result = 31 * result + countOfTransaction
        return result
    }

    var countOfTransaction: Int = 0
}
