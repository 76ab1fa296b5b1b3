/*
 * Room converter storing CategoryCodeType by name; valueOf throws IllegalArgumentException when a
 * stored name matches no constant.
 */
package com.dradavia.wallet.model.util.category

import androidx.room.TypeConverter

class CategoryCodeTypeConverter {
    @TypeConverter
    fun categoryCodeTypeToString(categoryCodeType: CategoryCodeType): String = categoryCodeType.name

    @TypeConverter
    fun stringToCategoryCodeType(name: String): CategoryCodeType = CategoryCodeType.valueOf(name)
}
