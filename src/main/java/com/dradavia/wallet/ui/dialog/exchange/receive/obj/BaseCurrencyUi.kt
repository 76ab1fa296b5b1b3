/*
 * Mutable base for currency list rows: every field starts with a default and is set after
 * construction, and a Type tag with an index tells header rows from default rows in the regular
 * and other groups. Equality and hashing cover all nine fields, so two rows match only when every
 * shown value and flag matches.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.obj

import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.token.TokenPlatform

abstract class BaseCurrencyUi {
    var title = ""
    var coinGeckoId = ""
    var tokenPlatform: TokenPlatform? = null
    var iconResId = -1
    var tokenUrl = ""
    var priceSubtitle = FormattedResult.EMPTY
    var type = Type.Unspecified
    var isToken = false
    var inProgress = false

    enum class Type(val index: Int) {
        Unspecified(-1),
        RegularHeader(0),
        RegularDefault(1),
        OtherHeader(2),
        OtherDefault(3),
    }

    /**
     * The exact runtime class must match, so instances of different subclasses are never equal
     * even with identical fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseCurrencyUi

        if (title != other.title) return false
        if (coinGeckoId != other.coinGeckoId) return false
        // Platform is compared by reference rather than with equals, while hashCode below uses its
        // hashCode.
        if (tokenPlatform !== other.tokenPlatform) return false
        if (iconResId != other.iconResId) return false
        if (tokenUrl != other.tokenUrl) return false
        if (priceSubtitle != other.priceSubtitle) return false
        if (type != other.type) return false
        if (isToken != other.isToken) return false
        if (inProgress != other.inProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + coinGeckoId.hashCode()
        result = 31 * result + (tokenPlatform?.hashCode() ?: 0)
        result = 31 * result + iconResId
        result = 31 * result + tokenUrl.hashCode()
        result = 31 * result + priceSubtitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isToken.hashCode()
        result = 31 * result + inProgress.hashCode()
        return result
    }
}
