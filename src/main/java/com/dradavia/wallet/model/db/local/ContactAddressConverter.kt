/*
 * Room type converter that stores a contact's list of ContactAddress as one JSON string column and
 * rebuilds the ArrayList from it.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.google.gson.reflect.TypeToken

class ContactAddressConverter {
    @TypeConverter
    fun contactAddressToString(contactAddress: ArrayList<@JvmSuppressWildcards ContactAddress>): String {
        return jsonConverter().toJson(contactAddress)
    }

    @TypeConverter
    fun stringToContactAddress(json: String): ArrayList<ContactAddress>?  {
        val listType = object : TypeToken<ArrayList<ContactAddress>>() {}.type
        return jsonConverter().fromJson<ArrayList<ContactAddress>>(json,listType)
    }

}
