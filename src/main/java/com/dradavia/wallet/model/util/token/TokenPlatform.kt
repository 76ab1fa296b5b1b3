/*
 * Maps each of the three token platforms to drawables, colours, labels, wallet-core coin types and
 * gas-tank currency values. Parsing by toTokenPlatform matches constant names only, while the
 * TextView.tokenPlatform getter also accepts displayName, so a badge written by the setter reads
 * back as the same platform. Several mappings take a nullable receiver and fall back to light grey
 * or an empty string. The closing block exposes some of these as plain functions under distinct
 * JVM names.
 */
package com.dradavia.wallet.model.util.token

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.withAlpha
import com.dradavia.wallet.model.util.CurrencyEnum
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.dradavia.wallet.ui.UiVersion
import java.math.BigDecimal
import wallet.core.jni.CoinType

@Parcelize
enum class TokenPlatform(val displayName: String) : Parcelable {
    ERC20("ERC20"), BEP20("BEP20"), ERC20_MATIC("Polygon")
}

/**
 * Only constant names match, so "ERC20_MATIC" gives ERC20_MATIC but "Polygon" gives null, as does
 * any other string.
 */
fun String.toTokenPlatform() = when (this) {
    TokenPlatform.ERC20.name -> TokenPlatform.ERC20
    TokenPlatform.BEP20.name -> TokenPlatform.BEP20
    TokenPlatform.ERC20_MATIC.name -> TokenPlatform.ERC20_MATIC
    else -> null
}
val TokenPlatform.platformDrawableId: Int
    get() = when (this) {
        TokenPlatform.ERC20 -> R.drawable.ic_erc20
        TokenPlatform.BEP20 -> R.drawable.ic_bep20
        TokenPlatform.ERC20_MATIC -> R.drawable.ic_erc20_matic
    }
val TokenPlatform.platformSmallDrawableId: Int
    get() = when (this) {
        TokenPlatform.ERC20 -> R.drawable.erc20_icon_small
        TokenPlatform.BEP20 -> R.drawable.bep20_icon_small
        TokenPlatform.ERC20_MATIC -> R.drawable.polygon_icon_small
    }
/**
 * For ERC20 and BEP20 this equals displayName, but ERC20_MATIC yields "ERC20_MATIC" rather than
 * its displayName "Polygon".
 */
val TokenPlatform?.value: String? get() = when (this) {
    TokenPlatform.BEP20 -> TokenPlatform.BEP20.displayName
    TokenPlatform.ERC20 -> TokenPlatform.ERC20.displayName
    TokenPlatform.ERC20_MATIC -> "ERC20_MATIC"
    null -> null
}
/**
 * Platform colours are read through App.instance!!, so a null application instance throws here; a
 * null platform gets light grey without touching App.
 */
val TokenPlatform?.primaryColor: Int
    get() = when (this) {
        TokenPlatform.BEP20 -> App.instance!!.getColor(R.color.color_bep20)
        TokenPlatform.ERC20 -> App.instance!!.getColor(R.color.color_erc20)
        TokenPlatform.ERC20_MATIC -> App.instance!!.getColor(R.color.color_polygon)
        null -> Color.LTGRAY
    }
/**
 * Passes the primary colour and 0.15f to withAlpha; a null platform therefore gets a tinted light
 * grey.
 */
val TokenPlatform?.backgroundColor get() = primaryColor.withAlpha(0.15f)
/**
 * The getter matches the shown text against displayName, then constant name, and gives null when
 * neither matches.
 */
var TextView.tokenPlatform: TokenPlatform?
    get() = this.text.toString().let { t ->
        TokenPlatform.values().firstOrNull { it.displayName == t } ?: t.toTokenPlatform()
    }
    set(value) {
        // Passes whether a platform is set to visible; for null the text is cleared and the grey
        // fallback colours apply.
        visible(value != null)

        this.text = value?.displayName

        val primaryColorInt = value.primaryColor

        this.setTextColor(primaryColorInt)

        // The badge shape follows the stored UI version; the when lists LITE and PRO with no else
        // branch.
        val backgroundDrawable = AppCompatResources.getDrawable(
            App.instance!!.applicationContext,
            when (SpModule.uiVersion) {
                UiVersion.LITE -> R.drawable.back_rounded_platform_lite
                UiVersion.PRO -> R.drawable.back_rounded_platform
            }
        )
        // The new drawable must be assigned before the filter is set, or the tint would land on
        // the previous background; SRC mode draws the filter colour in place of the drawable's own
        // colours.
        background = backgroundDrawable
        // Tint the badge with a translucent version of the platform color
        background?.colorFilter =
            PorterDuffColorFilter(value.backgroundColor, PorterDuff.Mode.SRC)

    }
/**
 * Active state picks the highlighted icon, otherwise the inner variant.
 */
