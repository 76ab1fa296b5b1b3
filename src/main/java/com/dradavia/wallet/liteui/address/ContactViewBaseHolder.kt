package com.dradavia.wallet.liteui.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.model.util.contact.ContactUi

/**
 * The ContactViewBaseHolder is taking care of the UI rendering for every item in the list,
 * so that another `ViewHolder` can override it to change the behaviour of the `ViewHolder`.
 *
 * @param rootView The [rootView] is needed for constructing the `ViewHolder`
 * and represents the top parent View of this `ViewHolder`
 *
 */
abstract class ContactViewBaseHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Binds the data to the ui.
     *
     * @param contact The [ContactUi] that needs to be displayed with the data
     */
    abstract fun bind(contact: ContactUi, onClickHandler: ((ContactUi) -> Unit)? = null)
}
