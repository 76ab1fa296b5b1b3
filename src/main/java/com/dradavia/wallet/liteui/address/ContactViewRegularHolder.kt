package com.dradavia.wallet.liteui.address

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemContactLiteBinding
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.ContactUi

/**
 * The `ContactViewRegularHolder` takes care of the UI rendering
 * if the [ContactUi] is of type Regular.
 *
 * @param rootView rootView The [rootView] is needed for constructing the `ViewHolder`
 */
class ContactViewRegularHolder(rootView: View) : ContactViewBaseHolder(rootView) {
    /**
     * The viewBinding that we use for binding the data to the Ui
     */
    private val binding: ItemContactLiteBinding by viewBinding {
        ItemContactLiteBinding.bind(it.itemView)
    }

    override fun bind(contact: ContactUi, onClickHandler: ((ContactUi) -> Unit)?) {
        when {
            // Avatar order is cached thumbnail, then loading by contact URI, then the default
            // icon.
            contact.contact?.cachedThumbnail != null -> {
                val photoBitmap = contact.contact!!.cachedThumbnail
                binding.ivItemContactIcon.setImageBitmap(photoBitmap)
            }

            contact.contact?.contactUri != null -> {
                val uri = contact.contact
                val avatarImageView = binding.ivItemContactIcon
                loadContactAvatar(uri, avatarImageView)
            }

            else -> {
                // Every branch sets the image, so a recycled holder never keeps the previous
                // contact's avatar.
                binding.ivItemContactIcon.setImageResource(R.drawable.user_icon)
            }
        }

        binding.tvContactNameLite.text = contact.name

        binding.tvContactAddressLabelLite.apply {
            // A blank address hides the label instead of leaving an empty line.
            visible(contact.addressOrCount.isNotBlank())
            text = contact.addressOrCount
        }

        binding.ivSelectedContactLite.apply {
            visible(contact.isSelected)
        }

        // Set on every bind because holders are reused. The listener must capture the contact
        // currently shown.
        itemView.setOnClickListener { onClickHandler?.invoke(contact) }
    }
}
