/*
 * Binds the loading row of the token list: a jade-coloured spinner while tokens load, or an error
 * text when loading fails.
 */
package com.dradavia.wallet.liteui.dialog.currencies.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.databinding.ItemSelectTokenProgressLiteBinding
import com.dradavia.wallet.model.helper.TokenLoadStatus
import com.dradavia.wallet.model.helper.view.visible

class TokenLoadViewHolderLite(view: View) :
    RecyclerView.ViewHolder(view) {
    private val binding by viewBinding(ItemSelectTokenProgressLiteBinding::bind)

    fun bind(loadStatus: TokenLoadStatus) {

        binding.pbLoadToken.setCirclesColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.jade
            )
        )


        // Only LOAD and ERROR change visibility. Any other status leaves both views as the
        // previous bind of this recycled holder set them.
        if (loadStatus == TokenLoadStatus.LOAD) {
            binding.pbLoadToken.visible(true)
            binding.tvErrorLoadToken.visible(false)
        }


        if (loadStatus == TokenLoadStatus.ERROR) {
            binding.pbLoadToken.visible(false)
            binding.tvErrorLoadToken.visible(true)
        }

    }


}
