/*
 * Converts between the wallet's currency identifiers: tickers such as "BTC", CurrencyEnum titles,
 * CoinGecko ids, wallet-core CoinType values, token platforms and drawable resources. It also
 * holds small string, list and JSON helpers. Most lookups are when-expressions on exact,
 * case-sensitive strings that fall back to an empty string, null or a default icon instead of
 * failing. The two fiat lookups instead search the list from FiatCurrencyManager, and the logo
 * lookup throws when nothing matches. The plain functions at the end forward to the extensions
 * under separate JVM names.
 */
package com.dradavia.wallet.model

import android.util.Base64
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.CurrencyEnum
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import kotlin.math.abs
import wallet.core.jni.CoinType

/**
 * Holds the FiatCurrencyManager object; the lazy delegate resolves it on first use by the two fiat
 * lookups below.
 */
private val fiatCurrencyManager by lazy {
    FiatCurrencyManager
}

/**
 * Removes only parentheses, spaces and hyphens, so "+1 (23) 456-78" becomes "+12345678"; a leading
 * "+" and any other characters are kept.
 */
fun String.capitalizeForPhoneNumber() = this
    .replace("(", "")
    .replace(")", "")
    .replace(" ", "")
    .replace("-", "")

/**
 * Picks the element with the smallest absolute distance, e.g. [1f, 4f] with 2f gives 1f; on a tie
 * minByOrNull keeps the earlier element, and an empty list gives null.
 */
fun List<Float>.closestValue(value: Float): Float? {
    return this.minByOrNull { abs(value - it) }
}

/**
 * Base64.DEFAULT breaks output every 76 characters and ends it with a newline, so removing "\n"
 * leaves the UTF-8 bytes' encoding on one unbroken line.
 */
fun String.encode(): String {
    return Base64.encodeToString(
        this.toByteArray(Charset.forName("UTF-8")),
        Base64.DEFAULT
    ).replace("\n", "")
}

/**
 * Matches the receiver against each fiat currency's title and returns that entry's symbol;
 * findLast makes the later of two entries with the same title win, and no match gives null.
 */
fun String.fiatIndexByCode(): String? {
    return fiatCurrencyManager.getInitialFiatCurrencies().findLast { it.title == this }?.symbol
}

/**
 * Case-sensitive ticker match: "BNB" maps to SMARTCHAIN and "MATIC" to POLYGON, while "btc" or any
 * unlisted ticker gives null.
 */
fun String.getCoinTypeByCurrencyCode(): CoinType? {
    return when (this) {
        "BCH" -> CoinType.BITCOINCASH
        "BNB" -> CoinType.SMARTCHAIN
        "ETH" -> CoinType.ETHEREUM
        "BTC" -> CoinType.BITCOIN
        "ETC" -> CoinType.ETHEREUMCLASSIC
        "XRP" -> CoinType.XRP
        "LTC"->CoinType.LITECOIN
        "TRX" -> CoinType.TRON
        "MATIC" -> CoinType.POLYGON
        "DASH" -> CoinType.DASH
        "DOGE" -> CoinType.DOGECOIN
        else -> null
    }
}

/**
 * Keyed on CurrencyEnum titles rather than tickers, and unlike the ticker lookup it also resolves
 * Zelcash.
 */
fun String.getCoinTypeByCurrencyTitle(): CoinType? {
    return when (this) {
        CurrencyEnum.Bitcoin.currencyTitle -> CoinType.BITCOIN
        CurrencyEnum.BitcoinCash.currencyTitle -> CoinType.BITCOINCASH
        CurrencyEnum.Litecoin.currencyTitle -> CoinType.LITECOIN
        CurrencyEnum.Zelcash.currencyTitle -> CoinType.ZELCASH
        CurrencyEnum.Dash.currencyTitle -> CoinType.DASH
        CurrencyEnum.Ethereum.currencyTitle -> CoinType.ETHEREUM
        CurrencyEnum.EthereumClassic.currencyTitle -> CoinType.ETHEREUMCLASSIC
        CurrencyEnum.Ripple.currencyTitle -> CoinType.XRP
        CurrencyEnum.Doge.currencyTitle -> CoinType.DOGECOIN
        CurrencyEnum.Tron.currencyTitle -> CoinType.TRON
        CurrencyEnum.BinanceCoin.currencyTitle -> CoinType.SMARTCHAIN
        CurrencyEnum.Matic.currencyTitle -> CoinType.POLYGON
        else -> null
    }
}

