/*
 * Renders one cell of a PIN list in a RecyclerView from a PinUnit: bind picks whether the cell
 * shows a number or an icon, then fills both views so either one is ready to be displayed.
 */
package com.dradavia.wallet.ui.custom.pin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.PinUnit

class PinHolder(rootView: View): RecyclerView.ViewHolder(rootView) {
    private val icon: ImageView = rootView.findViewById(R.id.ivPinMarker)
    private val itemNumber: TextView = rootView.findViewById(R.id.tvPinItem)

    /**
     * A true isShow shows the number and hides the icon; false does the opposite.
     */
    private fun setVisibleComponents(isShow: Boolean) {
        if (isShow) {
            icon.visibility = View.GONE
            itemNumber.visibility = View.VISIBLE
        } else {
            icon.visibility = View.VISIBLE
            itemNumber.visibility = View.GONE
        }
    }

    fun bind(pinUnit: PinUnit) {
        setVisibleComponents(isShow = pinUnit.isShow)

        icon.setImageResource(pinUnit.drawable)
        var number = pinUnit.number.toString()
        // A PinUnit number of -1 becomes an empty label rather than the text "-1".
        number = if (number == "-1") "" else number

        itemNumber.text = number

        itemNumber.setTextColor(
            ContextCompat.getColor(
                itemNumber.context,
                pinUnit.colorNumber
            )
        )
    }
}
