/*
 * Binds the loading footer row. LOAD shows the progress bar and hides the error text, and ERROR
 * does the reverse.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.TokenLoadStatus
import com.dradavia.wallet.model.helper.view.visible

class TokenLoadViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    fun bind(loadStatus: TokenLoadStatus) {
            if (loadStatus == TokenLoadStatus.LOAD) {
                itemView.findViewById<ProgressBar>(R.id.pbLoadToken).visible(true)
                itemView.findViewById<TextView>(R.id.tvErrorLoadToken).visible(false)
            }
        // For any other status neither branch runs, so both views keep whatever visibility a
        // previous bind left on this recycled holder.
        if (loadStatus == TokenLoadStatus.ERROR) {
            itemView.findViewById<ProgressBar>(R.id.pbLoadToken).visible(false)
            itemView.findViewById<TextView>(R.id.tvErrorLoadToken).visible(true)
        }
    }
}
