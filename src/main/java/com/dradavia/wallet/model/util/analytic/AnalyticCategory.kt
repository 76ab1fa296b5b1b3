/*
 * Adds per-category analytic figures to Category and stores them as a Room entity: a transaction
 * count, a share of the total, a preformatted amount string and two color values. Equality and
 * hash first defer to Category, then add each of the five fields in the order they are declared.
 */
package com.dradavia.wallet.model.util.analytic

import androidx.room.Entity
import com.dradavia.wallet.model.util.category.Category

@Entity
class AnalyticCategory : Category() {

    var countOfTransactions : Int = 0

    var percentFromAll : Double = 0.00

    var amount : String = ""

    var colorProgress : Int = 0

    var colorFree : Int = 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AnalyticCategory

        if (countOfTransactions != other.countOfTransactions) return false
        if (percentFromAll != other.percentFromAll) return false
        if (amount != other.amount) return false
        if (colorProgress != other.colorProgress) return false
        if (colorFree != other.colorFree) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from Category's hash brings the inherited fields in, and each field is then
        // folded in with the usual multiply-by-31 step.
        var result = super.hashCode()
        result = 31 * result + countOfTransactions
        result = 31 * result + percentFromAll.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + colorProgress
        result = 31 * result + colorFree
        return result
    }
}
