/*
 * Describes a recipient icon by an optional contact or token, plus a drawable that defaults to the
 * unknown-contact image.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import androidx.annotation.DrawableRes
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.token.Token

data class ToWalletIcon(
    val contact: Contact? = null,
    val token: Token? = null,
    @DrawableRes val iconResId: Int = R.drawable.ic_unknown_contact
)
