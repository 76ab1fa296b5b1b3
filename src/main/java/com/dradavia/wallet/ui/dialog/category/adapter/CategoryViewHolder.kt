/*
 * Binds one category row, showing a large colored icon chosen by category code, the title and a
 * transaction count label, and forwards taps to the click callback. Views are looked up once when
 * the holder is built. Each bind sets visibility and the click listener again, so a recycled row
 * keeps neither state from its previous category.
 */
package com.dradavia.wallet.ui.dialog.category.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getTransactionCountLabel
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCode
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType
import com.dradavia.wallet.model.util.category.Category

class CategoryViewHolder(rootView: View) : BaseCategoryHolder(rootView) {

    private val iconImageView = rootView.findViewById<ImageView>(R.id.ivImageCategory)
    private val titleTextView = rootView.findViewById<TextView>(R.id.tvCategoryName)
    private val countTextView = rootView.findViewById<TextView>(R.id.tvCategoryCount)

    @SuppressLint("SetTextI18n")
    override fun bind(category: Category, onClick: (Category) -> Unit) {
        iconImageView.loadIconByCategoryCode(
            code = category.categoryCode,
            type = AnalyticCategoryIconType.LARGE_COLOR
        )
        titleTextView.text = category.title
        // A zero count hides the label; any other value, including a negative one, shows text from
        // getTransactionCountLabel.
        if(category.countOfTransaction == 0)
            countTextView.visibility = View.GONE
        else {
            countTextView.visibility = View.VISIBLE
            countTextView.text = getTransactionCountLabel(itemView.context, category.countOfTransaction)
        }
        itemView.setOnClickListener {
            onClick.invoke(category)
        }
    }

}