/**
 * Accepts lowercase names and aliases, e.g. "classic" gives "ETC"; "Polygon" is the only
 * capitalised form matched, and an unknown name gives "".
 */
fun String.getCurrencyByName() = when (this) {
    "smartchain", "binancecoin" -> "BNB"
    "ethereum" -> "ETH"
    "bitcoin" -> "BTC"
    "ethereum-classic", "classic" -> "ETC"
    "ripple" -> "XRP"
    "bitcoin-cash" -> "BCH"
    "litecoin" -> "LTC"
    "tron" -> "TRX"
    "matic-network", "polygon", "Polygon" -> "MATIC"
    "dash"->"DASH"
    "dogecoin", "doge"->"DOGE"
    else -> ""
}

/**
 * Reverses getCurrencyByName for its main names, so "MATIC" gives "matic-network", which maps back
 * to "MATIC"; an unknown ticker gives "".
 */
fun String.getCurrencyCoinGeckoID() = when (this) {
    "BNB" -> "binancecoin"
    "ETH" -> "ethereum"
    "BTC" -> "bitcoin"
    "ETC" -> "ethereum-classic"
    "XRP" -> "ripple"
    "BCH" -> "bitcoin-cash"
    "LTC" -> "litecoin"
    "TRX" -> "tron"
    "MATIC" -> "matic-network"
    "DASH" -> "dash"
    "DOGE" -> "dogecoin"
    else -> ""
}

/**
 * Covers many more tickers than the other lookups; some, like "BNB" and "HBX", map to themselves,
 * and an unknown ticker gives "".
 */
fun String.getCurrencyFullNameByShortTitle() = when (this) {
    "BNB" -> "BNB"
    "ETH" -> "Ethereum"
    "BTC" -> "Bitcoin"
    "ETC" -> "Ethereum Classic"
    "XRP" -> "Ripple"
    "BCH" -> "Bitcoin Cash"
    "LTC" -> "Litecoin"
    "TRX" -> "Tron"
    "MATIC" -> "Polygon"
    "DASH" -> "Dash"
    "DOGE" -> "Dogecoin"
    "BAY"->"BitBayCoin"
    "BSD"->"BitSend"
    "BTX"->"Bitcore"
    "DGB"->"DigiByte"
    "ECA"->"Electra"
    "EFL"->"e-Gulden"
    "FTO"->"FuturoCoin"
    "GRS"->"Groestlcoin"
    "HBX"->"HBX"
    "ILC"->"ILCoin"
    "JOB"->"Jobchain"
    "KMD"->"Komodo"
    "LEO"->"LEOcoin"
    "LSK"->"Lisk"
    "MAX"->"Maxcoin"
    "MEC"->"Megacoin"
    "MKR"->"Maker"
    "MUE"->"MonetaryUnit"
    "NBT"->"NuBits"
    "NLG"->"NLG"
    "NXT"->"Nxt"
    "PAC"->"PACcoin"
    "POT"->"PotCoin"
    "REP"->"Augur"
    "SUM"->"Sumcoin"
    "SYS"->"Syscoin"
    "TKN"->"TokenCard"
    "VIA"->"Viacoin"
    "WDC"->"WorldCoin"
    "XMR"->"Monero"
    "XPM"->"Primecoin"
    "XSG"->"SnowGem"
    "XZC"->"Zcoin"
    "ANON"->"ANON"
    "AQUA"->"Aquachain"
    "BIZZ"->"BIZZCOIN"
    "BTCP"->"Bitcoin Private"
    "BTDX"->"Bitcloud"
    "DEX"->"DEX"
    "EURS"->"STASIS EURO"
    "LBTC"->"Lightning Network Bitcoin"
    "MUSD"->"MovexUSD"
    "NULS"->"NULS"
    "TBCH"->"test BCH"
    "TBTC"->"test BTC"
    "TETH"->"test ETH"
    "THBX"->"DigitalThaiBaht"
    "TLTC"->"test LTC"
    "TRMG"->"test RMG"
    "TRTL"->"TurtleCoin"
    "TXRP"->"test XRP"
    "USDS"->"StableUSD"
    "USDT"->"Tether"
    "XORI"->"CHFToken"
    "ZPAE"->"ZelaaPayAE"
    "BAT"->"Basic Attention Token"
    "BURST"->"Burst"
    "CLOAK"->"CloakCoin"
    "DAI"->"Dai"
    "FLASH"->"FLASH"
    "HATCH"->"Hatch"
    "HT"->"Huobi Token"
    "LINDA"->"Linda"
    "SMART"->"SmartCash"
    "SPICE"->"Spice"
    "START"->"Startcoin"
    "VOLTZ"->"VOLTZ"
    "ANT"->"Aragon Network Token"

    else -> ""
}

