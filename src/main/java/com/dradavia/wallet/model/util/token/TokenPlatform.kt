package com.dradavia.wallet.model.util.token

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TokenPlatform(val displayName: String) : Parcelable {
    /**
     * displayName differs from the constant name only for ERC20_MATIC, shown as Polygon.
     */
    ERC20("ERC20"), BEP20("BEP20"), ERC20_MATIC("Polygon")
}
