package com.dradavia.wallet.liteui.address

import android.view.View
import com.dradavia.wallet.model.util.contact.ContactUi

/**
 * The `ContactViewFooterHolder` takes care of the UI rendering
 * if the [ContactUi] is of a footer type.
 *
 * @param rootView rootView The [rootView] is needed for constructing the `ViewHolder`
 */
class ContactViewFooterHolder(rootView: View) : ContactViewBaseHolder(rootView) {

    /**
     * Footers show no data and take no clicks, so both arguments are ignored.
     */
    override fun bind(contact: ContactUi, onClickHandler: ((ContactUi) -> Unit)?) {
        // Nothing to do here
    }
}
