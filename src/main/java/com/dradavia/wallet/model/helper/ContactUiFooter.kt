/*
 * An empty ContactUi subtype that toUiList appends as the last row.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.contact.ContactUi

class ContactUiFooter : ContactUi() {
}
