/*
 * Gson model of one page of client transactions: paging counters and flags beside the content
 * list, each field nullable with a zero, false or empty default.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class PageDtoClientTransactionDto : Serializable {
    @SerializedName("total_pages")
    var totalPages: Int? = 0

    @SerializedName("total_elements")
    var totalElements: Int? = 0

    /**
     * Index of this page within the result set, read from the number key.
     */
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

    /**
     * Items of this page; empty when the page has none, null if the JSON sends null.
     */
    @SerializedName("content")
    var content: List<ClientTransactionDto>? = emptyList()
}