/**
 * Unlike the full-name lookup, multiword names have no space, e.g. "ETC" gives "EthereumClassic"
 * and "BCH" gives "BitcoinCash"; an unknown ticker gives "".
 */
fun String.getCurrencyTitleByShortTitle() = when (this) {
    "BNB" -> "BNB"
    "ETH" -> "Ethereum"
    "BTC" -> "Bitcoin"
    "ETC" -> "EthereumClassic"
    "XRP" -> "Ripple"
    "BCH" -> "BitcoinCash"
    "LTC" -> "Litecoin"
    "TRX" -> "Tron"
    "MATIC" -> "Polygon"
    "DASH" -> "Dash"
    "DOGE" -> "Dogecoin"
    else -> ""
}

/**
 * Unlike fiatIndexByCode, a title with no match throws instead of returning null; with duplicate
 * titles the later entry's icon is used.
 */
fun String.getFiatCurrencyLogoByName(): Int {
    return fiatCurrencyManager.getInitialFiatCurrencies().findLast {
        it.title == this
    }?.icon ?: throw Exception("Not found logo for fiat currency: $this")
}


/**
 * Any ticker not listed, including token tickers, gets the stub transaction icon.
 */
fun String.getIconByTitleCurrency() = when (this) {
    "BNB" -> R.drawable.ic_bnb
    "BTC" -> R.drawable.ic_btc
    "ETH" -> R.drawable.ic_eth
    "ETC" -> R.drawable.ic_etc
    "XRP" -> R.drawable.ic_xrp
    "BCH" -> R.drawable.ic_bch
    "LTC" -> R.drawable.ic_ltc
    "TRX" -> R.drawable.ic_trx
    "MATIC" -> R.drawable.ic_matic
    "DASH" -> R.drawable.ic_dash
    "DOGE" -> R.drawable.ic_doge
    else -> R.drawable.stub_transaction_icon
}

/**
 * A native coin ticker wins over the platform, so ("MATIC", BEP20) still gives polygon_icon_small;
 * other tickers take the platform badge, e.g. ("USDT", BEP20) gives bep20_icon_small, and a null
 * platform falls back to the ERC20 icon.
 */
fun String.getIconSmallByTitleCurrency(tokenPlatform: TokenPlatform?) = when (this) {
    "BNB" -> R.drawable.bnb_icon_small
    "BTC" -> R.drawable.btc_icon_small
    "ETH" -> R.drawable.eth_icon_small
    "ETC" -> R.drawable.etc_icon_small
    "XRP" -> R.drawable.xrp_icon_small
    "BCH" -> R.drawable.bch_icon_small
    "LTC" -> R.drawable.ltc_icon_small
    "TRX" -> R.drawable.trx_icon_small
    "MATIC" -> R.drawable.polygon_icon_small
    "DASH" -> R.drawable.dash_icon_small
    "DOGE" -> R.drawable.doge_icon_small
    else -> when (tokenPlatform) {
        TokenPlatform.BEP20 -> R.drawable.bep20_icon_small
        TokenPlatform.ERC20 -> R.drawable.erc20_icon_small
        TokenPlatform.ERC20_MATIC -> R.drawable.polygon_icon_small
        else -> R.drawable.erc20_icon_small
    }
}

/**
 * There is no "BTC" branch: Bitcoin and every unknown ticker share the else branch and get the BTC
 * icon.
 */
