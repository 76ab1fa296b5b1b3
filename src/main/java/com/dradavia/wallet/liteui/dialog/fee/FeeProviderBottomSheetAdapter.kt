/*
 * Renders a fixed list of FeeProviderItem rows, inflating item_fee_provider_lite for each one and
 * letting its view holder fill the texts and the divider from the item at that position.
 */
package com.dradavia.wallet.liteui.dialog.fee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemFeeProviderLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.dialog.fee.provider.FeeProviderItem

class FeeProviderBottomSheetAdapter(
    private val source: List<FeeProviderItem>
) : RecyclerView.Adapter<FeeProviderBottomSheetAdapter.FeeProviderBottomSheetViewHolder>() {

    /**
     * The count is read directly from the list passed in, and the adapter issues no change
     * notifications of its own.
     */
    override fun getItemCount(): Int = source.size

    override fun onBindViewHolder(holder: FeeProviderBottomSheetViewHolder, position: Int) {
        holder.bind(source[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FeeProviderBottomSheetViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_fee_provider_lite, parent, false)
        return FeeProviderBottomSheetViewHolder(view)
    }

    class FeeProviderBottomSheetViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * The binding is created lazily from itemView, so each holder keeps one binding across
         * recycles.
         */
        private val binding: ItemFeeProviderLiteBinding by viewBinding {
            ItemFeeProviderLiteBinding.bind(itemView)
        }

        fun bind(item: FeeProviderItem) {
            with(binding) {
                tvTitle.text = item.subtitle
                tvSubTitle.text = item.title
                viewDivider.visible(item.isDividerShow)
            }
        }
    }
}
