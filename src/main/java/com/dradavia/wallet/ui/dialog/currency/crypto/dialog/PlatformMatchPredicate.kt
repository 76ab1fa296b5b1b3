/*
 * Matches any token header whose platform equals that of the captured header, for finding or
 * filtering headers by platform.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

class PlatformMatchPredicate(
    private val header: TokensItemHeader
) : (TokensItemHeader) -> Boolean {
    override fun invoke(other: TokensItemHeader) =
        other.platform == header.platform
}
