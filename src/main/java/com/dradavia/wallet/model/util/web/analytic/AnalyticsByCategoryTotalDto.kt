/*
 * Wraps a whole category breakdown: the total amount arrives as a string, the total transaction
 * count as an int, and the categories as an array that defaults to empty for callers that omit it.
 */
package com.dradavia.wallet.model.util.web.analytic

import com.google.gson.annotations.SerializedName

data class AnalyticsByCategoryTotalDto(
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("total_transaction_count")
    val totalTransactionCount: Int,
    @SerializedName("global_categories")
    val globalCategories: Array<AnalyticsByCategoryDto> = emptyArray()
) {
    // Arrays are compared and hashed by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnalyticsByCategoryTotalDto

        if (totalAmount != other.totalAmount) return false
        if (totalTransactionCount != other.totalTransactionCount) return false
        // contentEquals compares elements with AnalyticsByCategoryDto.equals, which that class
        // does not override. So two arrays match only when they hold the same instances in the
        // same order.
        if (!globalCategories.contentEquals(other.globalCategories)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalAmount.hashCode()
        // Uses the usual 31-multiplier mix, and contentHashCode keeps the hash consistent with the
        // contentEquals check.
        result = 31 * result + totalTransactionCount
        result = 31 * result + globalCategories.contentHashCode()
        return result
    }
}
