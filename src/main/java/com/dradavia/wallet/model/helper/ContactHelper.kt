/*
 * Connects the local contact book, the device contacts provider and the UI layer for wallet
 * contacts. Stored people are found by one of their addresses, edited in memory and written back
 * through updatePeople. People read from the device carry only a name and a contact URI. List
 * extensions turn people into ContactUi rows with a selection flag and a per-currency address
 * label. Avatars are decoded once, cached on the contact, and replaced by a placeholder or coin
 * logo when there is no photo.
 */
package com.dradavia.wallet.model.helper

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.sortByName
import com.dradavia.wallet.model.util.address.AddressWalletUi
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.contact.People

import java.util.Locale

/**
 * The check is case-sensitive, and an empty list returns false.
 */
fun List<String>.containSubstring(query: String): Boolean {
    forEach {
        if (it.contains(query)) return true
    }
    return false
}

/**
 * Only the first stored person holding the address is changed; if no one holds it, nothing is
 * written.
 */
suspend fun deleteContact(contactAddress: String) {
    val contact =
        App.localDbInstance.contactBook().getPeoples().firstOrNull { c ->
            c.addresses.any { a -> a.address == contactAddress }
        } ?: return
    val addressContact = contact.addresses.firstOrNull { a -> a.address == contactAddress }
    // Every entry equal to the first match is removed, the person's other addresses are kept, and
    // the whole person is saved.
    contact.addresses = contact.addresses.filterNotTo(ArrayList()) { it == addressContact }
    App.localDbInstance.contactBook().updatePeople(contact)
}

/**
 * A null cursor gives an empty list. Each row is inserted at index 0, so the result is in the
 * reverse of cursor order. A null display name becomes an empty name.
 */
fun fetchContactsFromDevice(): List<People> {
    val people = mutableListOf<People>()
    val cursor = App.instance!!.contentResolver.query(
        ContactsContract.Contacts.CONTENT_URI,
        arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID),
        null,
        null,
        null,
        null
    )
    cursor?.use {
        while (cursor.moveToNext()) {
            val name = cursor.getString(0) ?: ""
            val id = cursor.getString(1)
            val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)
            People().apply {
                this.name = name
                this.contactUri = contactUri.toString()
            }.also { people.add(0, it) }
        }
    }
    return people
}

/**
 * Sorting happens before filtering, so people without addresses are dropped and the survivors stay
 * in name order.
 */
suspend fun getAllContactsWithAddresses(): List<Contact> {
    return sortByName(App.localDbInstance.contactBook().getPeoples().toMutableList())
        .filter { it.addresses.isNotEmpty() }
}

suspend fun getContactByAddress(address: String): Contact? {
    return App.localDbInstance.contactBook().getPeoples().firstOrNull { c ->
        c.addresses.any { a -> a.address == address }
    }
}

/**
 * With one address, it is returned whatever its currency. Otherwise addresses matching the
 * currency are counted: three addresses with two in "ETH" give the plural text for 2 with "ETH",
 * or with the ERC-20 label when isToken. One match gives that address, and none gives "".
 */
private fun getLabelAddresses(
    contact: Contact,
    currency: String,
    isToken: Boolean
): String {
    val currencyLabel = if (isToken) getString(R.string.lbl_erc20) else currency
    if (contact.addresses.isEmpty()) {
        return ""
    }
    return if (contact.addresses.size == 1) {
        return contact.addresses.firstOrNull()?.address ?: ""
    } else {
        if (contact.addresses.isNotEmpty()) {
            val addressesSize = contact.addresses.filter { a ->
                a.currency == currency
            }.size
            when (addressesSize) {
                0 -> ""
                1 -> contact.addresses.firstOrNull { a ->
                    a.currency == currency
                }?.address ?: ""
                else -> {
                    App.instance!!.resources.getQuantityString(
                        R.plurals.lbl_addresses,
                        addressesSize,
                        addressesSize,
                        currencyLabel
                    )
                }
            }
        } else {
            ""
        }
    }
}

/**
 * The placeholder is shown when there is no contact or no URI. A cached thumbnail skips the
 * provider. Otherwise the photo is decoded only if READ_CONTACTS is granted.
 */
fun loadContactAvatar(contact: Contact?, image: ImageView) {
    val avatarImage: Bitmap? = if (contact?.contactUri != null) {
        if (contact.cachedThumbnail == null) {
            if (ContextCompat.checkSelfPermission(
                    App.instance!!,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ContactsContract.Contacts.openContactPhotoInputStream(
                    App.instance!!.contentResolver,
                    Uri.parse(contact.contactUri),
                    false
                )?.use {
                    BitmapFactory.decodeStream(it)
                }
            } else {
                Log.w("LOG_TAG", "Permissions to read contact avatar is not granted")
                null
            }
        } else {
            contact.cachedThumbnail
        }
    } else {
        null
    }
    // A decoded bitmap is reused by later calls, while a null result makes the next call try the
    // provider again.
    if (contact?.contactUri != null) contact.cachedThumbnail = avatarImage

    if (avatarImage != null) {
        val radius = App.instance!!.resources.getDimensionPixelSize(R.dimen.margin_8)
        Glide.with(App.instance!!)
            .load(avatarImage)
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(RoundedCorners(radius))
            .into(image)
    } else {
        image.setImageResource(R.drawable.ic_unknown_contact)
    }
}

fun loadContactAvatarByAddress(
    address: String,
    into: ImageView,
    tokenLogo: Bitmap?,
    coinResId: Int
) {
    // The lookup runs in inWorkerThread and ImageView updates run in inMainThread. With no
    // matching contact, tokenLogo is preferred over coinResId.
    inWorkerThread {
        val contactByAddress = getContact(address)
        if (contactByAddress == null) {
            inMainThread {
                if (tokenLogo != null) {
                    into.setImageBitmap(tokenLogo)
                } else {
                    into.setImageDrawable(ContextCompat.getDrawable(context(), coinResId))
                }
            }
        } else {
            inMainThread {
                loadContactAvatar(contactByAddress, into)
            }
        }
    }
}

fun List<ContactAddress>.toAddressUi(): List<AddressWalletUi> {
    return mapIndexed { index, it ->
        val number = index + 1
        AddressWalletUi().apply {
            walletName =
                "${getString(R.string.lbl_wallet_default_name).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }} $number"
            address = it.address
        }
    }
}

/**
 * A person is selected if any address equals selectContactAddress. The footer is always appended,
 * so an empty input still returns one row.
 */
fun List<People>.toUiList(
    selectContactAddress: String = "",
    currency: String = "",
    isToken: Boolean = false,
): List<ContactUi> {
    val list = mutableListOf<ContactUi>()
    forEach { p ->
        list.add(
            ContactUi().apply {
                contact = p
                name = p.name
                isSelected = p.addresses.any { it.address == selectContactAddress }
                addressOrCount = getLabelAddresses(p, currency, isToken)
            }
        )
    }
    list.add(ContactUiFooter())

    return list
}

/**
 * Letters of the contact list's index.
 */
val alphabet: List<Char> = ('A'..'Z').toList()
