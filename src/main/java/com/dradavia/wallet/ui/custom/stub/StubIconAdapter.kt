/*
 * RecyclerView adapter that shows a fixed set of currency icons, one image per row.
 */
package com.dradavia.wallet.ui.custom.stub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getListStubsCurrencies

class StubIconAdapter : RecyclerView.Adapter<StubItemViewHolder>() {

    /**
     * Fetched once when the adapter is built, so later changes to the source are not shown without
     * a new adapter.
     */
    private val list = getListStubsCurrencies()

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: StubItemViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StubItemViewHolder {
        return StubItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_currency_active, parent, false)
        )
    }


}
