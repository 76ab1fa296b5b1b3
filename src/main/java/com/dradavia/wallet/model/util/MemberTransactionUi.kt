/*
 * A mutable holder with no logic. A new instance has icon 0, an empty address and walletId, both
 * buttons hidden, no direction and type Coin; the token fields stay null until they are set.
 */
package com.dradavia.wallet.model.util

import android.graphics.Bitmap
import com.dradavia.wallet.model.util.token.TokenPlatform

/**
 * One sender or receiver row of a transaction's details.
 */
class MemberTransactionUi {
    /**
     * A drawable resource id; 0 is not a valid resource id, so it means none is set.
     */
    var icon: Int = 0
    var walletName: String? = null
    var address: String = ""
    var walletId: String = ""
    var isAddButtonShow = false
    var isClearContactButtonShow = false
    var direction: Direction? = null
    var type: TypeUi = TypeUi.Coin
    var tokenContract: String? = null
    var tokenPlatform: TokenPlatform? = null
    var tokenLogo: Bitmap? = null

    enum class Direction { From, To, Exchange }

    enum class TypeUi { Coin, Token }
}
