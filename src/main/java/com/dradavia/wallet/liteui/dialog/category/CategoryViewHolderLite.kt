/*
 * Fills one lite category row from a Category: the large colour icon chosen by category code, the
 * title, and a transaction count label only when the count is non-zero. Clicks on the whole row
 * are passed back to the caller's handler with the bound category.
 */
package com.dradavia.wallet.liteui.dialog.category

import android.annotation.SuppressLint
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemCategoryLiteBinding
import com.dradavia.wallet.model.helper.getTransactionCountLabel
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCode
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.ui.dialog.category.adapter.BaseCategoryHolder

class CategoryViewHolderLite(rootView: View) : BaseCategoryHolder(rootView) {
    private val binding: ItemCategoryLiteBinding by viewBinding()

    @SuppressLint("SetTextI18n")
    override fun bind(category: Category, onClick: (Category) -> Unit) {
        binding.ivIconCategoryLite.loadIconByCategoryCode(
            code = category.categoryCode,
            type = AnalyticCategoryIconType.LARGE_COLOR
        )
        binding.tvCategoryTitleLite.text = category.title
        // A count of zero hides the label with GONE, so it takes no space; a count of 3 shows the
        // label built from the row's context and that count.
        if (category.countOfTransaction == 0) {
            binding.tvCategoryCountLite.visibility = View.GONE
        } else {
            // Visibility is set back explicitly because a recycled row may still be GONE from an
            // earlier zero-count category.
            binding.tvCategoryCountLite.visibility = View.VISIBLE
            binding.tvCategoryCountLite.text =
                getTransactionCountLabel(itemView.context, category.countOfTransaction)
        }

        // A new listener is set on each bind, so a click reports the category bound now, not one
        // from an earlier use of this recycled row.
        itemView.setOnClickListener {
            onClick(category)
        }

    }
}