fun TokenPlatform.getCarouselDrawableId(isActive: Boolean) = when (this) {
    TokenPlatform.BEP20 -> if (isActive) R.drawable.ic_bep20_active else R.drawable.ic_inner_bep20
    TokenPlatform.ERC20_MATIC -> if (isActive) R.drawable.ic_polygon_active else R.drawable.ic_inner_polygon
    TokenPlatform.ERC20 -> if (isActive) R.drawable.ic_erc20_active else R.drawable.ic_inner_erc
}
fun TokenPlatform.toGasTankCoinType(): CoinType = when (this) {
    TokenPlatform.BEP20 -> CoinType.SMARTCHAIN
    TokenPlatform.ERC20 -> CoinType.ETHEREUM
    TokenPlatform.ERC20_MATIC -> CoinType.POLYGON
}
/**
 * ERC20 and null give an empty prefix, while BEP20 and ERC20_MATIC give the upper-cased currency
 * title, followed by a space unless addTrailingSpace is false.
 */
fun TokenPlatform?.getGasTankCurrencyPrefix(addTrailingSpace: Boolean = true) = when (this) {
    TokenPlatform.BEP20 -> if (addTrailingSpace)
        CurrencyEnum.BinanceCoin.currencyTitle.uppercase() + " "
    else CurrencyEnum.BinanceCoin.currencyTitle.uppercase()
    TokenPlatform.ERC20_MATIC -> if (addTrailingSpace)
        CurrencyEnum.Matic.currencyTitle.uppercase() + " "
    else CurrencyEnum.Matic.currencyTitle.uppercase()
    TokenPlatform.ERC20 -> ""
    null -> ""
}

/**
 * The CoinGecko id is looked up from the same upper-cased title used as the coin name, which is
 * computed twice.
 */
fun TokenPlatform.toGasTankCryptoCurrency() = CryptoCurrency.Coin(
    toGasTankCurrencyString(),
    getCurrencyCoinGeckoID(toGasTankCurrencyString()),
)

fun TokenPlatform.toGasTankCurrencyString(): String = when (this) {
    TokenPlatform.BEP20 -> CurrencyEnum.BinanceCoin.currencyTitle.uppercase()
    TokenPlatform.ERC20 -> CurrencyEnum.Ethereum.currencyTitle.uppercase()
    TokenPlatform.ERC20_MATIC -> CurrencyEnum.Matic.currencyTitle.uppercase()
}

fun TokenPlatform.toGasTankCurrency(): CurrencyEnum = when (this) {
    TokenPlatform.BEP20 -> CurrencyEnum.BinanceCoin
    TokenPlatform.ERC20 -> CurrencyEnum.Ethereum
    TokenPlatform.ERC20_MATIC -> CurrencyEnum.Matic
}

/**
 * Each platform returns BigDecimal.ONE, so the cap is the same for all three.
 */
fun TokenPlatform.getGasTankMaxValue(): BigDecimal = when (this) {
    TokenPlatform.BEP20 -> BigDecimal.ONE
    TokenPlatform.ERC20_MATIC -> BigDecimal.ONE
    TokenPlatform.ERC20 -> BigDecimal.ONE
}

fun TokenPlatform.toTokenPlatformDto(): TokenPlatformDto = when (this) {
    TokenPlatform.ERC20 -> TokenPlatformDto.ERC20
    TokenPlatform.BEP20 -> TokenPlatformDto.BEP20
    TokenPlatform.ERC20_MATIC -> TokenPlatformDto.ERC20_MATIC
}

// Function forms of the properties and extensions above, as callers use them.
@JvmName("platformDrawableIdOf")
fun getPlatformDrawableId(platform: TokenPlatform) = platform.platformDrawableId

/**
 * This extension and platformDrawableIdOf compile to the same static signature in this file's
 * class, so the distinct JVM names keep them from clashing.
 */
@JvmName("platformDrawableIdFn")
fun TokenPlatform.getPlatformDrawableId() = platformDrawableId

@JvmName("platformSmallDrawableIdFn")
fun TokenPlatform.getPlatformSmallDrawableId() = platformSmallDrawableId

@JvmName("setTokenPlatformFn")
fun TextView.setTokenPlatform(platform: TokenPlatform?) {
    // Goes through the property setter, so visibility, text, text colour and background are all
    // updated.
    tokenPlatform = platform
}

/**
 * Its JVM name keeps it apart from the extension above, which has the same static signature.
 */
@JvmName("setTokenPlatformOf")
fun setTokenPlatform(textView: TextView, platform: TokenPlatform?) = textView.setTokenPlatform(platform)

/**
 * The default for addTrailingSpace is declared again here, so changing one default leaves the
 * other as it is.
 */
@JvmName("getGasTankCurrencyPrefixOf")
fun getGasTankCurrencyPrefix(platform: TokenPlatform?, addTrailingSpace: Boolean = true) =
    platform.getGasTankCurrencyPrefix(addTrailingSpace)
