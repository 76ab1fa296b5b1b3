/*
 * Predicate bound to one header that is true for any header with an equal platform, whatever its
 * other fields hold.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class SameTokenPlatformPredicate(
    val header: TokensItemHeader
) : (TokensItemHeader) -> Boolean {

    override fun invoke(other: TokensItemHeader): Boolean {
        return other.platform == header.platform
    }

}
