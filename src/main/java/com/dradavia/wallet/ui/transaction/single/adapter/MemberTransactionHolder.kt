/*
 * Fills one transaction-member row: an optional direction header, an avatar, the wallet name, the
 * address and a single action icon. bind takes header visibility from needHeader and hides the
 * address when it is blank. It picks the icon from two flags, and the add flag takes priority over
 * the clear flag.
 */
package com.dradavia.wallet.ui.transaction.single.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.loadContactAvatarByAddress
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.MemberTransactionUi

class MemberTransactionHolder(rootView: View) : BaseMemberHolder(rootView) {

    private val headerTitleTv: TextView = rootView.findViewById(R.id.tvHeaderTitle)
    private val addToAddressIv: ImageView = rootView.findViewById(R.id.idAddToAddress)

    private val iconIv: ImageView = rootView.findViewById(R.id.ivImageWallet)
    private val walletNameTv: TextView = rootView.findViewById(R.id.tvWalletName)
    private val walletAddressTv: TextView = rootView.findViewById(R.id.tvWalletAddress)

    override fun bind(
        memberTransaction: MemberTransactionUi,
        needHeader: Boolean,
        onClickListener: (MemberTransactionUi) -> Unit
    ) {

        // Rows are recycled, so the else branch must hide the header explicitly, or a header from
        // an earlier row would stay visible.
        if (needHeader) {
            headerTitleTv.visibility = View.VISIBLE
            headerTitleTv.text = getHeaderTitle(memberTransaction)
        } else {
            headerTitleTv.visibility = View.GONE
        }

        loadContactAvatarByAddress(
            memberTransaction.address,
            iconIv,
            memberTransaction.tokenLogo,
            memberTransaction.icon
        )
        walletNameTv.text = memberTransaction.walletName
        // An empty or whitespace-only address hides the view, but the text is still assigned on
        // the next line.
        walletAddressTv.visible(memberTransaction.address.isBlank().not())
        walletAddressTv.text = memberTransaction.address


        // If both isAddButtonShow and isClearContactButtonShow are true, the plus icon is shown
        // and the clear icon is not.
        if (memberTransaction.isAddButtonShow) {
            addToAddressIv.visibility = View.VISIBLE
            addToAddressIv.setImageResource(R.drawable.ic_plus)
        } else if (memberTransaction.isClearContactButtonShow) {
            addToAddressIv.visibility = View.VISIBLE
            addToAddressIv.setImageResource(R.drawable.ic_close_green)
        } else {
            addToAddressIv.visibility = View.GONE
        }

        // The listener is attached even when the icon is GONE and hands back the whole member, so
        // the caller can read its flags.
        addToAddressIv.setOnClickListener {
            onClickListener.invoke(memberTransaction)
        }
    }
}
