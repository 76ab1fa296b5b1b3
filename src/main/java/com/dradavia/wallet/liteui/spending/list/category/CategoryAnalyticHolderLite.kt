/*
 * Fills one list row for an analytic category with its icon, color marker, title, transaction
 * count, amount and percentage. The OTHER category gets a fixed drawable and color. Every other
 * code goes through the icon loader, whose callback passes a color that is both recorded with
 * putCategoryColor and painted onto the marker.
 */
package com.dradavia.wallet.liteui.spending.list.category

import android.annotation.SuppressLint
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.chart.putCategoryColor
import com.dradavia.wallet.liteui.databinding.ItemCategoryAnalyticsLiteBinding
import com.dradavia.wallet.model.helper.capitalizeCategoryTitle
import com.dradavia.wallet.model.helper.getTransactionCountLabel
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCodeWithMiddleColors
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType

class CategoryAnalyticHolderLite(rootView: View) :
    RecyclerView.ViewHolder(rootView) {
    companion object {
        /**
         * Category code that skips the icon loader and uses the fixed fallback drawable and color
         * instead.
         */
        private const val OTHER_CATEGORY_CODE = "OTHER"
    }

    private val binding: ItemCategoryAnalyticsLiteBinding by viewBinding {
        ItemCategoryAnalyticsLiteBinding.bind(it.itemView)
    }

    private fun setColorProgressBar(@ColorInt intColor: Int) {
        binding.shapeColorMarker.setBackgroundColor(intColor)
    }

    @SuppressLint("SetTextI18n")
    fun bind(category: AnalyticCategory, fiatCurrencySymbol: String) {

        val categoryCode = category.categoryCode
        if (categoryCode == OTHER_CATEGORY_CODE) {
            binding.ivCategoryAnalyticsIcon.setImageResource(R.drawable.ic_category_other_lite)
            binding.shapeColorMarker.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    com.dradavia.wallet.R.color.isabelline
                )
            )
        } else {
            binding.ivCategoryAnalyticsIcon.loadIconByCategoryCodeWithMiddleColors(
                categoryCode,
                false,
                AnalyticCategoryIconType.LARGE_COLOR
            ) { color ->
                putCategoryColor(category.categoryCode, color)
                // A null color is still recorded, but it leaves the marker's background as it was.
                color?.let { setColorProgressBar(it) }
            }
        }

        binding.tvCategoriesAnalyticsTitle.apply {
            text = category.title.capitalizeCategoryTitle()
            // The title is marked as selected so it can scroll as a marquee, if the layout enables
            // one.
            isSelected = true
        }
        binding.tvCategoryAnalyticsCountOfTransactions.text =
            getTransactionCountLabel(itemView.context, category)
        // The amount is shown exactly as stored, unformatted, right after the symbol; for example,
        // symbol "$" and amount "12.5" give "$12.5".
        binding.tvCategoriesAnalyticsAmount.text = "$fiatCurrencySymbol${category.amount}"
        // percentFromAll is printed as it is, with a percent sign appended.
        binding.tvCategoryAnalyticsPercents.text = "${category.percentFromAll}%"
    }
}
