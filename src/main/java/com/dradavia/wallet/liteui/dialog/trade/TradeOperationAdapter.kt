/*
 * Binds a fixed list of TypeTradeOperationUi rows to the trade operation layout and reports which
 * operation a row stands for when it is tapped. The list and click handler are fixed at
 * construction, so each row position is used directly as an index into source.
 */
package com.dradavia.wallet.liteui.dialog.trade

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemTradeOperationLiteBinding
import com.dradavia.wallet.model.helper.view.seeing

class TradeOperationAdapter(
        private val source: List<TypeTradeOperationUi>,
        private val onClickHandler: (TypeTradeOperation) -> Unit
) : RecyclerView.Adapter<TradeOperationAdapter.TradeOperationViewHolder>() {

    override fun onBindViewHolder(holder: TradeOperationViewHolder, position: Int) {
        val item = source[position]
        holder.bind(item, onClickHandler)
    }

    override fun getItemCount() = source.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradeOperationViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_trade_operation_lite, parent, false)
            .let(::TradeOperationViewHolder)
    }

    /**
     * Holds one inflated row; its view binding is resolved from itemView.
     */
    class TradeOperationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemTradeOperationLiteBinding by viewBinding(ItemTradeOperationLiteBinding::bind)

        fun bind(item: TypeTradeOperationUi, onClickHandler: (TypeTradeOperation) -> Unit) {
            binding.ivTradeOperationLite.setImageResource(item.iconResId)
            binding.tvTradeOperationLite.text =
                itemView.context.getString(item.type.titleOperationResId)
            binding.viewDividerTradeOperationItemLite.seeing(item.isDividerShow)

            // A tap hides the icon and shows the progress indicator before calling the handler, so
            // the row shows activity while the trade flow starts.
            itemView.setOnClickListener {
                binding.progress.seeing(true)
                binding.ivTradeOperationLite.seeing(false)
                onClickHandler(item.type)
            }
        }
    }
}
