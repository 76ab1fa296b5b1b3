/*
 * Gson deserializer that picks a concrete payment DTO class from the JSON object's "type" string.
 * SELL_FIAT, SELL_CRYPTO and EXCHANGE_CRYPTO names map to their subclasses, which are loaded by
 * class name and handed back to the context. Any other value is read as plain PaymentDto by a
 * fresh Gson.
 */
package com.dradavia.wallet.model.helper.convert

import com.dradavia.wallet.model.util.web.providers.payment.ExchangePaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.providers.payment.SellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.SellFiatPaymentDto
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class JsonPaymentDeserializer<T : PaymentDto> : JsonDeserializer<T> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T {
        // Throws if json is null or not a JSON object; a "type" that is an object or array counts
        // as missing.
        val jsonObject = json!!.asJsonObject
        // A missing or unknown "type" falls back to the base type.
        val type: String? = (jsonObject[PAYMENT_TYPE] as? JsonPrimitive)?.asString
        // Matches enum constant names exactly, so "SELL_FIAT" selects SellFiatPaymentDto while
        // "sell_fiat" takes the fallback branch.
        val className = when (type) {
            PaymentTypeDto.SELL_FIAT.name -> {
                SellFiatPaymentDto::class.java.canonicalName
            }
            PaymentTypeDto.SELL_CRYPTO.name -> {
                SellCryptoPaymentDto::class.java.canonicalName
            }
            PaymentTypeDto.EXCHANGE_CRYPTO.name -> {
                ExchangePaymentDto::class.java.canonicalName
            }
            else -> {
                // Read by plain reflection, as the context would call this adapter again.
                return Gson().fromJson(jsonObject, PaymentDto::class.java) as T
            }
        }
        // A failed class lookup is rethrown as JsonParseException, so callers of Gson see one
        // error type.
        val clazz: Class<*> = try {
            Class.forName(className ?: PaymentDto::class.java.canonicalName)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException(e.message)
        }
        // PaymentExt registers this adapter for PaymentDto only, so deserializing a subclass here
        // uses reflection and does not re-enter this method.
        return context!!.deserialize(jsonObject, clazz)
    }

    companion object {
        private const val PAYMENT_TYPE = "type"
    }
}
