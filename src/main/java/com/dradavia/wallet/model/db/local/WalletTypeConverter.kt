/*
 * Room type converter that stores a WalletType as its integer code and turns a stored code back
 * into the enum constant.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter
import com.dradavia.wallet.model.util.web.wallet.WalletType

class WalletTypeConverter {

    @TypeConverter
    fun intToWalletType(code: Int): WalletType? = WalletType.values().firstOrNull { it.code == code }

    @TypeConverter
    fun walletTypeToInt(walletType: WalletType): Int = walletType.code
}
