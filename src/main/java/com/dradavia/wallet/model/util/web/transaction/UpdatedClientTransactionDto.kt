/*
 * Gson-mapped phone, notes and category fields; phoneNumber and notes start empty and non-null,
 * while categoryId starts at 0 but is declared nullable.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class UpdatedClientTransactionDto : Serializable {
    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @SerializedName("notes")
    var notes: String = ""

    @SerializedName("category_id")
    var categoryId: Int? = 0

    @SerializedName("global_category_code")
    var globalCategoryCode: String? = ""

}
