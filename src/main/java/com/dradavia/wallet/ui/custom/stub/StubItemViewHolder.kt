/*
 * Holds one row's icon view and sets its image from a drawable resource ID.
 */
package com.dradavia.wallet.ui.custom.stub

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R

class StubItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Looked up once per holder, not on every bind.
     */
    private val iconIv: ImageView = rootView.findViewById(R.id.ivProviderIcon)

    fun bind(icon: Int) {
        iconIv.setImageResource(icon)
    }


}
