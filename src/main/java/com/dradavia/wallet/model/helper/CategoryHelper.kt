/*
 * Helpers that turn category data into UI values: styling a category selector TextView from a
 * Bundle, mapping web DTOs into Category and AnalyticCategory models, building pluralised
 * transaction-count labels and title-casing category names. applyStyles reads the bundle under the
 * TAG_ keys declared at the end and hands off to handleSelectorCategoryDrawable, which chooses
 * between extra spacing and a tinted drop-down icon.
 */
package com.dradavia.wallet.model.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.analytic.AnalyticCategory
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeType
import com.dradavia.wallet.model.util.web.analytic.AnalyticsByCategoryDto
import com.dradavia.wallet.model.util.web.category.GlobalCategoryDto

@Suppress("DEPRECATION")
fun applyStyles(context: Context, bundleStyles: Bundle, tvSelectorCategory: TextView) {
    // Missing keys give 0 for the colour and null for the title and code type; a null code type is
    // treated as GLOBAL below.
    val colorLabel = bundleStyles.getInt(TAG_COLOR_LABEL)
    val title = bundleStyles.getString(TAG_TITLE_LABEL)
    val categoryCodeType = bundleStyles.getString(TAG_CATEGORY_CODE_TYPE_LABEL)

    tvSelectorCategory.text = title
    tvSelectorCategory.setTextColor(colorLabel)
    handleSelectorCategoryDrawable(
        context = context,
        tvSelectorCategory = tvSelectorCategory,
        colorLabel = colorLabel,
        categoryCodeType = categoryCodeType
    )
}

@SuppressLint("SetTextI18n")
@Suppress("DEPRECATION")
private fun handleSelectorCategoryDrawable(
    context: Context,
    tvSelectorCategory: TextView,
    colorLabel: Int,
    categoryCodeType: String?,
){
    // valueOf throws IllegalArgumentException for a name that is not a CategoryCodeType constant.
    when (categoryCodeType?.let { CategoryCodeType.valueOf(it) } ?: CategoryCodeType.GLOBAL) {
        CategoryCodeType.TRANSACTION -> {
            // Transaction selectors get two trailing spaces and no drop-down icon; every other
            // type gets the icon, tinted with the label colour, on the right side.
            tvSelectorCategory.text = StringBuilder("${tvSelectorCategory.text}  ")
        }

        else -> {
            ContextCompat.getDrawable(context, R.drawable.ic_drop_down_yellow)?.let {
                tvSelectorCategory.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, it.setColorDrawable(colorLabel), null
                )
            }
        }
    }
}

/**
 * A null code or name becomes an empty string, and all three icon arrays start empty.
 */
fun GlobalCategoryDto.convertToUiCategory() = Category().apply {
    categoryCode = this@convertToUiCategory.code.orEmpty()
    title = this@convertToUiCategory.name.orEmpty()
    iconLargeColor = ByteArray(0)
    iconThumbnailColor = ByteArray(0)
    iconThumbnailGray = ByteArray(0)
}

fun getTransactionCountLabel(context: Context, category: AnalyticCategory): String {
    return getTransactionCountLabel(
        context = context,
        countOfTransaction = category.countOfTransactions
    )
}

fun getTransactionCountLabel(context: Context, countOfTransaction: Int): String {
    // The count both selects the plural form and fills the format argument; e.g. in English, 1
    // selects the singular entry.
    return context.resources.getQuantityString(
        R.plurals.lbl_all_transaction,
        countOfTransaction,
        countOfTransaction
    )
}

fun getTransactionCategory(): String? = null

fun String.capitalizeCategoryTitle(): String {
    if (this.isBlank()) return this

    // Underscores become spaces, then each word's first non-space character is title-cased and the
    // rest lowercased, e.g. "FOOD_and_DRINK" becomes "Food And Drink". The length is kept, and
    // leading or repeated spaces are skipped while waiting for the next word.
    val result = StringBuilder(replace("_", " "))
    val length = result.length
    var capitalizeNext = true
    for (i in 0 until length) {
        val current = result[i]
        if (capitalizeNext) {
            if (current.isWhitespace()) {
                continue
            }
            capitalizeNext = false
            result.setCharAt(i, current.titlecaseChar())
        } else if (current.isWhitespace()) {
            capitalizeNext = true
        } else {
            result.setCharAt(i, current.lowercaseChar())
        }
    }
    return result.toString()
}

suspend fun List<AnalyticsByCategoryDto>.convertToAnalyticCategories(): List<AnalyticCategory> =
    mutableListOf<AnalyticCategory>().apply {
        this@convertToAnalyticCategories.forEach { categoryDto ->
            this += AnalyticCategory().apply {
                // A null code falls back to OTHER for categoryCode, but the colour lookups still
                // receive the raw null.
                categoryCode = categoryDto.globalCategoryCode ?: CODE_CATEGORY_OTHER
                countOfTransactions = categoryDto.transactionCount
                amount = categoryDto.amount.toString()
                percentFromAll = categoryDto.percent
                colorFree = getLabelColorCategory(categoryDto.globalCategoryCode)
                colorProgress = getBackgroundColorCategory(categoryDto.globalCategoryCode)
                iconLargeColor = ByteArray(0)
                // A null name uses the localized "other" label, or an empty string if App.instance
                // is null.
                title = categoryDto.globalCategoryName
                    ?: App.instance?.resources?.getString(R.string.lbl_other).orEmpty()
            }
        }
    }

const val CODE_CATEGORY_OTHER = "OTHER"

const val TAG_COLOR_LABEL = "TAG_COLOR_LABEL"

const val TAG_TITLE_LABEL = "TAG_TITLE_LABEL"

const val TAG_CATEGORY_CODE_TYPE_LABEL = "TAG_CATEGORY_CODE_TYPE_LABEL"

const val TAG_CODE_LABEL = "TAG_CODE_LABEL"