fun String.getNotSelectedInnerIconByTitleCurrency() = when (this) {
    "BNB" -> R.drawable.ic_inner_bnb
    "ETH" -> R.drawable.ic_inner_eth
    "ETC" -> R.drawable.ic_inner_etc
    "XRP" -> R.drawable.ic_inner_xrp
    "BCH" -> R.drawable.ic_inner_bch
    "LTC" -> R.drawable.ic_inner_ltc
    "TRX" -> R.drawable.ic_inner_trx
    "MATIC" -> R.drawable.ic_inner_matic
    "DASH" -> R.drawable.ic_inner_dash
    "DOGE" -> R.drawable.ic_inner_doge
    else -> R.drawable.ic_inner_btc
}

/**
 * As with the unselected icons, "BTC" and any unknown ticker both reach the else branch and get
 * the active BTC icon.
 */
fun String.getSelectedIconByTitleCurrency() = when (this) {
    "BNB" -> R.drawable.ic_currency_bnb_active
    "ETH" -> R.drawable.ic_currency_eth_active
    "ETC" -> R.drawable.ic_currency_etc_active
    "XRP" -> R.drawable.ic_currency_xrp_active
    "BCH" -> R.drawable.ic_currency_bch_active
    "LTC" -> R.drawable.ic_currency_ltc_active
    "TRX" -> R.drawable.ic_currency_trx_active
    "MATIC" -> R.drawable.ic_currency_matic_active
    "DASH" -> R.drawable.ic_currency_dash_active
    "DOGE" -> R.drawable.ic_currency_doge_active
    else -> R.drawable.ic_currency_btc_active
}

/**
 * Inside run the call resolves to Context's own getString, since a member beats this top-level
 * function, so there is no recursion; a null App instance or context gives "".
 */
fun getString(resId: Int): String {
    return App.getInstance()?.applicationContext?.run {
        getString(resId)
    } ?: ""
}

/**
 * Builds a new list on each read by walking TokenPlatform values in declaration order and adding
 * each platform's native coin, so callers can change the result without affecting later reads.
 */
val supportedPlatformCoins: ArrayList<CoinType>
    get() {
        val coins = ArrayList<CoinType>()
        for (platform in TokenPlatform.values()) {
            when (platform) {
                TokenPlatform.ERC20 -> {
                    coins.add(CoinType.ETHEREUM)
                }
                TokenPlatform.BEP20 -> {
                    coins.add(CoinType.SMARTCHAIN)
                }
                TokenPlatform.ERC20_MATIC -> {
                    coins.add(CoinType.POLYGON)
                }
            }
        }
        return coins
    }

/**
 * Reverses getCoinTypeByCurrencyTitle for the same twelve coins; any other CoinType gives "".
 */
fun CoinType.getTitleCurrency() = when (this) {
    CoinType.BITCOIN -> CurrencyEnum.Bitcoin.currencyTitle
    CoinType.ETHEREUM -> CurrencyEnum.Ethereum.currencyTitle
    CoinType.ETHEREUMCLASSIC -> CurrencyEnum.EthereumClassic.currencyTitle
    CoinType.LITECOIN -> CurrencyEnum.Litecoin.currencyTitle
    CoinType.BITCOINCASH -> CurrencyEnum.BitcoinCash.currencyTitle
    CoinType.SMARTCHAIN -> CurrencyEnum.BinanceCoin.currencyTitle
    CoinType.XRP -> CurrencyEnum.Ripple.currencyTitle
    CoinType.POLYGON -> CurrencyEnum.Matic.currencyTitle
    CoinType.DASH-> CurrencyEnum.Dash.currencyTitle
    CoinType.DOGECOIN-> CurrencyEnum.Doge.currencyTitle
    CoinType.TRON-> CurrencyEnum.Tron.currencyTitle
    CoinType.ZELCASH-> CurrencyEnum.Zelcash.currencyTitle
    else -> ""
}

/**
 * Only ETHEREUM, SMARTCHAIN and POLYGON carry a token platform; each other coin, listed or not,
 * gives null, matching mapToTokenPlatform for non-null input.
 */
