/*
 * Models the rows of a buy-dialog currency list as one parcelable sealed hierarchy: coin rows,
 * token rows, two section-header singletons and per-platform token group rows. Each subtype
 * reports an ItemType that tells the row kinds apart, plus a platform that is null for coins and
 * plain headers. Coin and token rows fill the shared code, title and provider-id properties, while
 * headers leave them null. fromCryptoCurrency builds coin and token rows with placeholder display
 * state that callers can later change through the var fields.
 */
package com.dradavia.wallet.liteui.dialog.buy.types

import android.graphics.Bitmap
import android.os.Parcelable

import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed class SCurrencyItem : Parcelable {

    /**
     * These open defaults stay null for the header objects and both token group rows, because none
     * of them override these properties.
     */
    open val code: String? = null
    open val itemTitle: String? = null
    open val providerCoinGeckoId: String? = null
    abstract val itemType: ItemType
    abstract val platform: TokenPlatform?

    companion object {
        // Maps a Coin to CurrencyItem and a Token to TokenItem. Both get an empty price, an UP
        // direction, CHECKED state and isLastItemInList false. A coin gets icon id 0 and a title
        // from getCurrencyCoinGeckoID of its code, while a token keeps its own name and small icon
        // path.
        fun fromCryptoCurrency(currency: CryptoCurrency): SCurrencyItem = when (currency) {
            is CryptoCurrency.Coin -> CurrencyItem(
                title = getCurrencyCoinGeckoID(currency.coinCode),
                currencyCode = currency.coinCode,
                coingeckoId = currency.coinCoingeckoId,
                iconLogoId = 0,
                prise = FormattedResult.EMPTY,
                balanceChangeDirection = BalanceChangeDirection.UP,
                walletCheckedState = WalletCheckedState.CHECKED,
                isLastItemInList = false,
            )
            is CryptoCurrency.Token -> TokenItem(
                title = currency.name,
                tokenCode = currency.tokenCode,
                coingeckoId = currency.tokenCoingeckoId,
                tokenPlatform = currency.tokenPlatform,
                iconLogoPath = currency.iconSmall,
                iconLogoColor = null,
                prise = FormattedResult.EMPTY,
                balanceChangeDirection = BalanceChangeDirection.UP,
                tokenContract = currency.tokenContract,
                walletCheckedState = WalletCheckedState.CHECKED,
                isLastItemInList = false
            )
        }
    }

    /**
     * The var constructor fields, such as direction, order and checked state, still count in
     * equals, hashCode and the parcel. order defaults to Int.MIN_VALUE until a caller assigns one.
     */
    @Parcelize
    data class CurrencyItem(
        val title: String,
        val currencyCode: String?,
        val coingeckoId: String,
        val iconLogoId: Int,
        val prise: FormattedResult,
        var balanceChangeDirection: BalanceChangeDirection,
        var order: Int = Int.MIN_VALUE,
        var walletCheckedState: WalletCheckedState,
        var isLastItemInList: Boolean,
    ) : SCurrencyItem() {
        override val code: String? get() = currencyCode
        /**
         * Narrows the inherited nullable type to non-null String, since title is never null here.
         */
        override val itemTitle: String get() = title
        override val itemType: ItemType get() = ItemType.CURRENCY
        override val providerCoinGeckoId: String get() = coingeckoId
        override val platform: TokenPlatform? get() = null
    }

    /**
     * iconLogo is declared in the class body, so it is left out of equals, hashCode, copy and the
     * parcel. It comes back null after unparcelling.
     */
    @Parcelize
    data class TokenItem(
        val title: String,
        val tokenCode: String?,
        val coingeckoId: String,
        val tokenPlatform: TokenPlatform,
        val iconLogoPath: String?,
        val iconLogoColor: Int?,
        val prise: FormattedResult,
        var balanceChangeDirection: BalanceChangeDirection,
        val tokenContract: String?,
        var order: Int = Int.MIN_VALUE,
        var walletCheckedState: WalletCheckedState,
        var isLastItemInList: Boolean,
        var removeMargins: Boolean = false,
    ) : SCurrencyItem() {
        // Set at runtime; not written to the parcel.
        @IgnoredOnParcel
        var iconLogo: Bitmap? = null
        override val code: String? get() = tokenCode
        override val itemTitle: String get() = title
        override val itemType: ItemType get() = ItemType.TOKEN
        override val platform: TokenPlatform get() = tokenPlatform
        /**
         * Prefixes the CoinGecko id with the platform name, so a platform named A with id b yields
         * "A/b". This keeps the same token id distinct across platforms.
         */
        override val providerCoinGeckoId: String get() = "${tokenPlatform.name}/${coingeckoId}"
    }

    /**
     * Singleton header rows carry no data beyond their ItemType.
     */
    @Parcelize
    object SelectedCurrencyItemHeader : SCurrencyItem() {
        override val itemType: ItemType get() = ItemType.HEADER_SELECTED
        override val platform: TokenPlatform? get() = null
    }

    @Parcelize
    object OtherCurrencyItemHeader : SCurrencyItem() {
        override val itemType: ItemType get() = ItemType.HEADER_OTHER
        override val platform: TokenPlatform? get() = null
    }

    /**
     * Group row for a platform in the selected section. It carries a count of active tokens and a
     * mutable collapsed flag.
     */
    @Parcelize
    data class TokensSelectorItem(
        val iconLogo: Int,
        var isCollapsed: Boolean,
        var isLastItem: Boolean = false,
        val activeTokensCount: Int,
        val tokenPlatform: TokenPlatform,
    ) : SCurrencyItem() {
        override val itemType: ItemType get() = ItemType.TOKEN_HEADER_SELECTED
        override val platform: TokenPlatform get() = tokenPlatform
    }

    /**
     * Same shape as TokensSelectorItem but without a token count, and reported as the
     * other-section header type.
     */
    @Parcelize
    data class TokensOtherItem(
        val iconLogo: Int,
        var isCollapsed: Boolean,
        var isLastItem: Boolean = false,
        val tokenPlatform: TokenPlatform,
    ) : SCurrencyItem() {
        override val itemType: ItemType get() = ItemType.TOKEN_HEADER_OTHER
        override val platform: TokenPlatform get() = tokenPlatform
    }

}
