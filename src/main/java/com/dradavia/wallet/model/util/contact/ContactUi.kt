/*
 * List-row model joining display text and selection state to an optional Contact. Equality spans
 * all four fields, so a change inside the wrapped contact changes row equality too.
 */
package com.dradavia.wallet.model.util.contact

open class ContactUi {
    var name: String = ""
    var addressOrCount: String = ""
    var isSelected = false
    var contact: Contact? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never equal a plain ContactUi.
        if (javaClass != other?.javaClass) return false

        other as ContactUi

        if (name != other.name) return false
        if (addressOrCount != other.addressOrCount) return false
        if (isSelected != other.isSelected) return false
        if (contact != other.contact) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + addressOrCount.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (contact?.hashCode() ?: 0)
        return result
    }


}
