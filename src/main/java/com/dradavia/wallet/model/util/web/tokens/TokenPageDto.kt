/*
 * Gson model of one page of ExchangeTokenDetailsDto results with its paging metadata. Every field
 * is nullable but starts at zero, false or an empty list, which Gson keeps when a key is absent.
 */
package com.dradavia.wallet.model.util.web.tokens

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TokenPageDto {
    @SerializedName("total_pages")
    var totalPages: Int? = 0

    @SerializedName("total_elements")
    var totalElements: Int? = 0

    @SerializedName("number")
    var number: Int? = 0

    @SerializedName("size")
    var size: Int? = 0

    @SerializedName("first")
    var first: Boolean? = false

    @SerializedName("last")
    var last: Boolean? = false

    @SerializedName("has_next")
    var hasNext: Boolean? = false

    @SerializedName("has_previous")
    var hasPrevious: Boolean? = false

    @SerializedName("content")
    var content: List<ExchangeTokenDetailsDto>? = emptyList()
}
