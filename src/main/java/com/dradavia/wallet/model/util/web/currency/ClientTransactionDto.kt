/*
 * Models one wallet transaction as Gson reads it from JSON, with nested wallet, token, currency,
 * payment, rate and category objects, and the class is also Serializable and marked as a Room
 * entity. Amounts, fees and timestamps stay as strings, and the sending and receiving sides are
 * arrays of address entries. The hand-written equals and hashCode compare transactions by value
 * over most fields, so sets and maps treat two copies with the same data as one.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep
import androidx.room.Entity

import com.dradavia.wallet.model.util.web.category.ClientCategoryDto
import com.dradavia.wallet.model.util.web.category.GlobalCategoryDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTransactionTypeDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.token.TokenDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity()
@Keep
open class ClientTransactionDto : Serializable {
    @SerializedName("txid")
    var txid: String? = ""

    /**
     * Defaults to UNCONFIRMED, and that default stays when the JSON omits the key, because Gson
     * builds the object through this class's no-arg constructor.
     */
    @SerializedName("status")
    var status: StatusTransaction? = StatusTransaction.UNCONFIRMED

    @SerializedName("wallet")
    var wallet: WalletReference? = null

    @SerializedName("token")
    var token: TokenDto? = null

    @SerializedName("currency")
    var currency: CurrencyDto? = null

    @SerializedName("transaction_number")
    var transactionNumber: String? = null

    @SerializedName("payment")
    var payment: PaymentDto? = null

    @SerializedName("created_at")
    var createdAt: String? = ""

    @SerializedName("updated_at")
    var updatedAt: String? = ""

    @SerializedName("direction")
    var direction: DirectionTransaction? = null

    /**
     * Unlike its neighbours this field is non-null with an empty default, so hashCode hashes it
     * without a null check.
     */
    @SerializedName("provider")
    var provider: String = ""

    /**
     * Money values are decimal strings defaulting to "0.0", so equals compares them as text and
     * "1.0" and "1.00" count as different.
     */
    @SerializedName("amount")
    var amount: String? = "0.0"

    @SerializedName("fiat_amount")
    var fiatAmount: String? = "0.0"

    @SerializedName("rate")
    var rateDto: RateDto? = null

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = null

    @SerializedName("category")
    var category: ClientCategoryDto? = null

    @SerializedName("global_category")
    var globalCategory: GlobalCategoryDto? = null

    @SerializedName("notes")
    var notes: String? = ""

    @SerializedName("phone_number")
    var phoneNumber: String? = ""

    /**
     * These default to empty arrays rather than null, so equals and hashCode can call
     * contentEquals and contentHashCode on them directly.
     */
    @SerializedName("from")
    var from: Array<ClientChainDto> = emptyArray()

    @SerializedName("to")
    var to: Array<ClientChainDto> = emptyArray()

    @SerializedName("fee")
    var fee: String? = "0.0"

    @SerializedName("fiat_fee")
    var fiatFee: String? = "0.0"

    @SerializedName("confirmations")
    var confirmations: Int = 0

    @SerializedName("confirmations_required")
    var confirmationsRequired: Int = 0

    @SerializedName("destination_tag")
    var destinationTag: Long? = null

    /**
     * Neither equals nor hashCode looks at this field or the three fields after it, so
     * transactions that differ only there compare equal.
     */
    @SerializedName("decline_code")
    var declineCode: String? = null

    @SerializedName("decline_message")
    var declineMessage: String? = null

    @SerializedName("payment_transaction_type")
    var paymentTransactionType: PaymentTransactionTypeDto? = null

    @SerializedName("payment_type")
    var paymentType: PaymentTypeDto? = null

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a plain
     * ClientTransactionDto. After that it checks the fields one by one and returns false at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClientTransactionDto
        if (this.txid != other.txid) return false
        if (this.status != other.status) return false
        if (this.wallet != other.wallet) return false
        if (this.token != other.token) return false
        if (this.currency != other.currency) return false
        if (this.transactionNumber != other.transactionNumber) return false
        if (this.payment != other.payment) return false
        if (this.createdAt != other.createdAt) return false
        if (this.updatedAt != other.updatedAt) return false
        if (this.direction != other.direction) return false
        if (this.provider != other.provider) return false
        if (this.amount != other.amount) return false
        if (this.fiatAmount != other.fiatAmount) return false
        if (this.rateDto != other.rateDto) return false
        if (this.fiatCurrency != other.fiatCurrency) return false
        if (this.category != other.category) return false
        if (this.globalCategory != other.globalCategory) return false
        if (this.notes != other.notes) return false
        if (this.phoneNumber != other.phoneNumber) return false
        // contentEquals compares the entries pairwise with their own equals. ClientChainDto does
        // not override equals, so entries match only when they are the same objects, not when
        // their addresses agree.
        if (!this.from.contentEquals(other.from)) return false
        if (!this.to.contentEquals(other.to)) return false
        if (this.fee != other.fee) return false
        if (this.fiatFee != other.fiatFee) return false
        if (this.confirmations != other.confirmations) return false
        if (this.confirmationsRequired != other.confirmationsRequired) return false
        if (this.destinationTag != other.destinationTag) return false
        return true
    }

    /**
     * Folds the field hashes with a multiplier of 31 and counts null as 0. For example, a running
     * 2 and a next hash of 5 give 31*2+5 = 67. Every field mixed in here is also compared by
     * equals, so objects that are equal get the same hash as long as the nested types keep that
     * rule too.
     */
    override fun hashCode(): Int {
        var result = txid?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (wallet?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (transactionNumber?.hashCode() ?: 0)
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        result = 31 * result + provider.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (fiatAmount?.hashCode() ?: 0)
        result = 31 * result + (rateDto?.hashCode() ?: 0)
        result = 31 * result + (fiatCurrency?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (globalCategory?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + from.contentHashCode()
        result = 31 * result + to.contentHashCode()
        result = 31 * result + (fee?.hashCode() ?: 0)
        result = 31 * result + (fiatFee?.hashCode() ?: 0)
        result = 31 * result + confirmations
        result = 31 * result + confirmationsRequired
        result = 31 * result + (transactionNumber?.hashCode() ?: 0)
        return result
    }
}
