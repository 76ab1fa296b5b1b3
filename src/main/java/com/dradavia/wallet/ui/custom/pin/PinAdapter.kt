/*
 * Shows a list of PinUnit slots, handing each to PinHolder.bind, and runs the same onClick for a
 * tap on any item. pinNumbers is edited in place by its owner, which must call
 * notifyDataSetChanged afterwards to redraw.
 */
package com.dradavia.wallet.ui.custom.pin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.PinUnit

class PinAdapter(
    val pinNumbers: List<PinUnit>,
    private val onClick: (() -> Unit)
) : RecyclerView.Adapter<PinHolder>() {

    override fun getItemCount(): Int {
        return pinNumbers.size
    }

    override fun onBindViewHolder(holder: PinHolder, position: Int) {
        holder.bind(pinNumbers[position])
        holder.itemView.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinHolder {
        return PinHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pin, parent, false))
    }
}
