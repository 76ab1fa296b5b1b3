/*
 * Stores one transaction per wallet as a Room row. The full transaction is kept as JSON text in
 * transactionJson. Assigning the transaction property serializes it and fills the derived columns
 * for creation time, token flag and token platform. Reading that property parses the JSON again
 * each time. The labels, timeShort and lastUpdatedTime are plain columns that the setter leaves as
 * they are.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.room.Entity
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.dradavia.wallet.model.helper.parseDateFromRemote
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import java.io.Serializable

/**
 * The same transactionId may appear under several wallets; only the pair of walletId and
 * transactionId must be unique.
 */
@Entity(primaryKeys = ["walletId", "transactionId"])
class TransactionDtoEntity : Serializable {

    var transactionId: String = ""

    var walletId: String = ""

    var transactionExternalId: String = ""

    var transactionJson: String? = ""

    var timeInFullPattern: String = ""

    var timeShort: String = ""

    var timeMillis: Long? = null

    var lastUpdatedTime: Long? = null

    var destinationLabel: String = ""

    var amountLabel: String = ""

    var isTokenTransaction: Boolean? = null

    var tokenPlatform: TokenPlatform? = null

    var isGasTankFeeTransaction: Boolean? = false

    var currencyTitle: String? = null

    /**
     * Each read builds a new object from transactionJson, so changes made to the returned object
     * are not stored until it is assigned back.
     */
    var transaction: ClientTransactionDto
        get() =
            jsonConverter().fromJson(transactionJson, ClientTransactionDto::class.java)
        set(value) {
            transactionJson = jsonConverter().toJson(value)
            timeInFullPattern = value.createdAt ?: ""
            // A missing createdAt is passed on as an empty string, not as null.
            timeMillis = parseDateFromRemote(value.createdAt ?: "")
            // Any non-null token marks the row as a token transaction, and the platform is taken
            // from that token.
            isTokenTransaction = value.token != null
            tokenPlatform = value.token?.platformDto?.toTokenPlatform()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as TransactionDtoEntity
        // currencyTitle is left out of both equality and hashCode, and tokenPlatform is compared
        // by identity.
        return transactionId == other.transactionId
                && walletId == other.walletId
                && transactionExternalId == other.transactionExternalId
                && transactionJson == other.transactionJson
                && timeInFullPattern == other.timeInFullPattern
                && timeShort == other.timeShort
                && timeMillis == other.timeMillis
                && lastUpdatedTime == other.lastUpdatedTime
                && destinationLabel == other.destinationLabel
                && amountLabel == other.amountLabel
                && isTokenTransaction == other.isTokenTransaction
                && isGasTankFeeTransaction == other.isGasTankFeeTransaction
                && tokenPlatform === other.tokenPlatform
    }

    /**
     * Nullable fields use Kotlin's null-safe hashCode, which gives 0 for null.
     */
    override fun hashCode(): Int {
        var hash = transactionId.hashCode()
        hash = 31 * hash + walletId.hashCode()
        hash = 31 * hash + transactionExternalId.hashCode()
        hash = 31 * hash + (transactionJson.hashCode())
        hash = 31 * hash + timeInFullPattern.hashCode()
        hash = 31 * hash + timeShort.hashCode()
        hash = 31 * hash + (timeMillis.hashCode())
        hash = 31 * hash + (lastUpdatedTime.hashCode())
        hash = 31 * hash + destinationLabel.hashCode()
        hash = 31 * hash + amountLabel.hashCode()
        hash = 31 * hash + (isTokenTransaction.hashCode())
        hash = 31 * hash + (isGasTankFeeTransaction.hashCode())
        hash = 31 * hash + (tokenPlatform.hashCode())
        return hash
    }
}
