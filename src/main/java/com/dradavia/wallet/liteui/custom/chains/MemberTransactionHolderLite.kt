/*
 * Draws one transaction member row in the lite list. It shows an optional header, the avatar, the
 * wallet name, the address and an add or delete action button. bind overrides BaseMemberHolder and
 * sets every view on each call, so a recycled holder keeps nothing from the member it showed
 * before.
 */
package com.dradavia.wallet.liteui.custom.chains

import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemMemberTransactionLiteBinding
import com.dradavia.wallet.model.helper.loadContactAvatarByAddress
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.ui.transaction.single.adapter.BaseMemberHolder

internal class MemberTransactionHolderLite(rootView: View) : BaseMemberHolder(rootView) {

    /**
     * Binds against itemView, which is the rootView passed to the constructor.
     */
    private val binding: ItemMemberTransactionLiteBinding by viewBinding { viewBind ->
        ItemMemberTransactionLiteBinding.bind(viewBind.itemView)
    }

    override fun bind(
        memberTransaction: MemberTransactionUi,
        needHeader: Boolean,
        onClickListener: (MemberTransactionUi) -> Unit,
    ) {
        // header title
        if (needHeader) {
            binding.tvHeaderTitle.visibility = View.VISIBLE
            // The title comes from getHeaderTitle, which is inherited from BaseMemberHolder.
            binding.tvHeaderTitle.text = getHeaderTitle(memberTransaction)
        } else {
            binding.tvHeaderTitle.visibility = View.GONE
        }

        // icon source (wallet image)
        loadContactAvatarByAddress(
            memberTransaction.address,
            binding.ivImageWallet,
            memberTransaction.tokenLogo,
            memberTransaction.icon
        )

        // wallet name
        binding.tvWalletName.text = memberTransaction.walletName

        // address
        binding.tvWalletAddress.run {
            // An address that is empty or only whitespace hides this view, but its text is still
            // set.
            visible(!memberTransaction.address.isBlank())
            text = memberTransaction.address
        }

        //icon
        if (memberTransaction.isAddButtonShow) {
            // When both flags are true, the add icon wins. The button is hidden only when neither
            // flag is set.
            binding.idAddToAddress.visibility = View.VISIBLE
            binding.idAddToAddress.setImageResource(R.drawable.add_icon_lite)
        } else if (memberTransaction.isClearContactButtonShow) {
            binding.idAddToAddress.visibility = View.VISIBLE
            binding.idAddToAddress.setImageResource(R.drawable.delete_icon_lite)
        } else {
            binding.idAddToAddress.visibility = View.GONE
        }

        // The listener is set even when the button is hidden. Add and clear both call the same
        // callback, so the receiver must check the member's flags to tell the actions apart.
        binding.idAddToAddress.setOnClickListener {
            onClickListener(memberTransaction)
        }
    }
}
