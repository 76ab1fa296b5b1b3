/*
 * Turns categories, currency tickers and currency enum values into color ints, and tints
 * drawables. A category's color comes from decoding its thumbnail bytes into a Bitmap and picking
 * a color from it. It falls back to the undefined category's text color when there is no category
 * or no bytes, when decoding fails or when no color is picked. The suspend overloads first load
 * the category by code from the local database, then take the same path.
 */
package com.dradavia.wallet.model.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

import common.app.android.extensions.getColorCompat

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.static_.undefinedCategoryColor
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.ui.custom.CurrencyRoundDrawable.CurrencyToDraw

fun getLabelColorCategory(category: Category?): Int {
    return getBitmapByByteArray(category?.iconThumbnailColor)?.pickColorOfBitmap() ?: undefinedCategoryColor.colorText
}

suspend fun getLabelColorCategory(categoryTitle: String?): Int {
    // A null title is still queried, as an empty code, instead of returning the fallback color
    // directly.
    return getLabelColorCategory(App.localDbInstance.categoryDao().getCategoryByCode(categoryTitle ?: ""))
}

fun getBackgroundColorCategory(category: Category?): Int {
    // Background color delegates to label color, so the two always match for the same category.
    return getLabelColorCategory(category)
}

suspend fun getBackgroundColorCategory(categoryTitle: String?): Int {
    return getBackgroundColorCategory(App.localDbInstance.categoryDao().getCategoryByCode(categoryTitle ?: ""))
}

fun setColorDrawable(drawable:Drawable, color:Int):Drawable {
    // Tinting goes through the wrapper DrawableCompat returns, so callers must use the returned
    // drawable, not the one passed in.
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrappedDrawable, color)
    return wrappedDrawable
}


private fun getBitmapByByteArray(source: ByteArray?): Bitmap? {
    return if (source == null)
        null
    else {
        // BitmapFactory returns null for bytes it cannot decode, which sends the caller to the
        // fallback color.
        BitmapFactory.decodeByteArray(source, 0, source.size)
    }
}


fun getColorForCurrencyTitle(currencyTitle:String):Int{
    // Tickers match exactly and case-sensitively; any other ticker, such as "USDT" or "btc", gets
    // the ERC20 color.
    return when(currencyTitle){
        "BCH" -> App.getColorCompat(R.color.color_bch)
        "BNB" -> App.getColorCompat(R.color.color_bnb)
        "BTC" -> App.getColorCompat(R.color.color_btc)
        "ETC" -> App.getColorCompat(R.color.color_etc)
        "ETH" -> App.getColorCompat(R.color.color_eth)
        "LTC" -> App.getColorCompat(R.color.color_ltc)
        "TRX" -> App.getColorCompat(R.color.color_trx)
        "XRP" -> App.getColorCompat(R.color.color_xrp)
        "DASH" -> App.getColorCompat(R.color.color_dash)
        "DOGE" -> App.getColorCompat(R.color.color_doge)
        "MATIC" -> App.getColorCompat(R.color.color_matic)
        else -> App.getColorCompat(R.color.color_erc20)
    }
}

fun CurrencyToDraw.getCurrencyColor():Int{
    // The when has no else, so adding a CurrencyToDraw value fails compilation until it gets a
    // color here.
    return when (this) {
        CurrencyToDraw.BITCOIN ->App.getColorCompat(R.color.color_btc)
        CurrencyToDraw.BITCOINCASH ->App.getColorCompat(R.color.color_bch)
        CurrencyToDraw.LITECOIN ->App.getColorCompat(R.color.color_ltc)
        CurrencyToDraw.DASH->App.getColorCompat(R.color.color_dash)
        CurrencyToDraw.ETHEREUM ->App.getColorCompat(R.color.color_eth)
        CurrencyToDraw.ETHEREUMCLASSIC ->App.getColorCompat(R.color.color_etc)
        CurrencyToDraw.XRP ->App.getColorCompat(R.color.color_xrp)
        CurrencyToDraw.ERC20 ->App.getColorCompat(R.color.color_erc20)
        CurrencyToDraw.BEP20 ->App.getColorCompat(R.color.color_bep20)
        CurrencyToDraw.ERC20_MATIC ->App.getColorCompat(R.color.color_polygon)
        CurrencyToDraw.DOGE ->App.getColorCompat(R.color.color_doge)
        CurrencyToDraw.TRX ->App.getColorCompat(R.color.color_trx)
        CurrencyToDraw.BNB ->App.getColorCompat(R.color.color_bnb)
        CurrencyToDraw.MATIC ->App.getColorCompat(R.color.color_matic)
    }
}

/**
 * The JvmName keeps this extension from clashing on the JVM with the two-argument
 * setColorDrawable, which compiles to the same static signature.
 */
@JvmName("setColorDrawableExt")
fun Drawable.setColorDrawable(color: Int) = setColorDrawable(this, color)
