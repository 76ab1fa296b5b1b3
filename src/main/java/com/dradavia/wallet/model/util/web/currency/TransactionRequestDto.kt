/*
 * Carries the fields sent with a transaction request, which Gson writes under the snake_case names
 * shown; every field is nullable and starts at 0 or an empty string.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class TransactionRequestDto : Serializable {

    @SerializedName("category_id")
    var categoryId: Int? = 0

    @SerializedName("global_category_code")
    var globalCategoryCode: String? = ""

    @SerializedName("notes")
    var notes: String? = ""

    @SerializedName("phone_number")
    var phoneNumber: String? = ""

    @SerializedName("wallet_id")
    var walletId: String? = ""

    @SerializedName("hex")
    var hex: String? = ""
}
