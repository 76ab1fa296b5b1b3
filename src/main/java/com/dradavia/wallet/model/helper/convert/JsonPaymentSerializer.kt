/*
 * Gson serializer that writes each payment DTO under its runtime subclass type, so subclass fields
 * reach the JSON and not only the PaymentDto ones.
 */
package com.dradavia.wallet.model.helper.convert

import com.dradavia.wallet.model.util.web.providers.payment.ExchangePaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.SellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.SellFiatPaymentDto
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class JsonPaymentSerializer<T : PaymentDto> : JsonSerializer<T> {
    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The subclass checks come before the base fallback; any other PaymentDto subclass is
        // written with the base type.
        val myType = when (src) {
            is SellFiatPaymentDto -> {
                object : TypeToken<SellFiatPaymentDto>() {}.type
            }
            is SellCryptoPaymentDto -> {
                object : TypeToken<SellCryptoPaymentDto>() {}.type
            }
            is ExchangePaymentDto -> {
                object : TypeToken<ExchangePaymentDto>() {}.type
            }
            else -> {
                object : TypeToken<PaymentDto>() {}.type
            }
        }
        // For the three subclass types, the context finds no adapter registered for them and
        // writes their fields by reflection.
        return context!!.serialize(src, myType)
    }
}
