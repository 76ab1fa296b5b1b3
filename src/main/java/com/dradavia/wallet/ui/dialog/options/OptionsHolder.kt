/*
 * Holds the title and icon views of one option row, looked up once per holder, and fills them from
 * an option on each bind.
 */
package com.dradavia.wallet.ui.dialog.options

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.WalletOption

class OptionsHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val title: TextView = rootView.findViewById(R.id.tvTitleOption)

    private val icon: ImageView = rootView.findViewById(R.id.ivIconOption)

    fun bind(option: WalletOption, onClick: (WalletOption.TypeOption?) -> Unit) {
        // The listener is replaced on every bind, so a recycled row reports the type of the option
        // it now shows.
        itemView.setOnClickListener { onClick(option.type) }

        title.text = option.title

        option.iconResource?.let { icon.setImageResource(it) }
    }
}
