/*
 * Kinds of category code, saved to the database under each constant's name.
 */
package com.dradavia.wallet.model.util.category

import androidx.annotation.Keep

@Keep
enum class CategoryCodeType {
    GLOBAL, TRANSACTION
}