fun CoinType.getTokenPlatform() = when (this) {
    CoinType.BITCOIN -> null
    CoinType.ETHEREUM -> TokenPlatform.ERC20
    CoinType.ETHEREUMCLASSIC -> null
    CoinType.LITECOIN -> null
    CoinType.BITCOINCASH -> null
    CoinType.SMARTCHAIN -> TokenPlatform.BEP20
    CoinType.POLYGON -> TokenPlatform.ERC20_MATIC
    CoinType.XRP -> null
    CoinType.DASH -> null
    CoinType.TRON -> null
    CoinType.DOGECOIN -> null
    CoinType.ZELCASH -> null
    else -> null
}

/**
 * Removes apostrophes and then splits on "/", so "m/44'/60'/0'" gives ["m", "44", "60", "0"]; an
 * empty string gives a one-element list holding "".
 */
fun String.groups() = this.replace("'", "").split("/").toMutableList()

/**
 * The receiver is nullable, so a null CoinType reaches the else branch and gives null.
 */
fun CoinType?.mapToTokenPlatform(): TokenPlatform? = when (this) {
    CoinType.ETHEREUM -> TokenPlatform.ERC20
    CoinType.SMARTCHAIN -> TokenPlatform.BEP20
    CoinType.POLYGON -> TokenPlatform.ERC20_MATIC
    else -> null
}

/**
 * Compares lowercased names, so "bob" and "Bob" sort together; sortedBy is stable, keeping input
 * order for equal names, and the result is a new mutable list.
 */
fun <T : Contact> List<T>.sortByName() =
    this.sortedBy {
        it.name.lowercase()
    }.toMutableList()

fun Map<String, String>.toJsonString(): String = Gson().toJson(this)

/**
 * The anonymous TypeToken subclass carries the full Map<String, String> type past erasure so Gson
 * builds a string map; malformed JSON makes Gson throw.
 */
fun String.toMap(): Map<String, String> {
    val type = object : TypeToken<Map<String, String>>() {}.type
    return Gson().fromJson(this, type)
}

// Function and property forms of the extensions above, as callers use them.
@JvmName("getCoinTypeByCurrencyCodeOf")
fun getCoinTypeByCurrencyCode(currencyCode: String) = currencyCode.getCoinTypeByCurrencyCode()

@JvmName("getTitleCurrencyOf")
fun getTitleCurrency(coinType: CoinType) = coinType.getTitleCurrency()

@JvmName("getCurrencyCoinGeckoIDOf")
fun getCurrencyCoinGeckoID(currency: String) = currency.getCurrencyCoinGeckoID()

/**
 * The property getter would also compile to getCurrencyCoinGeckoID(String), which clashes with
 * both functions above, hence a third JVM name.
 */
@get:JvmName("currencyCoinGeckoIDValue")
val String.currencyCoinGeckoID get() = getCurrencyCoinGeckoID()

/**
 * Forwards to the property getter, so each call returns a newly built list.
 */
@JvmName("supportedPlatformCoinsList")
fun getSupportedPlatformCoins() = supportedPlatformCoins

@JvmName("getCoinTypeByCurrencyTitleOf")
fun getCoinTypeByCurrencyTitle(currencyTitle: String) = currencyTitle.getCoinTypeByCurrencyTitle()

@JvmName("getCurrencyTitleByShortTitleOf")
fun getCurrencyTitleByShortTitle(shortTitle: String) = shortTitle.getCurrencyTitleByShortTitle()

@JvmName("getCurrencyByNameOf")
fun getCurrencyByName(name: String) = name.getCurrencyByName()

@JvmName("getCurrencyFullNameByShortTitleOf")
fun getCurrencyFullNameByShortTitle(shortTitle: String) = shortTitle.getCurrencyFullNameByShortTitle()

/**
 * Throws, like the extension, when no fiat currency has this title.
 */
@JvmName("getFiatCurrencyLogoByNameOf")
fun getFiatCurrencyLogoByName(name: String) = name.getFiatCurrencyLogoByName()

@JvmName("getTokenPlatformOf")
fun getTokenPlatform(coinType: CoinType) = coinType.getTokenPlatform()

/**
 * Type erasure gives this wrapper and the generic extension the same JVM signature over List, so
 * it too needs a distinct name.
 */
@JvmName("sortContactsByName")
fun <T : Contact> sortByName(contacts: List<T>) = contacts.sortByName()

@JvmName("getIconByTitleCurrencyOf")
fun getIconByTitleCurrency(title: String) = title.getIconByTitleCurrency()
