/*
 * Room type converters that store a ClientTransactionReferenceDto column as JSON text and read it
 * back, both through the shared jsonConverter().
 */
package com.dradavia.wallet.model.db.local

import androidx.room.TypeConverter

import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.util.web.wallet.ClientTransactionReferenceDto

import com.google.gson.reflect.TypeToken

class TransactionInWalletConverter {

    @TypeConverter
    fun transactionFromWallet(json: String): ClientTransactionReferenceDto? {
        // The TypeToken supplies the target type that fromJson builds from the stored text.
        val type = object : TypeToken<ClientTransactionReferenceDto>() {}.type
        return jsonConverter().fromJson(json, type)
    }

    @TypeConverter
    fun transactionToWallet(clientTransactionDto: ClientTransactionReferenceDto?): String {
        return jsonConverter().toJson(clientTransactionDto)
    }
}
