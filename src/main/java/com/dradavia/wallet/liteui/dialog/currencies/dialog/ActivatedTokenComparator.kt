/*
 * Orders tokens so that those found in the activated list come before the rest, matching a token
 * on both title and platform.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.helper.SelectCurrencyData
import com.dradavia.wallet.model.util.token.TokenWithIcon

// Activated tokens are ordered before the others.
class ActivatedTokenComparator(val selectCurrencyData: SelectCurrencyData) : Comparator<TokenWithIcon> {
    override fun compare(o1: TokenWithIcon, o2: TokenWithIcon): Int {
        val firstNotActivated = selectCurrencyData.activatedTokens?.find { token ->
            token.title == o1.token.title && token.platform == o1.token.platform
        } == null
        val secondNotActivated = selectCurrencyData.activatedTokens?.find { token ->
            token.title == o2.token.title && token.platform == o2.token.platform
        } == null
        // false sorts before true, so activated tokens come first; a null activatedTokens list
        // makes both flags true and the pair compare equal.
        return firstNotActivated.compareTo(secondNotActivated)
    }
}
