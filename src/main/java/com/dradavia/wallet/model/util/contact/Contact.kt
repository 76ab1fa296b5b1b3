/*
 * Room entity and Serializable model of a contact, keyed by name, holding address/currency pairs
 * plus flags. Equality and hashing cover every field, including selection state and the cached
 * bitmap.
 */
package com.dradavia.wallet.model.util.contact

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
open class Contact: Serializable {
    /**
     * As primary key, each row in this table needs a distinct name.
     */
    @PrimaryKey
    var name: String = ""

    var contactUri: String? = null
    var isInAddressBook = false
    var isSelectInList = false
    var addresses = ArrayList<ContactAddress>()
    var isCompany = false

    /**
     * Skipped by both Room and Java serialization, so it stays null after loading or
     * deserializing.
     */
    @Ignore
    @Transient
    var cachedThumbnail: Bitmap? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime class check means a Company never equals a People with identical fields.
        if (javaClass != other?.javaClass) return false

        other as Contact

        if (name != other.name) return false
        if (contactUri != other.contactUri) return false
        if (isInAddressBook != other.isInAddressBook) return false
        if (isSelectInList != other.isSelectInList) return false
        if (addresses != other.addresses) return false
        if (isCompany != other.isCompany) return false
        if (cachedThumbnail != other.cachedThumbnail) return false

        return true
    }

    /**
     * Uses the same fields as equals, with nulls counted as 0. Changing any field after putting
     * the contact in a hash set or map alters its hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (contactUri?.hashCode() ?: 0)
        result = 31 * result + isInAddressBook.hashCode()
        result = 31 * result + isSelectInList.hashCode()
        result = 31 * result + addresses.hashCode()
        result = 31 * result + isCompany.hashCode()
        result = 31 * result + (cachedThumbnail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Contact(name='$name', contactUri=$contactUri, " +
                "isInAddressBook=$isInAddressBook, isSelectInList=$isSelectInList, " +
                "address=$addresses, isCompany=$isCompany, " +
                "cachedThumbnail=$cachedThumbnail)"
    }


}
