/*
 * Room type converter that stores BalanceType as its integer code and maps a stored code back to
 * the enum constant.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.util.BalanceType

class BalanceTypeConverter {
    @TypeConverter
    fun balanceTypeToInt(balanceType: BalanceType): Int {
        return balanceType.code
    }

    @TypeConverter
    fun intToBalanceType(code: Int): BalanceType? {
        // Scans the constants linearly, and the first one whose code matches wins; an unknown
        // code, for example after a constant is removed, gives null instead of throwing.
        for(type in BalanceType.values()){
            if(type.code == code){
                return type
            }
        }

        return null
    }
}
