/*
 * Fills one reused overview row from a SellOverviewItem: the title and data texts, the divider,
 * and a dropdown marker that makes the whole row clickable. Because rows are recycled, bind sets
 * each of these states again every time, and it clears the click listener when no marker is shown.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.databinding.ItemOverviewFieldBinding
import com.dradavia.wallet.model.helper.view.visible

class SellOverviewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val binding by viewBinding(ItemOverviewFieldBinding::bind)

    fun bind(sellOverviewItem: SellOverviewItem, onClickDropdown: () -> Unit) {

        val title = sellOverviewItem.title
        val data = sellOverviewItem.data
        val dividerShow = sellOverviewItem.isDividerShow
        val showDropdownMarker = sellOverviewItem.isShowDropdownMarker

        binding.tvOverviewItemTitle.text = title
        binding.tvOverviewItemData.text = data

        binding.viewOverviewItemDivider.visible(dividerShow)

        with(binding) {

            fun showDropdownMarkerSettings() {
                dropdown.visible(showDropdownMarker)
                if (showDropdownMarker) {
                    root.setOnClickListener {
                        onClickDropdown.invoke()
                    }
                } else {
                    // This clears a listener left by an earlier item bound to this reused row, so
                    // that a tap does not call a stale callback.
                    root.setOnClickListener(null)
                }
            }

            showDropdownMarkerSettings()
        }
    }

}
