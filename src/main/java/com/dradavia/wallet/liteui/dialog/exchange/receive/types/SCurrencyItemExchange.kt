/*
 * Defines the rows of an exchange receive currency list as one sealed, parcelable hierarchy: plain
 * currencies, tokens, two fixed section headers and two collapsible token-platform group rows.
 * Each row reports a constant ItemTypeExchange and an optional TokenPlatform, so code holding the
 * base type can tell row kinds and platforms apart without type checks. The mutable fields (order,
 * check state, collapse and last-item flags) can be changed in place after a row is built.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.types

import android.graphics.Bitmap
import android.os.Parcelable
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

//<editor-fold defaultstate="collapsed" desc="--< Currencies types - Crypto >--">
sealed class SCurrencyItemExchange : Parcelable {

    /**
     * Each subclass returns its own fixed constant from a getter, and no two subclasses share a
     * value.
     */
    abstract val itemType: ItemTypeExchange
    /**
     * Only TokenItem and the two token group rows give a platform; CurrencyItem and both header
     * objects return null.
     */
    abstract val platform: TokenPlatform?
    open val itemTitle: String? = null

    //<editor-fold defaultstate="collapsed" desc="<simple item list currency" >
    @Parcelize
    data class CurrencyItem(
        val title: String,
        val code: String?,
        val iconLogoId: Int,
        val prise: FormattedResult,
        var balanceChangeDirection: BalanceChangeDirectionExchange,
        var order: Int = Int.MIN_VALUE,
        var walletCheckedState: WalletCheckedState,
        var isLastItemInList: Boolean,
        val name: String
    ) : SCurrencyItemExchange() {
        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.CURRENCY

        /**
         * Narrows the base's nullable title to a non-null one taken from title; the headers and
         * group rows keep the base null.
         */
        override val itemTitle: String
            get() = title

        /**
         * Plain currencies belong to no token platform.
         */
        override val platform: TokenPlatform?
            get() = null

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="<simple item list token" >
    @Parcelize
    data class TokenItem(
        val title: String,
        val code: String?,
        val coingeckoId: String,
        val iconLogoPath: String?,
        val iconLogoColor: Int?,
        val prise: FormattedResult,
        var balanceChangeDirection: BalanceChangeDirectionExchange,
        val tokenContract: String?,
        val tokenPlatform: TokenPlatform,
        var order: Int = Int.MIN_VALUE,
        var walletCheckedState: WalletCheckedState,
        var isLastItemInList: Boolean,
        var removeMargins: Boolean = false
    ) : SCurrencyItemExchange() {

        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.TOKEN


        override val itemTitle: String
            get() = title

        /**
         * Declared in the body and ignored on parcel, so an unparceled item always starts with a
         * null bitmap. It is also left out of equals, hashCode and copy.
         */
        @IgnoredOnParcel
        var iconLogo: Bitmap? = null

        /**
         * Narrows the base's nullable platform to non-null and returns the same value as
         * tokenPlatform.
         */
        override val platform: TokenPlatform
            get() = tokenPlatform

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="<header item header selected list" >
    @Parcelize
    object SelectedCurrencyItemHeader : SCurrencyItemExchange() {
        /**
         * A singleton with no state, so every use of this header is the same instance.
         */
        override val platform: TokenPlatform?
            get() = null

        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.HEADER_SELECTED
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="<header item header other list" >
    @Parcelize
    object OtherCurrencyItemHeader : SCurrencyItemExchange() {
        /**
         * Like the selected header, this carries no platform.
         */
        override val platform: TokenPlatform?
            get() = null
        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.HEADER_OTHER
    }
    //</editor-fold>
    //</editor-fold>

    @Parcelize
    data class TokensSelectorItem(
        val iconLogo: Int,
        var isCollapsed: Boolean,
        var isLastItem: Boolean = false,
        val activeTokensCount: Int,
        val tokenPlatform: TokenPlatform
    ) : SCurrencyItemExchange() {
        /**
         * Returns the tokenPlatform the group row was built for.
         */
        override val platform: TokenPlatform
            get() = tokenPlatform

        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.TOKEN_HEADER_SELECTED
    }

    /**
     * Differs from TokensSelectorItem only by having no activeTokensCount and by reporting its own
     * item type.
     */
    @Parcelize
    data class TokensOtherItem(
        val iconLogo: Int,
        var isCollapsed: Boolean,
        var isLastItem: Boolean = false,
        val tokenPlatform: TokenPlatform
    ) : SCurrencyItemExchange() {

        /**
         * Returns the tokenPlatform this group row was built for.
         */
        override val platform: TokenPlatform
            get() = tokenPlatform

        override val itemType: ItemTypeExchange
            get() = ItemTypeExchange.TOKEN_HEADER_OTHER
    }

}
