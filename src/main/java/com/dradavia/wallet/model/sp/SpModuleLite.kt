/*
 * Persists hidden currencies and hidden tokens as JSON arrays of SpCoin under two keys of one
 * private SharedPreferences file. Every change reads the whole list, edits it in memory,
 * serializes it again and writes it back with apply(), which queues the disk write instead of
 * blocking. Reads parse the stored string each time, so callers always get a fresh mutable list.
 */
package com.dradavia.wallet.model.sp

import android.content.Context
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.google.gson.reflect.TypeToken

object SpModuleLite : ISpModuleLite{
	private const val SP_LITE = "SP_LITE"
	private const val SP_HIDE_CURRENCY_LITE = "SP_HIDE_CURRENCY_LITE"
    private const val SP_HIDE_TOKENS_LITE = "SP_HIDE_TOKENS_LITE"

    /**
     * Currencies are stored with a null platform; tokens carry one, so the same code can appear
     * once per platform.
     */
    data class SpCoin(val code: String, val platform: TokenPlatform? = null)

	override fun getHideCurrencyList(): ArrayList<SpCoin> {
		val json = context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).getString(SP_HIDE_CURRENCY_LITE, "")
        /**
         * A missing key returns the "" default, so both a never-written list and a blank value
         * yield an empty list.
         */
        if (json.isNullOrBlank()) {
            return arrayListOf()
        } else {
            // The anonymous TypeToken subclass keeps the element type, so entries come back as
            // SpCoin objects rather than generic maps.
            val type = object : TypeToken<ArrayList<SpCoin>>(){}.type
            return jsonConverter().fromJson<ArrayList<SpCoin>>(json, type)
        }
	}

    override fun getHideTokenList(): ArrayList<SpCoin> {
        val json = context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).getString(SP_HIDE_TOKENS_LITE, "")
        if (json.isNullOrBlank()) {
            return arrayListOf()
        } else {
            val type = object : TypeToken<ArrayList<SpCoin>>(){}.type
            return jsonConverter().fromJson<ArrayList<SpCoin>>(json, type)
        }
    }

	override fun insertHideCurrencyList(currencyToSave: SpCoin) {
		// Appends without checking for an equal entry, so repeated inserts store duplicates.
		val hideCurrency = getHideCurrencyList().apply {
			add(currencyToSave)
		}
		val json = jsonConverter().toJson(hideCurrency)
		context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).edit().putString(SP_HIDE_CURRENCY_LITE, json).apply()
	}

    override fun insertHideTokenList(tokenToSave: SpCoin) {
        val hideTokens = getHideTokenList().apply {
            add(tokenToSave)
        }
        val json = jsonConverter().toJson(hideTokens)
        context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).edit().putString(SP_HIDE_TOKENS_LITE, json).apply()
    }

	override fun removeHideCurrency(currencyToRemove: SpCoin) {
		val hideCurrency = getHideCurrencyList().apply {
			// Matches on code alone and ignores platform.
			removeAll { it.code == currencyToRemove.code }
		}
		val json = jsonConverter().toJson(hideCurrency)
		context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).edit().putString(SP_HIDE_CURRENCY_LITE, json).apply()
	}

    override fun removeHideToken(tokenToRemove: SpCoin) {
        val hideTokens = getHideTokenList().apply {
            // Needs both code and platform to match, so hiding USDT on two platforms and unhiding
            // one leaves the other stored.
            removeAll { it.code == tokenToRemove.code && it.platform == tokenToRemove.platform }
        }
        val json = jsonConverter().toJson(hideTokens)
        context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).edit().putString(SP_HIDE_TOKENS_LITE, json).apply()
    }

    /**
     * Overwrites the stored token list entirely instead of merging with it.
     */
    override fun setHideTokenList(hiddenTokens: ArrayList<SpCoin>) {
        val json = jsonConverter().toJson(hiddenTokens)
        context().getSharedPreferences(SP_LITE, Context.MODE_PRIVATE).edit().putString(SP_HIDE_TOKENS_LITE, json).apply()
    }
}
