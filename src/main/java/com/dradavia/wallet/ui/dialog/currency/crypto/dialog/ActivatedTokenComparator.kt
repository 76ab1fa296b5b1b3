/*
 * Sorts tokens so that ones found in the user's activated list come first. Each token is matched
 * against that list by both title and platform.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.helper.SelectCurrencyData
import com.dradavia.wallet.model.util.token.TokenWithIcon

class ActivatedTokenComparator(
    private val data: SelectCurrencyData
) : Comparator<TokenWithIcon> {
    override fun compare(a: TokenWithIcon, b: TokenWithIcon): Int {
        val isTokenNotActivatedByUserA = data.activatedTokens?.find {
            it.title == a.token.title && it.platform == a.token.platform
        } == null
        val isTokenNotActivatedByUserB = data.activatedTokens?.find {
            it.title == b.token.title && it.platform == b.token.platform
        } == null
        // Booleans compare false before true, so an activated token (flag false) sorts ahead of
        // one that isn't found. If activatedTokens is null, both flags are true and the result is
        // 0.
        return compareValues(isTokenNotActivatedByUserA, isTokenNotActivatedByUserB)
    }
}
