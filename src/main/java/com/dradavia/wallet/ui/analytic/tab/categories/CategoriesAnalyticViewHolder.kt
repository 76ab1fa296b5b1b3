/*
 * Binds one AnalyticCategory row: an icon loaded by category code, a title, a transaction count
 * label, a percentage bar, an amount and a percent label. The icon loader's callback either tints
 * the progress bar with a color or restores the bar's original tints. Those original tints are
 * read once, when the holder is built from a freshly inflated row, so they hold the layout's
 * defaults before any bind changes them.
 */
package com.dradavia.wallet.ui.analytic.tab.categories

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.databinding.ItemCategoryAnalyticsBinding
import com.dradavia.wallet.model.helper.capitalizeCategoryTitle
import com.dradavia.wallet.model.helper.getTransactionCountLabel
import com.dradavia.wallet.model.helper.view.loadLargeIconByCategoryCodeWithMiddleColors
import com.dradavia.wallet.model.util.analytic.AnalyticCategory

class CategoriesAnalyticViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val binding: ItemCategoryAnalyticsBinding by viewBinding {
        ItemCategoryAnalyticsBinding.bind(rootView)
    }

    /**
     * Read at construction, before any bind has run, so this is the tint defined in the layout.
     */
    private val defaultProgressTint: ColorStateList? =
        binding.progressBarCategoriesAnalytics.progressTintList
    private val defaultProgressBackgroundTint: ColorStateList? =
        binding.progressBarCategoriesAnalytics.progressBackgroundTintList

    private fun setColorProgressBar(@ColorInt color: Int) {
        binding.progressBarCategoriesAnalytics.progressTintList = ColorStateList.valueOf(color)
        binding.progressBarCategoriesAnalytics.progressBackgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * The amount and percent texts are built by string concatenation, not from formatted
     * resources.
     */
    @SuppressLint("SetTextI18n")
    fun bind(category: AnalyticCategory, fiatCurrencySymbol: String) {
        binding.ivCategoryAnalyticsIcon.loadLargeIconByCategoryCodeWithMiddleColors(
            category.categoryCode,
            false
        ) {
            // A null color restores the layout's tint, so a recycled holder does not keep
            // another category's color.
            if (it != null) {
                setColorProgressBar(it)
            } else {
                binding.progressBarCategoriesAnalytics.progressTintList = defaultProgressTint
                binding.progressBarCategoriesAnalytics.progressBackgroundTintList = defaultProgressBackgroundTint
            }
        }

        binding.tvCategoriesAnalyticsTitle.apply {
            text = category.title.capitalizeCategoryTitle()
            // A TextView only scrolls a marquee ellipsis while it is selected.
            isSelected = true
        }

        binding.tvCategoryAnalyticsCountOfTransactions.text = getTransactionCountLabel(itemView.context, category)
        // The bar takes a whole number, while the percent label below prints the value
        // unconverted.
        binding.progressBarCategoriesAnalytics.progress = category.percentFromAll.toInt()
        // The symbol is put directly before the amount with no space, so € and 12.5 give "€12.5".
        binding.tvCategoriesAnalyticsAmount.text = "$fiatCurrencySymbol${category.amount}"
        binding.tvCategoryAnalyticsPercents.text = "${category.percentFromAll}%"
    }
}
